/*
 * Constant analytics events for the pedometer screens, each wrapping a fixed name string. The
 * class can't be instantiated, and the events are only referenced through its static fields.
 */
package com.belrebex.qoffice.stat;

import com.belrebex.qoffice.app.AssistantEvent;

/**
 * 计步器页面的统计事件，与 EventIds 的形式相同：事件名取常量名的小写形式。
 */
public final class StatEvents {

    /**
     * Private constructor, so the class serves only as a namespace for the constants.
     */
    private StatEvents() {
    }

    /**
     * The name strings are literals: renaming a constant doesn't change the name that gets
     * reported. To keep the lowercase convention, the string has to be edited by hand as well.
     */
    public static final AssistantEvent PEDOMETER_GENDER_FEMALE = new AssistantEvent("pedometer_gender_female");
    public static final AssistantEvent PEDOMETER_GENDER_MALE = new AssistantEvent("pedometer_gender_male");
    public static final AssistantEvent PEDOMETER_GOAL_BACK = new AssistantEvent("pedometer_goal_back");
    public static final AssistantEvent PEDOMETER_GOAL_CONFIRM = new AssistantEvent("pedometer_goal_confirm");
    public static final AssistantEvent PEDOMETER_GOAL_SLIDE = new AssistantEvent("pedometer_goal_slide");
    public static final AssistantEvent PEDOMETER_HEIGHT_CLICK = new AssistantEvent("pedometer_height_click");
    public static final AssistantEvent PEDOMETER_HEIGHT_SET = new AssistantEvent("pedometer_height_set");
    public static final AssistantEvent PEDOMETER_HISTOGRAM_TOUCH = new AssistantEvent("pedometer_histogram_touch");
    public static final AssistantEvent PEDOMETER_INFO_BACK = new AssistantEvent("pedometer_info_back");
    public static final AssistantEvent PEDOMETER_WEIGHT_CLICK = new AssistantEvent("pedometer_weight_click");
    public static final AssistantEvent PEDOMETER_WEIGHT_SET = new AssistantEvent("pedometer_weight_set");
}
