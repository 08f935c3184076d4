/*
 * Unpacks a team detail response into a new TeamDataDetail via TeamScheduleClient, then passes the
 * return code and the populated object to the subclass.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetTeamDetailCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    TeamDataDetail detail = new TeamDataDetail();
    process(TeamScheduleClient.__unpackGetTeamDetail(node, detail), detail);
  }
  
  protected abstract void process(int retCode, TeamDataDetail detail);
}
