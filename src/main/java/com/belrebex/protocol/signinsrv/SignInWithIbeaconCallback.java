/*
 * Decodes a response through SignInSrvClient into a single int holder.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class SignInWithIbeaconCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef signIn__ = new IntRef();
    int __result;
    __result = SignInSrvClient.__unpackSignInWithIbeacon(__response, signIn__);
    // The returned result code and the unwrapped signIn value are passed to the subclass's
    // process.
    process( __result, signIn__.getValue());

  }

  protected abstract void process(int __result, int signIn);
}
