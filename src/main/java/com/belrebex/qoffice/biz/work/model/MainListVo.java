package com.belrebex.qoffice.biz.work.model;

/**
 * 工作页列表的一项。type 决定使用的卡片：1 个人信息，2 管理员操作，3 数据区，4 消息盒子，5 应用分组，
 * 6 待我审批，7 我发起的审批，8 任务，9 考勤，10 团队激活，11 日程，12 个性化设置，13 热门服务，
 * 14 无数据占位，15 智能硬件
 *
 * @param <T> 该项的数据
 */
public class MainListVo<T> {
    private int type;
    private T data;

    public MainListVo() {
    }

    public MainListVo(int type) {
        this.type = type;
    }

    public MainListVo(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
