/*
 * Serializable model of one vote, used both for list and detail display and as the draft that
 * VoteMapper turns into create-request data. Fields are public and also have getters and setters.
 * Defaults are one selectable option, a minimum of one, results shown, and the creator included.
 * isSelf compares userId with the signed-in account, canExit tells whether a draft is still blank,
 * and getVoteUsers converts attenders for the contact picker.
 */
package com.belrebex.qoffice.biz.vote.model;

import android.text.TextUtils;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票。voteStatus 1 为已结束；userStatus 0 未读、1 已读未投、2 已投
 */
public class VoteVo implements Serializable {
    public long voteId;
    public String userId;
    public String userName;
    public String subject;
    public long endTime;
    public long createdTime;
    public long voterCounts;
    public long attenderCounts;
    /**
     * ActVoteDetail and VoteCenterAdapter compare this with 1, and userStatus with 2, to decide
     * submit visibility and status text.
     */
    public int voteStatus;
    public int userStatus;
    public int optType;
    /**
     * The default 1 means one choice. ActVoteDetail treats any value above 1 as multiple choice
     * and shows it as the upper bound.
     */
    public int optCanBeSelected = 1;
    /**
     * ActVoteDetail.submit refuses to send fewer picks than this.
     */
    public int minSelectCount = 1;
    public boolean isAnonymous;
    public boolean isResultShown = true;
    public boolean isRsltShownAtd;
    /**
     * Defaults to true. When false, ActVoteDetail hides submit from the creator.
     */
    public boolean isCreatorIncluded = true;
    public boolean isForAll;
    public boolean fromIm;
    /**
     * May be null on a draft. VoteMapper.VoteDetailToVoteVo always sets it to a list, possibly
     * empty.
     */
    public List<VoteOption> voteOptions;
    public ArrayList<VoteUser> attenders;
    /**
     * VoteMapper.VoteDetailToVoteVo fills this with the ids from the detail, or an empty list.
     */
    public ArrayList<Integer> myOptions;

    /**
     * 是否是自己发起的投票
     */
    public boolean isSelf() {
        // A null userId gives false. equals is called on userId, so a null account id also gives
        // false instead of throwing.
        return userId != null && userId.equals(AccountManager.getInstance().getUserId());
    }

    /**
     * 标题、选项和参与人都没填时可以直接退出创建页
     */
    public boolean canExit() {
        // Any option whose name or imgUrl is non-empty counts as filled. TextUtils.isEmpty does
        // not trim, so a name of " " already blocks exit. Example: a blank subject, one option
        // with an empty name and a null image, and no attenders returns true.
        boolean noOption = true;
        if (voteOptions != null) {
            for (VoteOption option : voteOptions) {
                if (!TextUtils.isEmpty(option.name) || !TextUtils.isEmpty(option.imgUrl)) {
                    noOption = false;
                    break;
                }
            }
        }
        return TextUtils.isEmpty(subject) && noOption && (attenders == null || attenders.isEmpty());
    }

    /**
     * 参与人转成选人页用的 UserVo
     */
    public ArrayList<UserVo> getVoteUsers() {
        // Returns an empty list, never null, when attenders is null. Order is kept, and only uid
        // and name are copied.
        ArrayList<UserVo> users = new ArrayList<>();
        if (attenders != null) {
            for (VoteUser attender : attenders) {
                UserVo user = new UserVo();
                try {
                    // An attender whose uid is not a number, such as "12a", or is null, is
                    // skipped. Long.parseLong throws NumberFormatException for both.
                    user.uid = Long.parseLong(attender.uid);
                } catch (NumberFormatException e) {
                    continue;
                }
                user.name = attender.name;
                users.add(user);
            }
        }
        return users;
    }

    public long getVoteId() {
        return voteId;
    }

    public void setVoteId(long voteId) {
        this.voteId = voteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getVoterCounts() {
        return voterCounts;
    }

    public void setVoterCounts(long voterCounts) {
        this.voterCounts = voterCounts;
    }

    public long getAttenderCounts() {
        return attenderCounts;
    }

    public void setAttenderCounts(long attenderCounts) {
        this.attenderCounts = attenderCounts;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getOptCanBeSelected() {
        return optCanBeSelected;
    }

    public void setOptCanBeSelected(int optCanBeSelected) {
        this.optCanBeSelected = optCanBeSelected;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public void setMinSelectCount(int minSelectCount) {
        this.minSelectCount = minSelectCount;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public boolean isResultShown() {
        return isResultShown;
    }

    public void setResultShown(boolean isResultShown) {
        this.isResultShown = isResultShown;
    }

    public boolean isRsltShownAtd() {
        return isRsltShownAtd;
    }

    public void setRsltShownAtd(boolean isRsltShownAtd) {
        this.isRsltShownAtd = isRsltShownAtd;
    }

    public boolean isCreatorIncluded() {
        return isCreatorIncluded;
    }

    public void setCreatorIncluded(boolean isCreatorIncluded) {
        this.isCreatorIncluded = isCreatorIncluded;
    }

    public boolean getIsForAll() {
        return isForAll;
    }

    public void setIsForAll(boolean isForAll) {
        this.isForAll = isForAll;
    }

    public boolean isFromIm() {
        return fromIm;
    }

    public void setFromIm(boolean fromIm) {
        this.fromIm = fromIm;
    }

    public List<VoteOption> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOption> voteOptions) {
        this.voteOptions = voteOptions;
    }

    public ArrayList<VoteUser> getAttenders() {
        return attenders;
    }

    public void setAttenders(ArrayList<VoteUser> attenders) {
        this.attenders = attenders;
    }

    public ArrayList<Integer> getMyOptions() {
        return myOptions;
    }

    public void setMyOptions(ArrayList<Integer> myOptions) {
        this.myOptions = myOptions;
    }
}
