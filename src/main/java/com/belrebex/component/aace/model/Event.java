package com.belrebex.component.aace.model;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The wake-up of a synchronous caller. The dispatcher or the timeout takes the lock, signals and
 * unlocks; the caller waits under the same lock until signalled. A signal that comes before the
 * wait is kept, so it is not lost.
 */
public class Event {
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition cond = lock.newCondition();
	private boolean signalled;

	public void lock() {
		lock.lock();
	}

	public void unlock() {
		lock.unlock();
	}

	/** Call with the lock held. */
	public void signal() {
		signalled = true;
		cond.signalAll();
	}

	/**
	 * Call with the lock held. Waits until signalled or until timeoutMs passes; true when
	 * signalled.
	 */
	public boolean await(long timeoutMs) {
		long nanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
		try {
			while (!signalled && nanos > 0) {
				nanos = cond.awaitNanos(nanos);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return signalled;
	}
}
