/*
 * Vote operations as RxJava streams: list queries, creation, deletion, detail, members, voters,
 * casting a choice and export. Single-shot actions return Completable and everything else returns
 * Observable.
 */
package com.belrebex.qoffice.biz.vote.data;

import com.belrebex.qoffice.biz.vote.model.RespCreateVote;
import com.belrebex.qoffice.biz.vote.model.VoteFileVo;
import com.belrebex.qoffice.biz.vote.model.VoteMembers;
import com.belrebex.qoffice.biz.vote.model.VoteUser;
import com.belrebex.qoffice.biz.vote.model.VoteVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface VoteDataSource {

    Observable<List<VoteVo>> getInProgressVotes();

    Observable<List<VoteVo>> getHistoryVotes(int rankNo);

    Observable<RespCreateVote> createVote(VoteVo vo);

    Completable deleteVote(boolean isCreator, long voteId);

    Observable<VoteVo> getVoteDetail(long voteId);

    Observable<VoteMembers> getVoteMembers(long voteId);

    /**
     * In the remote implementation, option -1 asks for the attender list instead of the voters of
     * one option.
     */
    Observable<List<VoteUser>> getVoteVoters(long voteId, int option);

    Completable makeSelection(long voteId, ArrayList<Integer> options);

    Observable<VoteFileVo> exportVote(long voteId);
}
