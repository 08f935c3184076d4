/*
 * Groups three int error-code constants, 2501 to 2503, as static finals that compare directly with
 * the int codes the client methods return.
 */
package com.belrebex.protocol.yunshixunstorage;

public class YunshixunStorageEnum{
        // 内部错误
        public final static int INTERNAL_ERR     = 2501;
        // 参数错误
        public final static int PRAM_ERR     = 2502;
        // 非法手机号
        public final static int MOBILE_INVALID     = 2503;
}
