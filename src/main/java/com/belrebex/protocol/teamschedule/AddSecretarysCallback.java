/*
 * Turns a server response into a return code by delegating to TeamScheduleClient's unpack routine,
 * then hands that code to the subclass.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AddSecretarysCallback
  implements Callback
{
  @Override
  public void __process(ResponseNode node)
  {
    process(TeamScheduleClient.__unpackAddSecretarys(node));
  }
  
  protected abstract void process(int retCode);
}
