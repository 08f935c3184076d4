/*
 * Maps tasks between the view model and the local database row, and merges partial rows. toEntity
 * turns creator, charger and members into JSON strings. toVO parses them back, turns null boxed
 * numbers into 0 (and a null remind frequency into -1) and turns null flags into false, so users
 * of the view model get no nulls in those fields. merge overlays one row on another field by
 * field. toSimpleTasks builds a short form that holds only id, status, content, charger and
 * sub-task count.
 */
package com.belrebex.qoffice.biz.task.store.converter;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.db.generator.TaskEntity;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskUserVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskVO 与本地 TASK_ENTITY 行之间的转换。创建人、负责人和参与人以 JSON 存放
 */
public class TaskEntityConverter {

    /**
     * Copies every field across unchanged except the three people fields, which become JSON. A
     * null members list is stored as an empty JSON array instead of null, so a later toVO reads
     * back a list.
     */
    public TaskEntity toEntity(TaskVO task) {
        TaskEntity entity = new TaskEntity();
        entity.setId(task.getTaskId());
        entity.setContent(task.getContent());
        entity.setStatus(task.getStatus());
        entity.setLevel(task.getLevel());
        entity.setProgress(task.getProgress());
        entity.setDeadline(task.getDeadline());
        entity.setCreateTime(task.getCreateTime());
        entity.setModifyTime(task.getModifyTime());
        entity.setParentId(task.getParentId());
        entity.setFirstId(task.getFirstId());
        entity.setCreator(CommonUtils.toJson2(task.getCreator()));
        entity.setCharger(CommonUtils.toJson2(task.getCharger()));
        entity.setMembers(CommonUtils.toJson2(task.getMembers() == null ? new ArrayList<>() : task.getMembers()));
        entity.setRemindType(task.getRemindType());
        entity.setRemindFrequency(task.getRemindFrequency());
        entity.setRemindTime(task.getRemindTime());
        entity.setCommentCounts(task.getCommentCounts());
        entity.setSubTaskCounts(task.getSubTaskCounts());
        entity.setFinishedSubTaskCounts(task.getFinishedSubTaskCounts());
        // count is filled from the comment count, so it holds the same value as commentCounts.
        entity.setCount(task.getCommentCounts());
        entity.setFilterType(task.getFilterType());
        entity.setIsRemind(task.isRemind());
        entity.setIsRead(task.isRead());
        return entity;
    }

    /**
     * Boxed columns may be null in the row, and the value helpers turn them into 0. For example, a
     * row with a null deadline gives deadline 0, which the detail list shows as no deadline.
     */
    public TaskVO toVO(TaskEntity entity) {
        TaskVO task = new TaskVO();
        task.setTaskId(value(entity.getId()));
        task.setContent(entity.getContent());
        task.setStatus(value(entity.getStatus()));
        task.setLevel(value(entity.getLevel()));
        task.setProgress(value(entity.getProgress()));
        task.setDeadline(value(entity.getDeadline()));
        task.setCreateTime(value(entity.getCreateTime()));
        task.setModifyTime(value(entity.getModifyTime()));
        task.setParentId(value(entity.getParentId()));
        task.setFirstId(value(entity.getFirstId()));
        task.setCreator(CommonUtils.fromJson(entity.getCreator(), TaskUserVO.class));
        task.setCharger(CommonUtils.fromJson(entity.getCharger(), TaskUserVO.class));
        // The anonymous TypeToken subclass keeps the generic List<TaskUserVO> type for Gson. A
        // null result is replaced by an empty list.
        List<TaskUserVO> members = CommonUtils.fromJsonType(entity.getMembers(), new TypeToken<List<TaskUserVO>>() {
        });
        task.setMembers(members == null ? new ArrayList<>() : members);
        task.setRemindType(value(entity.getRemindType()));
        // A missing frequency becomes -1, not 0, because -1 is the value that the detail list and
        // setRemind use for a reminder that is switched off.
        task.setRemindFrequency(entity.getRemindFrequency() == null ? -1 : entity.getRemindFrequency());
        task.setRemindTime(entity.getRemindTime());
        task.setCommentCounts(value(entity.getCommentCounts()));
        task.setSubTaskCounts(value(entity.getSubTaskCounts()));
        task.setFinishedSubTaskCounts(value(entity.getFinishedSubTaskCounts()));
        task.setFilterType(value(entity.getFilterType()));
        // Null flags read as false.
        task.setRemind(entity.getIsRemind() != null && entity.getIsRemind());
        task.setRead(entity.getIsRead() != null && entity.getIsRead());
        return task;
    }

