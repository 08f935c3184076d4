/*
 * Converts a response into a typed callback. SignInSrvClient fills a boolean holder and an int
 * holder and returns a result code.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class IsUserAllowedCoverCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ BooleanRef allow__ = new BooleanRef();
    /*out*/ IntRef remainCoverTimes__ = new IntRef();
    int __result;
    __result = SignInSrvClient.__unpackIsUserAllowedCover(__response, allow__, remainCoverTimes__);
    // __process unwraps allow and remainCoverTimes and passes them, along with that code, to the
    // abstract process.
    process( __result, allow__.getValue(), remainCoverTimes__.getValue());

  }

  protected abstract void process(int __result, boolean allow, int remainCoverTimes);
}
