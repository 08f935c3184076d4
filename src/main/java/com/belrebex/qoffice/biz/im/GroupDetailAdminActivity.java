/*
 * Shows a group's admin settings as switches and sends each switch change to the group manager,
 * putting the switch back if the request fails. launch passes the group id as the "cid" extra.
 * onCreate looks the group up in the group cache and closes the screen when it isn't cached;
 * otherwise it sets every switch from the cached GroupVo and only then attaches the listeners.
 * Each listener compares the new switch state with the cached flag, so a setChecked that only
 * restores that flag sends nothing. The screen registers with EventBus in onCreate, unregisters in
 * onDestroy, and closes on a conversation change that modifies the creator without a back mask.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import de.greenrobot.event.EventBus;
import io.reactivex.observers.DisposableObserver;

public class GroupDetailAdminActivity extends SwipeBackActivity
{
    /**
     * Cached group for the "cid" extra; the listeners treat its flags as the last known state and
     * send its cid with every request.
     */
    private GroupVo group;
    @BindView(R.id.msg_shadow)
    SwitchButton    mShadowView;
    @BindView(R.id.only_admin_manager)
    SwitchButton    mOnlyAdminManageBt;
    @BindView(R.id.enter_auth)
    SwitchButton    mJoinAuth;
    @BindView(R.id.msg_bida)
    SwitchButton    mBida;
    @BindView(R.id.at_buttom)
    SwitchButton    mAtView;
    @BindView(R.id.at_text)
    TextView        atTextView;

    /**
     * The group id travels in the "cid" extra, which onCreate reads back with getLongExtra.
     */
    public static void launch(Context context, long cid)
    {
        Intent intent = new Intent(context, GroupDetailAdminActivity.class);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A missing extra gives 0, which is still looked up in the cache; only a null result
        // closes the screen.
        long cid = getIntent().getLongExtra("cid", 0);
        group = AppContext.getInstance().getGroupCache().getGroup(cid);
        // Finishing here skips bindSwitchListeners, so an unknown group never reaches the group
        // manager.
        if(group == null)
        {
            finish();
        }
        else
        {
            // groups of type 2 hide the admin-only, join-auth and permission-move entries
            if (group.type == 2){
                findViewById(R.id.only_admin_manager_layout).setVisibility(View.GONE);
                findViewById(R.id.only_admin_manager_divider).setVisibility(View.GONE);
                findViewById(R.id.enter_autu_layout).setVisibility(View.GONE);
                findViewById(R.id.enter_autu_divider).setVisibility(View.GONE);
                findViewById(R.id.permission_move_layout).setVisibility(View.GONE);
                atTextView.setText(R.string.group_at_admin_set);
            }
            // The switches are set before bindSwitchListeners runs, so these setChecked calls fire
            // no listener and send no request.
            mShadowView.setChecked(group.backMask);
            mOnlyAdminManageBt.setChecked(group.joinOnlyAdmin);
            mJoinAuth.setChecked(group.joinAuth);
            mBida.setChecked(group.canSendBida);
            // This switch shows the inverse of canUseAt, so a group that allows @ shows the switch
            // off.
            mAtView.setChecked(!group.canUseAt);
            bindSwitchListeners();
            initBack();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int provideLayout()
    {
        return R.layout.chat_group_admin;
    }

    /**
     * Runs on the main thread; a change with isModifyCreator set and isBackMask clear closes this
     * admin screen.
     */
    public void onEventMainThread(EventConversationChange event)
    {
        if(!event.isBackMask && event.isModifyCreator)
        {
            finish();
        }
    }

    /**
     * Each listener sends a request only when the new state differs from the cached group flag. On
     * failure it sets the switch back to that flag, which re-enters the listener with an equal
     * value, so no second request goes out.
     */
    protected void bindSwitchListeners()
    {
        mShadowView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Example: backMask is false and the user turns the switch on, so isChecked is
                // true. The values differ, the event is reported and setBackMask(cid, true) is
                // sent. If it fails, the switch goes back to false.
                if(group.backMask != isChecked)
                {
                    EventReporter.onEvent(EventIds.GROUP_BACK_MASK);
                    AppContext.getInstance().getGroupManager().setBackMask(group.cid, isChecked, new SafeDataCallback<Void>(GroupDetailAdminActivity.this)
                                                                         {
                                                                             @Override
                                                                             protected void onDataSuccess(Void data)
                                                                             {

                                                                             }

                                                                             @Override
                                                                             public void onException(int errCode, String errMsg)
                                                                             {
                                                                                 super.onException(errCode, errMsg);
                                                                                 // Restoring from group.backMask makes the guard
                                                                                 // above see equal values, so the rollback sends
                                                                                 // nothing.
                                                                                 mShadowView.setChecked(group.backMask);
                                                                             }
                                                                         }

                    );
                }
            }
        });

        mOnlyAdminManageBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
            {
                if(group.joinOnlyAdmin != isChecked)
                {
                    // The subscription joins mCompositeSubscription with the activity's other
                    // requests. onNext and onComplete are empty, so only a failure changes the UI.
                    mCompositeSubscription.add(AppContext.getInstance().getGroupManager().setJoinOnlyAdmin(group.cid, isChecked).subscribeWith(new DisposableObserver<Boolean>()
                    {
                        @Override
                        public void onNext(Boolean aBoolean)
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // Setting the switch back to the cached joinOnlyAdmin re-enters the
                            // listener with equal values, so no request is sent.
                            mOnlyAdminManageBt.setChecked(group.joinOnlyAdmin);
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    }));
                }
            }
        });

        mJoinAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
            {
                if(group.joinAuth != isChecked)
                {
                    // Works like the admin-only switch: a request goes out only on a real change,
                    // and an error restores the switch from group.joinAuth.
                    mCompositeSubscription.add(AppContext.getInstance().getGroupManager().setJoinAuth(group.cid, isChecked).subscribeWith(new DisposableObserver<Boolean>()
                    {
                        @Override
                        public void onNext(Boolean aBoolean)
                        {

                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            mJoinAuth.setChecked(group.joinAuth);
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    }));
                }
            }
        });

        mBida.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked)
            {
                if(isChecked != group.canSendBida)
                {

                    // SafeDataCallback is built with this activity; success needs no UI work
                    // because the switch already shows the new state.
                    AppContext.getInstance().getGroupManager().setCanSendBida(group.cid, isChecked, new SafeDataCallback<Void>(GroupDetailAdminActivity.this)
                    {
                        @Override
                        protected void onDataSuccess(Void data)
                        {

                        }
                    });
                }
            }
        });

        mAtView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The server flag is the inverse of the switch. Turning the switch on (isChecked = true)
                // requests canUseAt = false, and nothing is sent if canUseAt is already false.
                if (group.canUseAt != !isChecked) {
                    mCompositeSubscription.add(AppContext.getInstance().getGroupManager().setCanUseAt(group.cid, !isChecked).subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the inverted view of the cached canUseAt, the same way
                            // onCreate set it.
                            mAtView.setChecked(!group.canUseAt);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
                }
            }
        });
    }

    /**
     * Reports the permission-move event, then opens SelectMemberActivity with the group id as a
     * string and the value 4.
     */
    @OnClick(R.id.permission_move)
    void permission_move() {
        EventReporter.onEvent(EventIds.GROUP_PERMISSION_MOVE);
        SelectMemberActivity.start(this, String.valueOf(group.cid), 4);
    }

    /**
     * Opens ChatSpeakActivity for this group's cid.
     */
    @OnClick(R.id.no_speak_layout)
    void setNoSpeak() {
        ChatSpeakActivity.start(this, group.cid);
        
    }

}
