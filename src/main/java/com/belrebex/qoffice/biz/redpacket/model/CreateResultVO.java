package com.belrebex.qoffice.biz.redpacket.model;

/**
 * The answer to creating a red packet: its id, and how it is paid. paytype 0: paid from the
 * balance, the packet is sent; 1: to be paid with Alipay, 2: with WeChat Pay, each through
 * payUrl (the order the payment app takes).
 */
public class CreateResultVO {
    public long id;
    public int paytype;
    public String payUrl;
}
