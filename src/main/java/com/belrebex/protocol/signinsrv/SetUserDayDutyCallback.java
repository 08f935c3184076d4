/*
 * Decodes a response through SignInSrvClient into one int holder.
 */
package com.belrebex.protocol.signinsrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class SetUserDayDutyCallback  implements Callback {
  
  @Override
  public void __process(ResponseNode __response)
  {
    /*out*/ IntRef dayWorkState__ = new IntRef();
    int __result;
    __result = SignInSrvClient.__unpackSetUserDayDuty(__response, dayWorkState__);
    // The result code and the unwrapped dayWorkState go to the subclass's process, which concrete
    // callbacks must supply.
    process( __result, dayWorkState__.getValue());

  }

  protected abstract void process(int __result, int dayWorkState);
}
