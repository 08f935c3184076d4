package com.belrebex.protocol.tasksrv;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;

/**
 * Decodes the getHistroyComment reply with TaskSrvClient.__unpackGetHistroyComment and hands the code and the decoded values to process.
 */
public abstract class GetHistroyCommentCallback implements Callback {
	@Override
	public void __process(ResponseNode response) {
		ArrayList<Comment> comment = new ArrayList<Comment>();
		ValueHolder total = new ValueHolder();
		int __ret = TaskSrvClient.__unpackGetHistroyComment(response, comment, total);
		process(__ret, comment, total.getValue());
	}

	protected abstract void process(int __ret, ArrayList<Comment> comment, boolean total);

}
