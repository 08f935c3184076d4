/*
 * Holds an exported file's voteId, path, key and md5 as public fields filled by the constructor.
 */
package com.belrebex.qoffice.biz.vote.model;

/**
 * 导出的投票结果文件：下载路径、密钥与校验值
 */
public class VoteFileVo {
    public long voteId;
    public String path;
    public String key;
    public String md5;

    public VoteFileVo(long voteId, String path, String key, String md5) {
        this.voteId = voteId;
        this.path = path;
        this.key = key;
        this.md5 = md5;
    }
}
