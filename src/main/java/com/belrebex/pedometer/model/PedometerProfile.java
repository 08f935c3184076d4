/*
 * Holds a user's sex, height in cm, weight in kg and daily step goal, along with their defaults,
 * range limits and display strings that append a unit. Sex is stored as an int code, which
 * setSex(String) and getSexDes convert to and from two fixed strings.
 */
package com.belrebex.pedometer.model;

import java.io.Serializable;

public class PedometerProfile implements Serializable {
    private static final int SEX_FEMALE = 1;
    private static final int SEX_MALE = 2;
    private static final int SEX_UNSET = 0;

    /**
     * These initializers use constants declared further down; this compiles because those
     * constants are compile-time constants whose values are inlined.
     */
    public int sex = default_sex;
    public int height = default_height;
    public int weight = default_weight;
    public int goal = default_goal;

    public static final int default_sex = SEX_UNSET;
    public static final int default_height = 160;
    public static final int default_weight = 45;
    public static final int default_goal = 8000;

    /**
     * Nothing in this class checks height, weight or goal against these limits.
     */
    public static final int min_height = 60;
    public static final int max_height = 230;

    public static final int min_weight = 25;
    public static final int max_weight = 205;

    public static final int max_goal = 50000;

    public PedometerProfile() {
    }

    /**
     * A zero height, weight or goal keeps the default, while sex is copied as given; for example,
     * (2, 0, 70, 0) gives sex 2, height 160, weight 70 and goal 8000.
     */
    public PedometerProfile(int sex, int height, int weight, int goal) {
        this.sex = sex;
        if (height != 0) {
            this.height = height;
        }

        if (weight != 0) {
            this.weight = weight;
        }

        if (goal != 0) {
            this.goal = goal;
        }
    }

    public static PedometerProfile createDefaultProfile() {
        return new PedometerProfile();
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    /**
     * Exact match only: "男" gives SEX_MALE, "女" gives SEX_FEMALE, and any other text resets to
     * SEX_UNSET. A null argument throws NullPointerException.
     */
    public void setSex(String sexStr) {
        if (sexStr.equals("男")) {
            sex = SEX_MALE;
        } else if (sexStr.equals("女")) {
            sex = SEX_FEMALE;
        } else {
            sex = SEX_UNSET;
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public String getGoalDes() {
        return goal + "步";
    }

    public String getHeightDes() {
        return height + "cm";
    }

    public String getWeightDes() {
        return weight + "kg";
    }

    /**
     * Any code other than SEX_MALE or SEX_FEMALE, not only SEX_UNSET, shows the unset text.
     */
    public String getSexDes() {
        if (sex == SEX_MALE) {
            return "男";
        } else if (sex == SEX_FEMALE) {
            return "女";
        } else {
            return "未设置";
        }
    }
}
