package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

/**
 * Passes a fresh TreeMap to TeamScheduleClient.__unpackGetScheduleDetails to fill, then gives the
 * subclass the return code and that map, which is keyed by Long and so iterates in ascending key
 * order.
 */
public abstract class GetScheduleDetailsCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    TreeMap<Long, TeamScheduleInfo> schedules = new TreeMap<Long, TeamScheduleInfo>();
    process(TeamScheduleClient.__unpackGetScheduleDetails(node, schedules), schedules);
  }
  
  protected abstract void process(int retCode, TreeMap<Long, TeamScheduleInfo> schedules);
}
