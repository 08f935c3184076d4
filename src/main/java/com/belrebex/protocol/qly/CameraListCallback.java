/*
 * Bridges an asynchronous cameraList reply to subclass code: __process creates an empty list, map
 * and QlyResult, has CameraServiceClient.__unpackCameraList fill them from the response, then
 * passes the return code and all three to process.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.ArrayList;
import java.util.TreeMap;

public abstract class CameraListCallback implements Callback {

   @Override
   public void __process(ResponseNode rsn) {
       ArrayList<Camera> deptCameraList=new ArrayList<Camera>();
       TreeMap<String, CameraPower> cameraPowerMap=new TreeMap<String, CameraPower>();
       QlyResult result = new QlyResult();
      // The containers are handed over even when the code is non-zero, so they may be empty or
      // only partly filled.
      int retcode = CameraServiceClient.__unpackCameraList(rsn, deptCameraList, cameraPowerMap, result);
      process(retcode, deptCameraList, cameraPowerMap, result);    
   }
   
   /**
   * funcName: process
   * description: 回调接口
   * param：错误码,返回值
   * return: void
   */
   protected abstract void process(int retcode, ArrayList<Camera> deptCameraList, TreeMap<String, CameraPower> cameraPowerMap, QlyResult result);

}
