/*
 * Payload of the team attendance card. It holds a department name, total and attendance counts, a
 * time label and a success flag, plus org, department and time values under params names, a list
 * of department ids, and per-status remarks. Every field is plain get/set with no checks.
 */
package com.belrebex.qoffice.biz.work.model.list;

import android.util.Pair;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 团队考勤卡片。remarks 以考勤状态为键，值为人数与名单描述
 */
public class CardAttendance {
    private int adminType;
    private String deptName;
    private int total;
    private int attendance;
    private String time;
    /**
     * false until set.
     */
    private boolean success;
    /**
     * These three params values are kept apart from the display fields above, each with its own
     * getter and setter, and start at 0 or null.
     */
    private long paramsOrgId;
    private long paramsDeptId;
    private String paramsTime;
    /**
     * Department ids as boxed Longs; null until set.
     */
    private ArrayList<Long> departments;
    /**
     * A TreeMap keeps its keys sorted, so iterating remarks yields statuses in ascending key
     * order. Example: keys inserted as 3, 1, 2 iterate as 1, 2, 3. In each Pair, first is the head
     * count and second is the name-list text.
     */
    private TreeMap<Integer, Pair<Integer, String>> remarks;

    public int getAdminType() {
        return adminType;
    }

    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getParamsOrgId() {
        return paramsOrgId;
    }

    public void setParamsOrgId(long paramsOrgId) {
        this.paramsOrgId = paramsOrgId;
    }

    public long getParamsDeptId() {
        return paramsDeptId;
    }

    public void setParamsDeptId(long paramsDeptId) {
        this.paramsDeptId = paramsDeptId;
    }

    public String getParamsTime() {
        return paramsTime;
    }

    public void setParamsTime(String paramsTime) {
        this.paramsTime = paramsTime;
    }

    public ArrayList<Long> getDepartments() {
        return departments;
    }

    public void setDepartments(ArrayList<Long> departments) {
        this.departments = departments;
    }

    public TreeMap<Integer, Pair<Integer, String>> getRemarks() {
        return remarks;
    }

    public void setRemarks(TreeMap<Integer, Pair<Integer, String>> remarks) {
        this.remarks = remarks;
    }
}
