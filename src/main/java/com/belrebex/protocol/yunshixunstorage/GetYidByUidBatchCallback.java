/*
 * Adapts an asynchronous getYidByUidBatch reply: __process fills a new empty string-to-string
 * TreeMap through the client's static unpack method, then passes the code and map to the
 * subclass's process.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetYidByUidBatchCallback implements Callback {
        @Override
        public void __process(ResponseNode responseNode){
                TreeMap<String, String> v1 = new TreeMap<String, String>();
                int ret = YunshixunStorageClient.__unpackGetYidByUidBatch(responseNode, v1);
                process(ret, v1);
        }

        protected abstract void process(int ret, TreeMap<String, String> uid2VirtualNumber);
}
