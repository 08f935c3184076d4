/*
 * Bridges an asynchronous allotPower reply to subclass code: __process decodes the response with
 * CameraServiceClient.__unpackAllotPower into a new QlyResult, then passes the return code and
 * that result to process.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class AllotPowerCallback implements Callback {

   @Override
   public void __process(ResponseNode rsn) {
      QlyResult result = new QlyResult();
     int retcode = CameraServiceClient.__unpackAllotPower(rsn, result);
      process(retcode, result);    
   }
   
   /**
   * funcName: process
   * description: 回调接口
   * param：错误码,返回值
   * return: void
   */
   protected abstract void process(int retcode, QlyResult result);

}
