/*
 * Implements the vote data source against VoteSrvClient, whose blocking calls return 0 on success
 * and an error code otherwise, turned into AceException. Each call runs inside Observable.create
 * or Completable.create, so it runs on whatever thread subscribes. Successful results are written
 * through to VoteLocalRepository from DbManager. The two list queries also read that cache first,
 * so the screen can show stored votes until the server answers. Creation, deletion, detail and
 * casting a choice each update or remove the matching cached row.
 */
package com.belrebex.qoffice.biz.vote.data.remote;

import com.belrebex.component.AppContext;
import com.belrebex.component.aace.model.MutableLong;
import com.belrebex.component.aace.wrapper.MutableString;
import com.belrebex.component.aace.model.MutableValue;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.VoteEntity;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.NetworkConnectionException;
import com.belrebex.protocol.votesrv.VoteBasicInfo;
import com.belrebex.protocol.votesrv.VoteDetail;
import com.belrebex.protocol.votesrv.VoteOutline;
import com.belrebex.protocol.votesrv.VoteSrvClient;
import com.belrebex.protocol.votesrv.VoteUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.vote.data.VoteDataSource;
import com.belrebex.qoffice.biz.vote.model.RespCreateVote;
import com.belrebex.qoffice.biz.vote.model.VoteFileVo;
import com.belrebex.qoffice.biz.vote.model.VoteMembers;
import com.belrebex.qoffice.biz.vote.model.VoteVo;
import com.belrebex.qoffice.biz.vote.model.mapper.VoteMapper;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class VoteRemoteRepository extends NetworkChecker implements VoteDataSource {

    @Override
    public Observable<List<VoteVo>> getInProgressVotes() {
        // publish shares one network subscription between both merge inputs. The cached list is
        // emitted if it is ready first, and takeUntil(network) cuts the cache off once fresh data
        // arrives, so a late cache read can never replace server data. The cache read uses flag
        // false, the same group that fetchInProgressVotes writes.
        return fetchInProgressVotes().publish(network -> Observable.merge(network, DbManager.getInstance().getVoteLocalRepository().loadVotes(false).takeUntil(network)));
    }

    public Observable<List<VoteVo>> fetchInProgressVotes() {
        return Observable.create((ObservableEmitter<ArrayList<VoteOutline>> emitter) -> {
            if (isThereInternetConnection()) {
                ArrayList<VoteOutline> voteOutlines = new ArrayList<>();
                int ret = VoteSrvClient.get().getVoteListInProgress(voteOutlines);
                // A return of 0 means voteOutlines was filled; any other code becomes an
                // AceException carrying its error text.
                if (ret == 0) {
                    emitter.onNext(voteOutlines);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            } else {
                emitter.onError(new NetworkConnectionException(AppContext.getContext().getResources().getString(R.string.net_error)));
            }
        }).doOnNext(voteOutlines -> {
            // The cache is written before mapping and only after a successful fetch. Cached votes
            // not in the server's list and not in status 1 are dropped.
            List<VoteEntity> entityList = VoteMapper.INSTANCE.toEntitys(voteOutlines);
            DbManager.getInstance().getVoteLocalRepository().replaceVotesByStatus(false, entityList);
        }).map(voteOutlines -> {
            return VoteMapper.INSTANCE.toVos(voteOutlines);
        });
    }

    @Override
    public Observable<List<VoteVo>> getHistoryVotes(int rankNo) {
        // The cache holds the whole cached history, so only the first page starts from it.
        if (rankNo > 0) {
            return fetchHistoryVotes(rankNo);
        }
        // Same cache-then-network merge as the in-progress list, reading the status-1 group that
        // the first history page writes.
        return fetchHistoryVotes(rankNo).publish(network -> Observable.merge(network, DbManager.getInstance().getVoteLocalRepository().loadVotes(true).takeUntil(network)));
    }

    public Observable<List<VoteVo>> fetchHistoryVotes(int rankNo) {
        return Observable.create((ObservableEmitter<ArrayList<VoteOutline>> emitter) -> {
            if (isThereInternetConnection()) {
                ArrayList<VoteOutline> voteOutlines = new ArrayList<>();
                // Each request asks for a page of 20, starting from rankNo.
                int ret = VoteSrvClient.get().getVoteListInHistory(rankNo, 20, voteOutlines);
                if (ret == 0) {
                    emitter.onNext(voteOutlines);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            } else {
                emitter.onError(new NetworkConnectionException(AppContext.getContext().getResources().getString(R.string.net_error)));
            }
        }).doOnNext(voteOutlines -> {
            List<VoteEntity> entityList = VoteMapper.INSTANCE.toEntitys(voteOutlines);
            // The first page replaces the status-1 cache, so with 40 cached rows and 20 returned
            // only those 20 remain. Later pages only add their rows.
            if (rankNo == 0) {
                DbManager.getInstance().getVoteLocalRepository().replaceVotesByStatus(true, entityList);
            } else {
                DbManager.getInstance().getVoteLocalRepository().saveVotes(entityList);
            }
        }).map(voteOutlines -> {
            return VoteMapper.INSTANCE.toVos(voteOutlines);
        });
    }

    @Override
    public Observable<RespCreateVote> createVote(VoteVo vo) {
        return Observable.create((ObservableEmitter<RespCreateVote> emitter) -> {
            if (isThereInternetConnection(emitter)) {
                MutableLong voteId = new MutableLong();
                MutableLong createTime = new MutableLong();
                VoteBasicInfo basicInfo = VoteMapper.INSTANCE.voToVoteBasicInfo(vo);
                // Starts as false and becomes true only when the current user is found among the
                // attenders and removed from that list.
                basicInfo.getVoteParam().setIsCreatorIncluded(false);

                for (VoteUser voteUser : basicInfo.getAttenders()) {
                    if (voteUser.getUid().equals(AccountManager.getInstance().getUserId())) {
                        basicInfo.getAttenders().remove(voteUser);
                        basicInfo.getVoteParam().setIsCreatorIncluded(true);
                        // Breaking right after the removal is required, because continuing a
                        // for-each over a list that was just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }

                // The client fills voteId and createTime as out parameters when it returns 0.
                int ret = VoteSrvClient.get().createNewVote(AccountManager.getInstance().getCurrentOrgId(), UbanUrls.REGION_CODE, basicInfo, voteId, createTime);
                if (ret == 0) {
                    emitter.onNext(new RespCreateVote(voteId.get(), createTime.get(), basicInfo));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            }
        }).map(respCreateVote -> {
            // The new vote is cached straight from the request and the server's id and time, with
            // no refetch. Its user status is set to 1 and its vote status to 0, so it falls in the
            // group read by the in-progress list.
            VoteEntity voteEntity = new VoteEntity();
            voteEntity.setCreatedTime(respCreateVote.createdTime);
            voteEntity.setVoteId(respCreateVote.id);
            voteEntity.setUserStatus(1);
            voteEntity.setVoteStatus(0);
            voteEntity.setUserName(vo.getUserName());
            voteEntity.setUserId(vo.getUserId());
            voteEntity.setSubject(vo.getSubject());
            voteEntity.setEndTime(vo.getEndTime());
            voteEntity.setOptType(vo.getOptType());
            voteEntity.setIsCreatorIncluded(respCreateVote.basicInfo.getVoteParam().getIsCreatorIncluded());
            DbManager.getInstance().getVoteLocalRepository().saveVote(voteEntity);
            return respCreateVote;
        });
    }


    @Override
    public Completable deleteVote(boolean isCreator, long voteId) {
        return Completable.create((CompletableEmitter emitter) -> {
            // Creators and attenders use different server calls. The cached row is removed only
            // when the server call succeeds, through doOnComplete.
            if (isThereInternetConnection()) {
                int ret;
                if (isCreator) {
                    ret = VoteSrvClient.get().deleteVoteByCreator(voteId);
                } else {
                    ret = VoteSrvClient.get().deleteVoteByAtt(voteId);
                }
                if (ret == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            } else {
                emitter.onError(new NetworkConnectionException(AppContext.getContext().getResources().getString(R.string.net_error)));
            }
        }).doOnComplete(() -> {
            DbManager.getInstance().getVoteLocalRepository().deleteVote(voteId);
        });
    }

    @Override
    public Observable<VoteVo> getVoteDetail(long voteId) {
        return Observable.create((ObservableEmitter<VoteDetail> emitter) -> {
            if (isThereInternetConnection(emitter)) {
                VoteDetail voteDetail = new VoteDetail();
                int ret = VoteSrvClient.get().getVoteInfo(voteId, voteDetail);
                if (ret == 0) {
                    emitter.onNext(voteDetail);
                    emitter.onComplete();
                } else {
                    // Unlike most failures here, this AceException carries only the code and no
                    // error text.
                    emitter.onError(new AceException(ret));
                }
            }
        }).map(voteDetail -> {
            return VoteMapper.INSTANCE.VoteDetailToVoteVo(voteDetail);
        }).doOnNext(vo -> {
            // A successful detail load calls updateUserStatus with checkStatus 1, which moves a
            // cached user status from 0 to 1 and leaves any other value alone.
            DbManager.getInstance().getVoteLocalRepository().updateUserStatus(vo.getVoteId(), 1, 1);
        }).doOnError(throwable -> {
            // doOnError does not consume the error, so the subscriber still receives it after the
            // cached row is dropped.
            if (throwable instanceof AceException) {
                // the vote no longer exists on the server
                if (((AceException) throwable).getCode() == 601) {
                    DbManager.getInstance().getVoteLocalRepository().deleteVote(voteId);
                }
            }
        });
    }

    @Override
    public Observable<List<com.belrebex.qoffice.biz.vote.model.VoteUser>> getVoteVoters(long voteId, int option) {
        return Observable.create((ObservableEmitter<List<com.belrebex.qoffice.biz.vote.model.VoteUser>> emitter) -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<VoteUser> totalUserInfos = new ArrayList<>();
                int ret;
                // Any option other than -1 fetches the voters of that one option; -1 fetches the
                // full attender list.
                if (option != -1) {
                    ret = VoteSrvClient.get().getSingleOptResult(voteId, option, totalUserInfos);
                } else {
                    ret = VoteSrvClient.get().getTheAttendersByAtt(voteId, totalUserInfos);
                }
                if (ret == 0) {
                    emitter.onNext(VoteMapper.INSTANCE.toVoteUser(totalUserInfos));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret));
                }
            }
        });
    }

    @Override
    public Observable<VoteMembers> getVoteMembers(long voteId) {
        return Observable.create((ObservableEmitter<VoteMembers> emitter) -> {
            if (isThereInternetConnection()) {
                ArrayList<VoteUser> totalUserInfos = new ArrayList<>();
                ArrayList<VoteUser> notVoteUsers = new ArrayList<>();
                // The first list filled by the client becomes voted and the second becomes
                // notVoted.
                int ret = VoteSrvClient.get().getTheAttendersByCreator(voteId, totalUserInfos, notVoteUsers);
                if (ret == 0) {
                    VoteMembers voteMembers = new VoteMembers();
                    voteMembers.voted = VoteMapper.INSTANCE.toVoteUser(totalUserInfos);
                    voteMembers.notVoted = VoteMapper.INSTANCE.toVoteUser(notVoteUsers);
                    emitter.onNext(voteMembers);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            } else {
                emitter.onError(new NetworkConnectionException(AppContext.getContext().getResources().getString(R.string.net_error)));
            }
        });
    }

    @Override
    public Observable<VoteFileVo> exportVote(long voteId) {
        return Observable.create((ObservableEmitter<VoteFileVo> emitter) -> {
            if (isThereInternetConnection(emitter)) {
                MutableString path = new MutableString();
                MutableString key = new MutableString();
                MutableValue md5Str = new MutableValue();
                // The three out values are passed to VoteFileVo together with the vote id.
                int ret = VoteSrvClient.get().exportVoteInfo(voteId, path, key, md5Str);
                if (ret == 0) {
                    emitter.onNext(new VoteFileVo(voteId, path.get(), key.get(), md5Str.get()));
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            }
        });
    }

    @Override
    public Completable makeSelection(long voteId, ArrayList<Integer> options) {
        return Completable.create((CompletableEmitter emitter) -> {
            if (isThereInternetConnection()) {
                // The chosen option indices are sent exactly as the caller passed them.
                int ret = VoteSrvClient.get().makeASelection(voteId, options);
                if (ret == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(ret, ErrorUtils.getVoteErrorText(ret)));
                }
            } else {
                emitter.onError(new NetworkConnectionException(AppContext.getContext().getResources().getString(R.string.net_error)));
            }
        }).doOnComplete(() -> {
            // checkStatus 2 overwrites the cached user status with 2 whatever it was before, for
            // example 0 or 1.
            DbManager.getInstance().getVoteLocalRepository().updateUserStatus(voteId, 2, 2);
        });
    }
}
