/*
 * Runs one worker thread that hands finished asynchronous requests to their callbacks, so callback
 * code runs away from the thread that received the response. Producers call enqueue, and run takes
 * nodes in arrival order and passes each node's response to its callback's __process.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.model.RequestNode;

import java.util.concurrent.ArrayBlockingQueue;

public class CallbackHandler2 extends Thread {
	protected ArrayBlockingQueue<RequestNode> queue;
	
	public CallbackHandler2() {
		queue = new ArrayBlockingQueue<RequestNode>(128);
		setName("AACE-CallbackHandler");
	}
	
	public boolean enqueue(RequestNode node) {
		boolean ret = false;
		try {	
			// At 128 queued nodes enqueue returns false instead of blocking, and that node's
			// callback is not run through this thread.
			if (queue.size() < 128)
				ret = queue.add(node);
			else
				ret = false;
		} catch (Throwable e) {
			ret = false;
		}
		
		return ret;
	}
	
	public void run() {
		
		while (true) {
			try {
				RequestNode node = queue.take();
				if (node != null) {
					node.getCallback().__process(node.getResponse());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e){
				e.printStackTrace();
			}
		}
	}
}
