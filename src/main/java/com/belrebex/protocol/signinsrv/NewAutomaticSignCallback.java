/*
 * Decodes a response with SignInSrvClient into an int holder, an id holder and a fresh
 * AutoSignRes, and receives a result code back.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.signinstruct.AutoSignRes;

public abstract class NewAutomaticSignCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef signGap__ = new IntRef();
    /*out*/ IdHolder autoSignId__ = new IdHolder();
    /*out*/ AutoSignRes autoSignInfo__ = new AutoSignRes();
    int __result;
    __result = SignInSrvClient.__unpackNewAutomaticSign(__response, signGap__, autoSignId__, autoSignInfo__);
    // signGap and autoSignId are unwrapped, but autoSignInfo is passed on as the filled
    // AutoSignRes object itself.
    process( __result, signGap__.getValue(), autoSignId__.getValue(), autoSignInfo__);

  }

  protected abstract void process(int __result, int signGap, long autoSignId, AutoSignRes autoSignInfo);
}
