/*
 * Adapts an asynchronous getPasswordByMobile reply: __process decodes the response node into a
 * fresh YSXLoginInfo through the client's static unpack method, then passes the code and that
 * object to the subclass's process.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

public abstract class GetPasswordByMobileCallback implements Callback {
        @Override
        public void __process(ResponseNode responseNode){
                YSXLoginInfo v1 = new YSXLoginInfo();
                int ret = YunshixunStorageClient.__unpackGetPasswordByMobile(responseNode, v1);
                process(ret, v1);
        }

        protected abstract void process(int ret, YSXLoginInfo accountYsx);
}
