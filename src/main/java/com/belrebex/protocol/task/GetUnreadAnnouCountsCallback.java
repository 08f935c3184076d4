/*
 * Calls TaskClient.__unpackGetUnreadAnnouCounts to turn a response into an error code and a count,
 * then passes both to the abstract process that subclasses implement.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

public abstract class GetUnreadAnnouCountsCallback implements Callback {

  @Override
  public void __process(ResponseNode arg_) {
    IntRef count = new IntRef();
    // The unpack call runs before count.get(), because Java evaluates arguments left to right, so
    // the holder is already filled when it is read.
    process(TaskClient.__unpackGetUnreadAnnouCounts(arg_, count), count.get());
  }

  protected abstract void process(int errCode, int count);

}
