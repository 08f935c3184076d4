/*
 * Holds the "my tasks" card as a list of CardTaskVo rows, each with the task id, the first-level
 * task id and a title. All values pass through plain getters and setters.
 */
package com.belrebex.qoffice.biz.work.model.list;

import java.util.List;

/**
 * 我的任务卡片
 */
public class CardTask {
    /**
     * Null until setData is called, and the getter hands back the stored list itself.
     */
    private List<CardTaskVo> data;

    public List<CardTaskVo> getData() {
        return data;
    }

    public void setData(List<CardTaskVo> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing CardTask, created with outer.new
     * CardTaskVo().
     */
    public class CardTaskVo {
        private long id;
        /**
         * 一级任务id
         */
        private long fpid;
        private String title;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getFpid() {
            return fpid;
        }

        public void setFpid(long fpid) {
            this.fpid = fpid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
