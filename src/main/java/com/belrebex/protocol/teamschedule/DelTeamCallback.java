/*
 * Turns a team deletion response into a return code via TeamScheduleClient.__unpackDelTeam and
 * passes only that code to the subclass's process method.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class DelTeamCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    process(TeamScheduleClient.__unpackDelTeam(node));
  }
  
  protected abstract void process(int retCode);
}
