/*
 * Plain data holder for one day's step record, with three nullable boxed fields, their getters and
 * setters, and a session reference that attachDaoSession fills in.
 */
package com.belrebex.core.db.generator;

/**
 * 某一天的步数。id 为当天零点的毫秒时间，target 为目标步数。
 */
public class Steps {

    private Long id;
    private Integer stepCount;
    private Integer target;

    public Steps() {
    }

    public Steps(Long id, Integer stepCount, Integer target) {
        this.id = id;
        this.stepCount = stepCount;
        this.target = target;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStepCount() {
        return stepCount;
    }

    public void setStepCount(Integer stepCount) {
        this.stepCount = stepCount;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void attachDaoSession(DaoSession daoSession) {
        // The field is transient, so Java serialization skips it and it only lives while this
        // object is in memory.
        this.daoSession = daoSession;
    }
}
