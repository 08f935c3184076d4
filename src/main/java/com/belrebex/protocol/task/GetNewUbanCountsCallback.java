/*
 * Turns a raw response into typed values. __process unpacks it through TaskClient into an error
 * code and a count, then hands both to the process method a subclass implements.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

public abstract class GetNewUbanCountsCallback implements Callback {

  @Override
  public void __process(ResponseNode arg_) {
    IntRef count = new IntRef();
    // Arguments are evaluated left to right, so the unpack call fills count before count.get()
    // reads it.
    process(TaskClient.__unpackGetNewUbanCounts(arg_, count), count.get());
  }

  protected abstract void process(int errCode, int count);

}
