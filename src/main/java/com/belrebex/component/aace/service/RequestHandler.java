/*
 * Base for service handlers. Each subclass registers itself from the constructor and receives
 * dispatched messages through process. process calls the registered public method by reflection:
 * mode 0 calls name(byte[]), and mode 2 calls name(byte[], PackedMessage).
 */
package com.belrebex.component.aace.service;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.model.MethodInfo;
import com.belrebex.component.aace.packer.PackedMessage;

import java.lang.reflect.Method;

public abstract class RequestHandler {
    
    protected AaceManager aaceMgr_;
	
	public RequestHandler() {
		aaceMgr_ = AaceManager.getInstance();
		// registerHandler runs before any subclass field initializer or constructor body, so
		// overrides cannot rely on subclass fields being set.
		registerHandler();
	}
	protected abstract boolean registerHandler();
	
	public boolean process(byte[] data, PackedMessage msg, MethodInfo methodInfo) {
		boolean found = true;
		
		if (methodInfo != null) {
			switch (methodInfo.getMode()) {
			case 0: // handler method takes the data only
				try{
					Class cls = methodInfo.getHandler().getClass();
					Method mthd = cls.getMethod(methodInfo.getMethod(), byte[].class);
					mthd.invoke(methodInfo.getHandler(), data);
				}catch(Throwable th){
					return false;
				}
				
				break;
				
			case 2: // handler method takes the data and the message
				try{
					Class cls = methodInfo.getHandler().getClass();
					Method mthd = cls.getMethod(methodInfo.getMethod(), byte[].class, PackedMessage.class);
					mthd.invoke(methodInfo.getHandler(), data, msg);
				}catch(Throwable th){
					return false;
				}
				
				break;
				
			// Other modes invoke nothing yet still return true. Any reflection failure, including
			// an exception thrown by the target method, returns false.
			default:
				break;
			}
		} else
			found = false;
		
		return found;
	}
}
