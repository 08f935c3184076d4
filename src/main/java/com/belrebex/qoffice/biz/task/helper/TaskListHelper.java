/*
 * Orders task entities by deadline in memory, first splitting them so that tasks without a
 * deadline can be appended after the sorted ones.
 */
package com.belrebex.qoffice.biz.task.helper;

import com.belrebex.core.db.generator.TaskEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务列表的本地排序
 */
public class TaskListHelper {

    private TaskListHelper() {
    }

    /**
     * 按截止时间排序，desc 为 true 时由晚到早。没有截止时间的任务总排在最后，彼此保持原顺序
     */
    public static List<TaskEntity> sortTasks(List<TaskEntity> tasks, boolean desc) {
        // Null input gives null; an empty list gives a new empty list.
        if (tasks == null) {
            return null;
        }
        List<TaskEntity> withDeadline = new ArrayList<>();
        List<TaskEntity> withoutDeadline = new ArrayList<>();
        for (TaskEntity task : tasks) {
            if (task.getDeadline() == null || task.getDeadline() <= 0) {
                withoutDeadline.add(task);
            } else {
                withDeadline.add(task);
            }
        }
        // Collections.sort is stable, so tasks with equal deadlines keep their input order in
        // either direction.
        Collections.sort(withDeadline, (o1, o2) -> desc
                ? Long.compare(o2.getDeadline(), o1.getDeadline())
                : Long.compare(o1.getDeadline(), o2.getDeadline()));
        withDeadline.addAll(withoutDeadline);
        return withDeadline;
    }
}
