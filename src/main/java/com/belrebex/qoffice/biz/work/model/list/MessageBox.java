/*
 * Holds the work page's message box: two counters and a list of NewMessage entries with a time
 * text and a title. All values are set and read through plain accessors, with no checks between
 * the counts and the list.
 */
package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * 工作页消息盒子：未读数、免打扰未读数与最近两条消息
 */
public class MessageBox {
    private int newMessageCount;
    private int dotCount;
    /**
     * Null until set; the class does not limit the list to two entries.
     */
    private List<NewMessage> messages;

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public List<NewMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<NewMessage> messages) {
        this.messages = messages;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing MessageBox, created with outer.new
     * NewMessage().
     */
    public class NewMessage {
        /**
         * Kept as ready-made text; no date parsing or formatting happens here.
         */
        private String time;
        private String title;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
