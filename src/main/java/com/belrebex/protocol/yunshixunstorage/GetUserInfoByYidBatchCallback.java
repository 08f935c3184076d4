/*
 * Adapts an asynchronous getUserInfoByYidBatch reply: __process fills a new empty TreeMap through
 * the client's static unpack method and passes the code and map to process; on a nonzero code the
 * map may be empty or partly filled.
 */
package com.belrebex.protocol.yunshixunstorage;

import com.belrebex.component.aace.callback.Callback;
import com.belrebex.component.aace.model.ResponseNode;

import java.util.TreeMap;

public abstract class GetUserInfoByYidBatchCallback implements Callback {
        @Override
        public void __process(ResponseNode responseNode){
                TreeMap<String, CYUserInfo> v1 = new TreeMap<String, CYUserInfo>();
                int ret = YunshixunStorageClient.__unpackGetUserInfoByYidBatch(responseNode, v1);
                process(ret, v1);
        }

        protected abstract void process(int ret, TreeMap<String, CYUserInfo> yid2UserInfo);
}
