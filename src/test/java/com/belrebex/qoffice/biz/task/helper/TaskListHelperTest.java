/*
 * Checks TaskListHelper.sortTasks on five TaskEntity values: three with deadlines, one with a null
 * deadline and one with a zero deadline. order() joins their contents so that a whole ordering
 * reads as one string, and a null list must come back as null.
 */
package com.belrebex.qoffice.biz.task.helper;

import com.belrebex.core.db.generator.TaskEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The task list sorted by deadline, earliest or latest first; tasks without a deadline
 * always come last, in their original order.
 */
public class TaskListHelperTest {

    /**
     * The deadline is a boxed Long so that a null deadline can be tested.
     */
    private static TaskEntity task(String content, Long deadline) {
        TaskEntity entity = new TaskEntity();
        entity.setContent(content);
        entity.setDeadline(deadline);
        return entity;
    }

    private static String order(List<TaskEntity> tasks) {
        StringBuilder sb = new StringBuilder();
        for (TaskEntity t : tasks) {
            sb.append(t.getContent());
        }
        return sb.toString();
    }

    /**
     * x (null) and y (0) both count as having no deadline; they must follow the dated tasks in
     * their original x-then-y order. JUnit builds a new test instance per method, so a sort that
     * works in place cannot carry over into the next test.
     */
    private final List<TaskEntity> tasks = new ArrayList<>(Arrays.asList(
            task("a", 300L), task("x", null), task("b", 100L), task("y", 0L), task("c", 200L)));

    @Test
    public void deadlineAscendingKeepsTasksWithoutDeadlineLast() {
        // false sorts earliest first: b (100), c (200), a (300), then x and y.
        assertEquals("bcaxy", order(TaskListHelper.sortTasks(tasks, false)));
    }

    @Test
    public void deadlineDescendingKeepsTasksWithoutDeadlineLast() {
        // true sorts latest first: a (300), c (200), b (100), with x and y still last and in the
        // same order.
        assertEquals("acbxy", order(TaskListHelper.sortTasks(tasks, true)));
    }

    @Test
    public void nullListStaysNull() {
        assertNull(TaskListHelper.sortTasks(null, true));
    }
}
