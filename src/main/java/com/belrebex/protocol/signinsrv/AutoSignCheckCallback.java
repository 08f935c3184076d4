/*
 * Turns a raw sign-in response into a typed callback. __process has SignInSrvClient decode the
 * response into holder objects.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AutoSignCheckCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef signIn__ = new IntRef();
    /*out*/ IdHolder autoSignId__ = new IdHolder();
    int __result;
    __result = SignInSrvClient.__unpackAutoSignCheck(__response, signIn__, autoSignId__);
    // The result code and the unwrapped signIn and autoSignId are then passed to the subclass's
    // process.
    process( __result, signIn__.getValue(), autoSignId__.getValue());

  }

  protected abstract void process(int __result, int signIn, long autoSignId);
}