    /**
     * A null input gives an empty list instead of null.
     */
    public List<TaskVO> toVOs(List<TaskEntity> entities) {
        List<TaskVO> list = new ArrayList<>();
        if (entities != null) {
            for (TaskEntity entity : entities) {
                list.add(toVO(entity));
            }
        }
        return list;
    }

    /**
     * 用新数据覆盖旧行，新数据中为空的字段保留旧值
     */
    public TaskEntity merge(TaskEntity oldTask, TaskEntity newTask) {
        // Only non-null fields of newTask win, and id and count are never copied, so oldTask keeps
        // its identity. Example: a newTask with only status = 1 set changes just the status of
        // oldTask. oldTask is changed in place and returned.
        if (newTask.getContent() != null) oldTask.setContent(newTask.getContent());
        if (newTask.getStatus() != null) oldTask.setStatus(newTask.getStatus());
        if (newTask.getLevel() != null) oldTask.setLevel(newTask.getLevel());
        if (newTask.getProgress() != null) oldTask.setProgress(newTask.getProgress());
        if (newTask.getDeadline() != null) oldTask.setDeadline(newTask.getDeadline());
        if (newTask.getCreateTime() != null) oldTask.setCreateTime(newTask.getCreateTime());
        if (newTask.getModifyTime() != null) oldTask.setModifyTime(newTask.getModifyTime());
        if (newTask.getParentId() != null) oldTask.setParentId(newTask.getParentId());
        if (newTask.getFirstId() != null) oldTask.setFirstId(newTask.getFirstId());
        if (newTask.getCreator() != null) oldTask.setCreator(newTask.getCreator());
        if (newTask.getCharger() != null) oldTask.setCharger(newTask.getCharger());
        if (newTask.getMembers() != null) oldTask.setMembers(newTask.getMembers());
        if (newTask.getRemindType() != null) oldTask.setRemindType(newTask.getRemindType());
        if (newTask.getRemindFrequency() != null) oldTask.setRemindFrequency(newTask.getRemindFrequency());
        if (newTask.getRemindTime() != null) oldTask.setRemindTime(newTask.getRemindTime());
        if (newTask.getCommentCounts() != null) oldTask.setCommentCounts(newTask.getCommentCounts());
        if (newTask.getSubTaskCounts() != null) oldTask.setSubTaskCounts(newTask.getSubTaskCounts());
        if (newTask.getFinishedSubTaskCounts() != null) oldTask.setFinishedSubTaskCounts(newTask.getFinishedSubTaskCounts());
        if (newTask.getFilterType() != null) oldTask.setFilterType(newTask.getFilterType());
        if (newTask.getIsRemind() != null) oldTask.setIsRemind(newTask.getIsRemind());
        if (newTask.getIsRead() != null) oldTask.setIsRead(newTask.getIsRead());
        return oldTask;
    }

    /**
     * Null numbers become 0 and the charger JSON is parsed. A null input gives an empty list.
     */
    public List<SimpleTaskVO> toSimpleTasks(List<TaskEntity> entities) {
        List<SimpleTaskVO> list = new ArrayList<>();
        if (entities != null) {
            for (TaskEntity entity : entities) {
                SimpleTaskVO vo = new SimpleTaskVO();
                vo.setTaskId(value(entity.getId()));
                vo.setStatus(value(entity.getStatus()));
                vo.setContent(entity.getContent());
                vo.setCharger(CommonUtils.fromJson(entity.getCharger(), TaskUserVO.class));
                vo.setSubTaskCount(value(entity.getSubTaskCounts()));
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Null-to-zero helpers; the two overloads cover Long and Integer columns.
     */
    private static long value(Long v) {
        return v == null ? 0 : v;
    }

    private static int value(Integer v) {
        return v == null ? 0 : v;
    }
}
