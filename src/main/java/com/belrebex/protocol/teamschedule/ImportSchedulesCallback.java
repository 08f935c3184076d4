/*
 * Handles an import response that has three output lists. Schedules, remarks and strings start
 * empty, TeamScheduleClient.__unpackImportSchedules fills them, and the subclass receives the
 * return code together with all three. The lists are created on every call, so each response gets
 * its own.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

public abstract class ImportSchedulesCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    ArrayList<TeamScheduleDetail> schedules = new ArrayList<TeamScheduleDetail>();
    ArrayList<TeamRemarkDetail> remarks = new ArrayList<TeamRemarkDetail>();
    ArrayList<String> stringValues = new ArrayList<String>();
    process(TeamScheduleClient.__unpackImportSchedules(node, schedules, remarks, stringValues), schedules, remarks, stringValues);
  }
  
  protected abstract void process(int retCode, ArrayList<TeamScheduleDetail> schedules, ArrayList<TeamRemarkDetail> remarks, ArrayList<String> stringValues);
}
