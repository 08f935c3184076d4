/*
 * Unpacks a response through TaskClient into an error code, two counts and two lists of longs,
 * then delivers all of them to the abstract process a subclass supplies.
 */
package com.belrebex.protocol.task;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.holder.IntRef;

import java.util.ArrayList;

public abstract class GetUnreadEventAndReplyCountsCallback implements Callback {

  @Override
  public void __process(ResponseNode arg_) {
    IntRef unreadEventCount = new IntRef();
    IntRef unreadReplyCount = new IntRef();
    // Fresh empty lists are handed to the unpack call to fill. The same instances then go to
    // process, so it receives whatever the unpack left in them.
    ArrayList<Long> seqList = new ArrayList<Long>();
    ArrayList<Long> isOvertimeList = new ArrayList<Long>();
    // The unpack call is the first argument, so every holder and list is filled before the get
    // calls after it read them.
    process(TaskClient.__unpackGetUnreadEventAndReplyCounts(arg_, unreadEventCount, unreadReplyCount, seqList, isOvertimeList), unreadEventCount.get(), unreadReplyCount.get(), seqList, isOvertimeList);
  }

  protected abstract void process(int errCode, int unreadEventCount, int unreadReplyCount, ArrayList<Long> seqList, ArrayList<Long> isOvertimeList);

}
