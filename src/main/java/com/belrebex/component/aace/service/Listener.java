package com.belrebex.component.aace.service;

/**
 * A periodic job of AaceManager's timer thread.
 */
public interface Listener {
	void onTimer(Object udata);
}
