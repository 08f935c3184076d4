/*
 * Decodes a response through SignInSrvClient into a single int holder.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetUserCoverTimesCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef coverTimes__ = new IntRef();
    int __result;
    __result = SignInSrvClient.__unpackGetUserCoverTimes(__response, coverTimes__);
    // The result code from the unpack call and the unwrapped coverTimes value are forwarded to the
    // subclass's process.
    process( __result, coverTimes__.getValue());

  }

  protected abstract void process(int __result, int coverTimes);
}
