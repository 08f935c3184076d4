/*
 * Bridges an asynchronous managerCommonCameraList reply to subclass code: __process decodes it
 * with CameraServiceClient.__unpackManagerCommonCameraList into a new QlyResult and passes the
 * return code and result to process.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class ManagerCommonCameraListCallback implements Callback {

   @Override
   public void __process(ResponseNode rsn) {
       QlyResult result = new QlyResult();
      int retcode = CameraServiceClient.__unpackManagerCommonCameraList(rsn, result);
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
