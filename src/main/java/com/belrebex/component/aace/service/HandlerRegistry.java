/*
 * Maps a service name and a method key to a handler object, the method name to call on it and a
 * mode. A read-write lock lets lookups run in parallel while registrations run alone. register
 * fills the table, and lookup copies a match into a MethodInfo supplied by the caller for the
 * dispatcher.
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.model.MethodInfo;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HandlerRegistry {
	protected HashMap<String, ServiceEntry> services;
	private ReentrantReadWriteLock lock;

	private static class ServiceEntry {
		private RequestHandler handler;
		HashMap<String, MethodEntry> methods;

		public ServiceEntry(RequestHandler hdlr) {
			handler = hdlr;
			methods = new HashMap<String, MethodEntry>();
		}

		public void addMethod(String method, String methodName, int mode) {
			MethodEntry entry = new MethodEntry(methodName, mode);
			methods.put(method, entry);
			return;
		}

		public MethodEntry findMethod(String method) {
			return methods.get(method);
		}

		public RequestHandler getHandler() {
			return handler;
		}
	}

	private static class MethodEntry {
		private String methodName;
		private int mode;

		public MethodEntry(String mtdName, int mode) {
			methodName = mtdName;
			this.mode = mode;
		}
	}

	public HandlerRegistry() {
		lock = new ReentrantReadWriteLock();
		services = new HashMap<String, ServiceEntry>();
	}

	public boolean register(String service, String method, RequestHandler handler,
			String methodName, int mode) {
		lock.writeLock().lock();

		ServiceEntry entry = services.get(service);
		boolean ret_value = false;

		// The handler is stored only when the service is first seen. Later registrations for that
		// service keep the first handler and only add method keys that are not there yet; an
		// existing key is left unchanged and register returns false.
		if (entry == null) {
			entry = new ServiceEntry(handler);
			entry.addMethod(method, methodName, mode);
			services.put(service, entry);
			ret_value = true;
		} else if (!entry.methods.containsKey(method)) {
			entry.addMethod(method, methodName, mode);
			ret_value = true;
		}

		lock.writeLock().unlock();
		return ret_value;
	}

	public int lookup(String service, String method, MethodInfo methodInfo) {
		lock.readLock().lock();

		ServiceEntry entry = services.get(service);

		// Returns -90003 when no service entry exists and -90004 below when the method key is
		// absent. Each early return releases the read lock first.
		if (entry == null) {
			lock.readLock().unlock();
			return -90003;
		}

		MethodEntry mentry = entry.findMethod(method);
		if (mentry == null) {
			lock.readLock().unlock();
			return -90004;
		}

		methodInfo.setHandler(entry.getHandler());
		methodInfo.setMethod(mentry.methodName);
		methodInfo.setMode(mentry.mode);

		lock.readLock().unlock();
		return 0;
	}
}
