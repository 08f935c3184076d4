/*
 * Adapts a response node for subclasses. SignInSrvClient fills an int holder and an id holder and
 * returns a result code.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AutomaticSignCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef signGap__ = new IntRef();
    /*out*/ IdHolder autoSignId__ = new IdHolder();
    int __result;
    __result = SignInSrvClient.__unpackAutomaticSign(__response, signGap__, autoSignId__);
    // __process unwraps both holders and forwards signGap and autoSignId, together with that code,
    // to the abstract process.
    process( __result, signGap__.getValue(), autoSignId__.getValue());

  }

  protected abstract void process(int __result, int signGap, long autoSignId);
}
