/*
 * Decodes a response through SignInSrvClient into one int holder.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetOrgAutoSignStatusCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef autoSignState__ = new IntRef();
    int __result;
    __result = SignInSrvClient.__unpackGetOrgAutoSignStatus(__response, autoSignState__);
    // The returned result code and the unwrapped autoSignState are handed to the subclass's
    // process, which each concrete callback implements.
    process( __result, autoSignState__.getValue());

  }

  protected abstract void process(int __result, int autoSignState);
}
