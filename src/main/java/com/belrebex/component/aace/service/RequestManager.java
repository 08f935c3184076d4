/*
 * Tracks outstanding requests by id until their response arrives or they time out. Adding a
 * request stores a RequestNode in the pending map under a read-write lock, then schedules the id
 * in a TimerQueue under a separate lock; removeRequest undoes both. onTimer collects expired ids,
 * removes their nodes and completes them with -90001, either waking a blocked caller or handing
 * the node to the callback thread.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.Event;
import com.belrebex.component.aace.model.RequestNode;
import com.belrebex.component.aace.model.ResponseNode;
import com.belrebex.component.aace.model.TimerQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RequestManager implements Listener {
	protected ReentrantReadWriteLock lock;
	protected HashMap<Long, RequestNode> pending;
	protected ReentrantLock timerLock;
	protected TimerQueue<Long> timeouts;
    protected AaceManager manager;	
	
	public RequestManager(AaceManager manager) {
		lock = new ReentrantReadWriteLock();
		pending = new HashMap<Long, RequestNode>();
		timerLock = new ReentrantLock();
		timeouts = new TimerQueue<Long>();
		this.manager = manager;
	}
	
	public boolean addSyncRequest(long id, String interface_, String method_, Event event, ResponseNode response, int timeout_ms) {
		// A duplicate id is rejected before any timeout is scheduled, so the first request's entry
		// and timer stay untouched.
		boolean added = putRequest(id, new RequestNode(interface_, method_, event, response));
		if (!added)
			return false;
		
		scheduleTimeout(id, timeout_ms);
		
		return true;
	}

	public boolean addAsyncRequest(long id, String interface_, String method_, Callback callback, int timeout_ms) {
		boolean added = putRequest(id, new RequestNode(interface_, method_, callback));
		if (!added)
			return false;
		
		scheduleTimeout(id, timeout_ms);
		return true;
	}
	
	public RequestNode removeRequest(long id, String interface_, String method_) {
		RequestNode node = removeMatching(id, interface_, method_);
		
		if (node == null)
			return null;
		
		cancelTimeout(id);
		
		return node;
	}
	
	protected boolean putRequest(long id, RequestNode node) {
		lock.writeLock().lock();
		
		if (pending.containsKey(id)) {
			lock.writeLock().unlock();
			return false;
		}
		
		pending.put(id, node);
		
		lock.writeLock().unlock();
		return true;
	}

	protected RequestNode removeMatching(long id, String interface_, String method_) {
		RequestNode request = null;
		
		lock.writeLock().lock();
		
		request = pending.get(id);
		if (request == null) {
			lock.writeLock().unlock();
			return null;
		}
		
		// A null interface or method name skips that check. A mismatch leaves the entry pending
		// and returns null, so a response carrying a reused id does not complete a request for a
		// different method.
		if ((interface_ != null && !request.interface_.equals(interface_)) || (method_ != null && !request.method_.equals(method_))) {
			lock.writeLock().unlock();
			return null;
		}
		
		pending.remove(id);
		lock.writeLock().unlock();
		
		return request;
	}
	
	protected RequestNode removeById(long id) {
		return removeMatching(id, null, null);
	}
	
	protected void scheduleTimeout(long id, int timeout_ms) {
		timerLock.lock();
		
		timeouts.insert(id, timeout_ms);
		
		timerLock.unlock();
	}
	
	protected void cancelTimeout(long id) {
		timerLock.lock();
		
		timeouts.remove(id);
		
		timerLock.unlock();
	}
	
	@Override
	public void onTimer(Object udata) {
		timerLock.lock();
		
		// timerLock is held only while collecting expired ids. Removal and signaling happen after
		// it is released, so they never wait on timerLock.
		ArrayList<Long> requests = timeouts.get(10000);
		timerLock.unlock();

		if (requests != null) {
			for (Long id : requests) {
				// Null means a response already removed this node, so the late timeout is ignored.
				RequestNode node = removeById(id.longValue());
				if (node == null)
					continue;
				node.getResponse().setRetcode(-90001);
				
				if (node.getMode() == 0) {					
						node.getEvent().lock();;
						node.getEvent().signal();
						node.getEvent().unlock();
					
				} else {
					if (node.getCallback() != null) {
						manager.getCallbackHandler().enqueue(node);
					}
				}
			}
		}	
	}
}
