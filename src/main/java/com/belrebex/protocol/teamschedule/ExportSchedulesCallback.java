/*
 * Handles an export response: TeamScheduleClient.__unpackExportSchedules fills an ExportHolder,
 * and its string is read only after that call returns, because Java evaluates arguments left to
 * right.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.ExportHolder;

public abstract class ExportSchedulesCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    ExportHolder result = new ExportHolder();
    process(TeamScheduleClient.__unpackExportSchedules(node, result), result.get());
  }
  
  protected abstract void process(int retCode, String result);
}
