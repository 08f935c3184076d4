/*
 * Turns a response node into a return code via TeamScheduleClient.__unpackCloseReminds and passes
 * only that code to the subclass's process method.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class CloseRemindsCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    process(TeamScheduleClient.__unpackCloseReminds(node));
  }
  
  protected abstract void process(int retCode);
}
