/*
 * Handles a team modification response: TeamScheduleClient.__unpackModTeam fills an empty user
 * list, which is handed to the subclass along with the return code.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public abstract class ModTeamCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    ArrayList<TeamScheduleUser> users = new ArrayList<TeamScheduleUser>();
    process(TeamScheduleClient.__unpackModTeam(node, users), users);
  }
  
  protected abstract void process(int retCode, ArrayList<TeamScheduleUser> users);
}
