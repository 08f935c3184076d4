/*
 * Turns a response node into a return code via TeamScheduleClient.__unpackCloseRemind and passes
 * only that code to the subclass's process method.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class CloseRemindCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    process(TeamScheduleClient.__unpackCloseRemind(node));
  }
  
  protected abstract void process(int retCode);
}
