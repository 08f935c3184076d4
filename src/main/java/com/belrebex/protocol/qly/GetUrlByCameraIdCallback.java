/*
 * Bridges an asynchronous getUrlByCameraId reply to subclass code: __process decodes it into a
 * fresh UrlHolder and QlyResult via CameraServiceClient.__unpackGetUrlByCameraId, then passes the
 * code, the url string and the result to process.
 */
package com.belrebex.protocol.qly;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.holder.UrlHolder;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetUrlByCameraIdCallback implements Callback {

   @Override
   public void __process(ResponseNode rsn) {
      UrlHolder url = new UrlHolder();
       QlyResult result = new QlyResult();
      int retcode = CameraServiceClient.__unpackGetUrlByCameraId(rsn, url, result);
      process(retcode, url.getUrl(), result);    
   }
   
   /**
   * funcName: process
   * description: 回调接口
   * param：错误码,返回值
   * return: void
   */
   protected abstract void process(int retcode, String url, QlyResult result);

}
