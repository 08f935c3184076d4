// Stand-in for Umeng push (com.umeng.message.entity.UMessage): a pushed message's texts.
package com.umeng.message.entity;

public class UMessage {
    public String ticker;
    public String title;
    public String text;
    public String custom;
}
