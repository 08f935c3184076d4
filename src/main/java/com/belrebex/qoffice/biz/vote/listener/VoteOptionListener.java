package com.belrebex.qoffice.biz.vote.listener;

/**
 * 投票选项编辑区的回调
 */
public interface VoteOptionListener {

    /**
     * 选项文字变化后重新判断能否提交
     */
    void refreshSubmitState();

    void onOptionAdded();

    void onOptionRemoved();

    /**
     * 为第 index 个选项选图片
     */
    void onSelectImage(int index);

    /**
     * 查看第 index 个选项已选的图片
     */
    void onShowImage(int index, String url);
}
