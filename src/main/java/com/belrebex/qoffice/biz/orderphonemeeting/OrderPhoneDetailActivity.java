/*
 * Shows one booked phone meeting in detail. An id from the launching Intent goes to the presenter,
 * which answers through showOrderPhone, onOrderPhoneError and the success callbacks. Each of these
 * replaces or acts on the shared orderPhone field and then redraws through refreshView or closes
 * the screen. refreshView derives every state it sets from orderPhone alone: subject, time,
 * reminder, status badge, member groups, the bottom action and the more button. It hides the body
 * while orderPhone is null. Member taps, the bottom action and the more menu all read orderPhone
 * when tapped. The edited flag records changes made here, so closing the screen returns RESULT_OK
 * to a caller that asked for a result.
 */
package com.belrebex.qoffice.biz.orderphonemeeting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.common.collect.Lists;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.core.util.DialogUtils;
import com.belrebex.core.widget.ActionListPopup;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderMemberVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.model.MemberAble;
import com.belrebex.qoffice.biz.workbench.widget.MemberStatusLayout;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter calls the OrderPhoneDetailView methods below, and
 * each one that changes data ends in refreshView or finish.
 */
public class OrderPhoneDetailActivity extends SwipeBackActivity implements OrderPhoneDetailContract.OrderPhoneDetailView {
    /**
     * Created and attached in onCreate and detached in onDestroy; all loading, joining, cancelling
     * and deleting goes through it.
     */
    private OrderPhoneDetailPresenterImpl presenter;
    /**
     * The meeting being shown. It is null until the presenter delivers it, and it is replaced
     * wholesale when the edit screen returns; refreshView treats null as nothing to show.
     */
    private OrderPhoneVo orderPhone;
    @BindView(com.hpplay.link.R.id.title)
    TextView titleTv;
    @BindView(R.id.more_fi)
    FontIcon moreFi;

    @BindView(R.id.member_statue_tv)
    TextView memberStatueTv;
    @BindView(R.id.member_arrow_iv)
    FontIcon memberArrowIv;
    @BindView(R.id.member_layout)
    RelativeLayout memberLayout;

    @BindView(R.id.readed_status_layout)
    MemberStatusLayout readedStatusLayout;
    @BindView(R.id.refuse_status_layout)
    MemberStatusLayout refuseStatusLayout;
    @BindView(R.id.unread_status_layout)
    MemberStatusLayout unreadStatusLayout;

    @BindView(R.id.receive_status_layout)
    MemberStatusLayout receiveStatusLayout;
    @BindView(R.id.not_receive_status_layout)
    MemberStatusLayout notReceiveStatusLayout;

    @BindView(R.id.body_scroll_view)
    CustomScrollView bodyScrollView;
    @BindView(R.id.refuse_fi)
    FontIcon refuseFi;
    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.refuse_layout)
    LinearLayout refuseLayout;
    @BindView(R.id.avatar_view)
    AvatarImageView avatarView;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.subject_tv)
    TextView subjectTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(com.belrebex.base.R.id.status_iv)
    ImageView statusIv;

    @BindView(R.id.order_remind_tv)
    TextView orderRemindTv;
    @BindView(R.id.order_remind_layout)
    LinearLayout orderRemindLayout;

    /**
     * Set once something here changed the meeting (the edit screen returned, or a join or cancel
     * succeeded); both exit paths turn it into RESULT_OK.
     */
    private boolean edited = false;

    /**
     * Plain launch with no request code, so any result this screen sets on exit reaches no one.
     */
    public static void startDetail(Context context, long orderId) {
        Intent intent = new Intent(context, OrderPhoneDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Use this when the caller must learn about changes: it gets RESULT_OK after a delete, after
     * error status 1003, or on exit when edited is set.
     */
    public static void startDetailForResult(Activity activity, long orderId, int requestCode) {
        Intent intent = new Intent(activity, OrderPhoneDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new OrderPhoneDetailPresenterImpl();
        // Attaching before loadOrderPhone lets the presenter's callbacks reach this screen.
        presenter.attachView(this);

        // The -1 default makes a missing extra fail the check below, the same way a negative id
        // does.
        long orderId = getIntent().getLongExtra("orderId", -1);
        if (orderId < 0) {
            showToast(getResources().getString(com.belrebex.base.R.string.resource_does_not_exist));
            finish();
        } else {
            titleTv.setText(getString(R.string.order_phone_member_detail_title));
            bindClickListeners();
            presenter.loadOrderPhone(orderId);
            // orderPhone is still null here unless the presenter answered synchronously, so this
            // first pass hides the body and the bottom action until showOrderPhone redraws.
            refreshView();
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_order_phone_detail;
    }

    /**
     * The listeners read orderPhone when tapped, not when bound, so they see whatever the latest
     * load or edit stored.
     */
    private void bindClickListeners() {
        setOnClickListener(memberLayout, v -> {
            // Once the meeting is over, the summary shows call-answer status instead of read and
            // refused status, matching which status layouts refreshView leaves visible.
            if (orderPhone.getStatus() == OrderPhoneVo.STATUS_OVER) {
                OrderMemberUtils.showReceiveStatus(this, orderPhone.getMembers());
            } else {
                OrderMemberUtils.showOrderMemberStatus((Context) OrderPhoneDetailActivity.this, orderPhone.getMembers());
            }
        });

        setOnClickListener(readedStatusLayout, v -> {
            // The trailing 2 here and the 1 on the unread and not-received layouts are passed
            // straight through to OrderMemberUtils, which chooses what to list from them.
            OrderMemberUtils.showOrderMemberStatus(OrderPhoneDetailActivity.this, orderPhone.getMembers(), 2);
        });

        setOnClickListener(refuseStatusLayout, v -> {
            OrderMemberUtils.showOrderMemberStatus((Context) OrderPhoneDetailActivity.this,
                    orderPhone.getMembers());
        });

        setOnClickListener(unreadStatusLayout, v -> {
            OrderMemberUtils.showOrderMemberStatus(OrderPhoneDetailActivity.this, orderPhone.getMembers(), 1);
        });

        setOnClickListener(receiveStatusLayout, v -> {
            OrderMemberUtils.showReceiveStatus(this, orderPhone.getMembers());
        });

        setOnClickListener(notReceiveStatusLayout, v -> {
            OrderMemberUtils.showReceiveStatus(OrderPhoneDetailActivity.this, orderPhone.getMembers(), 1);
        });

        setOnClickListener(refuseLayout, v -> {
            // The action is picked by the label refreshView last wrote into refuseTv, so these
            // string resources must stay in step with refreshView. A refused member's label
            // matches neither branch, and the tap does nothing.
            if (getString(R.string.meet_cant_attend).equals(refuseTv.getText().toString())) {
                showRefuseReasonDialog();
            } else if (getString(com.belrebex.base.R.string.call_again).equals(refuseTv.getText().toString())) {
                // The call includes every member plus the creator, who is appended last to the
                // mapped list.
                List<PhoneMemberVo> phoneMemberVoList = OrderPhoneMapper.INSTANCE.member2MemberList(orderPhone.getMembers());
                phoneMemberVoList.add(OrderPhoneMapper.INSTANCE.member2Member(orderPhone.getCreator()));
                GroupPhoneCallActivity.startCallWithMembers(OrderPhoneDetailActivity.this, phoneMemberVoList);
            }
        });

        // Long-press copies the subject as displayed, which may be the fallback title built from
        // the creator's name.
        subjectTv.setOnLongClickListener(v -> {
            ClipboardUtils.copyToClipboard(subjectTv.getText().toString());
            showToast(getString(com.belrebex.base.R.string.copy_success));
            return true;
        });
    }

    /**
     * Offers three fixed reasons. The chosen label itself is stored on orderPhone as the reason
     * before the join request is sent, so the presenter reads it from there.
     */
    private void showRefuseReasonDialog() {
        List<String> items = Lists.newArrayList("时间冲突", "和我无关", "其他");
        ListDialog listDialog = new ListDialog(this, items);
        listDialog.setOnItemClickListener((parent, view, position, id) -> {
            listDialog.dismiss();
            orderPhone.setReason(items.get(position));
            presenter.joinOrderPhone(orderPhone);
        });
        listDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }


    /**
     * Rebuilds the screen from orderPhone, so it can be called after any change. The views it
     * toggles get an explicit visibility in each branch, because an earlier call may have shown or
     * hidden them.
     */
    @SuppressLint("SetTextI18n")
    private void refreshView() {
        if (orderPhone == null) {
            bodyScrollView.setVisibility(View.GONE);
            refuseLayout.setVisibility(View.GONE);
        } else {
            bodyScrollView.setVisibility(View.VISIBLE);

            avatarView.setAvatar(orderPhone.getCreator().getDisplayName(), orderPhone.getCreator().getUid());
            nameTv.setText(orderPhone.getCreator().getDisplayName());
            // A null or empty subject falls back to a title formatted with the creator's display
            // name.
            if (!TextUtils.isEmpty(orderPhone.getSubject())) {
                subjectTv.setText(orderPhone.getSubject());
            } else {
                subjectTv.setText(getString(R.string.order_phone_somes_meet, orderPhone.getCreator().getDisplayName()));
            }
            orderTimeTv.setText(DateUtils.formatDateTime(orderPhone.getBeginTime()));
            // remind type 2 is the message reminder
            if (orderPhone.getRemindType() == OrderPhoneVo.REMIND_MSG) {
                // For example, remindMin 15 fills the minute placeholder with 15; zero or less
                // uses the text that has no number.
                if (orderPhone.getRemindMin() > 0) {
                    orderRemindTv.setText(getString(R.string.order_phone_msg_remind_time, orderPhone.getRemindMin()));
                } else {
                    orderRemindTv.setText(getString(R.string.order_phone_msg_remind_time_2));
                }
            } else {
                if (orderPhone.getRemindMin() > 0) {
                    orderRemindTv.setText(getString(R.string.order_phone_remind_time, orderPhone.getRemindMin()));
                } else {
                    orderRemindTv.setText(getString(R.string.order_phone_remind_time_2));
                }
            }

            // status 3: cancelled, status 2: over
            if (orderPhone.getStatus() == OrderPhoneVo.STATUS_CANCEL) {
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(com.belrebex.base.R.drawable.order_phone_cancel);
            } else if (orderPhone.getStatus() == OrderPhoneVo.STATUS_OVER) {
                statusIv.setVisibility(View.VISIBLE);
                statusIv.setImageResource(com.belrebex.base.R.drawable.order_phone_over);
            } else {
                statusIv.setVisibility(View.GONE);
            }

            // Over meetings group members by whether they answered the call. Other states group
            // them as refused, unread or read, and the layouts of the other scheme are hidden.
            if (orderPhone.getStatus() == OrderPhoneVo.STATUS_OVER) {
                readedStatusLayout.setVisibility(View.GONE);
                refuseStatusLayout.setVisibility(View.GONE);
                unreadStatusLayout.setVisibility(View.GONE);

                List<MemberAble> receiveList = new ArrayList<>();
                List<MemberAble> notReceiveList = new ArrayList<>();

                if (!CollectionUtils.isEmpty(orderPhone.getMembers())) {
                    // The count is written only when there are members, so with none the text
                    // keeps whatever it held before.
                    memberStatueTv.setText("" + orderPhone.getMembers().size());

                    for (OrderMemberVo orderMemberVo : orderPhone.getMembers()) {
                        if (orderMemberVo.receivePhone()) {
                            receiveList.add(orderMemberVo);
                        } else {
                            notReceiveList.add(orderMemberVo);
                        }
                    }
                }


                // Empty lists are still passed, so each layout always gets its title and a list.
                receiveStatusLayout.setMembers(getString(R.string.phone_receive), receiveList);
                notReceiveStatusLayout.setMembers(getString(R.string.phone_not_receive), notReceiveList);
            } else {
                receiveStatusLayout.setVisibility(View.GONE);
                notReceiveStatusLayout.setVisibility(View.GONE);

                List<MemberAble> refuseList = new ArrayList<>();
                List<MemberAble> unReadList = new ArrayList<>();
                List<MemberAble> readedList = new ArrayList<>();

                if (!CollectionUtils.isEmpty(orderPhone.getMembers())) {
                    memberStatueTv.setText("" + orderPhone.getMembers().size());

                    for (OrderMemberVo orderMemberVo : orderPhone.getMembers()) {
                        // Refusal wins over read state: a member who refused without reading goes
                        // only to the refused list. The rest split on isRead, so each member lands
                        // in exactly one list.
                        if (orderMemberVo.getIsRefuse()) {
                            refuseList.add(orderMemberVo);
                            continue;
                        }

                        if (!orderMemberVo.getIsRead()) {
                            unReadList.add(orderMemberVo);
                            continue;
                        }

                        readedList.add(orderMemberVo);
                    }
                }

                readedStatusLayout.setMembers(getString(R.string.read), readedList);
                refuseStatusLayout.setMembers(getString(com.belrebex.base.R.string.refuse), refuseList);
                unreadStatusLayout.setMembers(getString(R.string.unread), unReadList);
            }


            // Shown by default; it is hidden again below only when the viewer is not a member of a
            // meeting that is neither cancelled nor over.
            refuseLayout.setVisibility(View.VISIBLE);

            // Cancelled or over meetings offer calling everyone again. The label set here is the
            // one the click handler matches on.
            if (orderPhone.getStatus() == OrderPhoneVo.STATUS_CANCEL
                    || orderPhone.getStatus() == OrderPhoneVo.STATUS_OVER) {
                refuseFi.setVisibility(View.VISIBLE);
                refuseFi.setText(com.belrebex.base.R.string.icon_font_dianhua);
                refuseTv.setText(com.belrebex.base.R.string.call_again);
                refuseTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
                refuseLayout.setClickable(true);
            } else {
                if (orderPhone.isInMember()) {
                    // A refused member sees an inert gray label with no icon, which the click
                    // handler does not match.
                    if (orderPhone.getIsRefuse()) {
                        refuseFi.setVisibility(View.GONE);
                        refuseTv.setText(R.string.refused);
                        refuseTv.setTextColor(getResources().getColor(R.color.c_gray3));
                        refuseLayout.setClickable(false);
                    } else {
                        refuseFi.setVisibility(View.VISIBLE);
                        refuseFi.setText(com.belrebex.base.R.string.icon_font_xiaolian);
                        refuseTv.setText(R.string.meet_cant_attend);
                        refuseTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_caution));
                        refuseLayout.setClickable(true);
                    }
                } else {
                    refuseLayout.setVisibility(View.GONE);
                }
            }


            // The more button appears when deletion is offered (status at or above STATUS_OVER) or
            // when the viewer owns the meeting and may still edit it. These are the same two
            // conditions showMoreMenu uses to fill its items.
            if (orderPhone.getStatus() >= OrderPhoneVo.STATUS_OVER || (orderPhone.belongMe() && orderPhone.canEdit())) {
                moreFi.setVisibility(View.VISIBLE);
            } else {
                moreFi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the items from the conditions refreshView used. If the meeting changed since then,
     * for example canEdit turned false on an open meeting, no items remain and the screen is
     * redrawn instead, which hides the more button.
     */
    private void showMoreMenu(View view) {
        List<ActionListPopup.ActionItem> items = new ArrayList<>();
        if (orderPhone != null) {
            if (orderPhone.belongMe() && orderPhone.canEdit()) {
                items.add(new ActionListPopup.ActionItem("", getString(R.string.order_phone_manager)));
                items.add(new ActionListPopup.ActionItem("", getString(R.string.order_phone_cancel_order)));
            }
        }

        if (orderPhone != null) {
            if (orderPhone.getStatus() >= OrderPhoneVo.STATUS_OVER) {
                items.add(new ActionListPopup.ActionItem("", getString(com.belrebex.base.R.string.delete)));
            }
        }

        if (items.size() == 0) {
            refreshView();
        } else {
            ActionListPopup popup = new ActionListPopup(this, items);
            // Debouncing drops taps that arrive in quick succession, so one choice runs one
            // action.
            popup.setOnItemClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    popup.dismiss();
                    // The tag is read as the index into items, and the action is chosen by
                    // comparing that item's text with the same string resources used above.
                    int index = (int) view.getTag();
                    String type = items.get(index).text;
                    if (type.equals(getString(R.string.order_phone_manager))) {
                        // canEdit is checked again at tap time because it may have changed since
                        // the menu was built; 20000 is the request code onActivityResult matches.
                        if (orderPhone.canEdit()) {
                            CreateOrEditOrderPhoneActivity.startForEdit(OrderPhoneDetailActivity.this, orderPhone.getOrderId(), 20000);
                        } else {
                            showToast(getString(R.string.order_phone_3_min_not_edit));
                            refreshView();
                        }
                    } else if (type.equals(getString(R.string.order_phone_cancel_order))) {
                        if (orderPhone.canEdit()) {
                            // The cancel request runs only after the user confirms;
                            // onCancelSuccess then redraws.
                            DialogUtils.showConfirmDialog(OrderPhoneDetailActivity.this, getString(R.string.order_phone_cancel_check),
                                    () -> presenter.cancelOrderPhone(orderPhone));
                        } else {
                            showToast(getString(R.string.order_phone_3_min_not_cancel));
                            refreshView();
                        }
                    } else if (type.equals(getString(com.belrebex.base.R.string.delete))) {
                        // Delete also waits for confirmation; onDeleteSuccess then closes the
                        // screen.
                        DialogUtils.showConfirmDialog(OrderPhoneDetailActivity.this, getString(com.belrebex.base.R.string.del_card),
                                () -> presenter.deleteOrderPhone(orderPhone));
                    }
                }
            });
            popup.show(view, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The back gesture and the back button in onClick both report RESULT_OK only when edited
        // is set; otherwise the default result stands.
        if (edited) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled edit changes nothing, so only RESULT_OK is handled.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 20000:
                // The edit screen returns the updated meeting under this key. It replaces
                // orderPhone outright before the redraw, and edited makes the change reach this
                // screen's caller.
                orderPhone = (OrderPhoneVo) data.getSerializableExtra("edit_orderPhoneVo");
                refreshView();
                edited = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void showOrderPhone(OrderPhoneVo orderPhoneVo) {
        orderPhone = orderPhoneVo;
        refreshView();

    }

    @Override
    public void onOrderPhoneError(int status, String errorMsg) {
        showToast(errorMsg);
        // Every error is shown as a toast, but status 1003 alone also closes the screen with
        // RESULT_OK, the same outcome as a delete.
        if (status == 1003) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onJoinSuccess() {
        // Marks the meeting as changed and redraws from orderPhone as it now stands.
        edited = true;
        refreshView();
    }

    @Override
    public void onCancelSuccess() {
        edited = true;
        refreshView();
    }

    @Override
    public void onDeleteSuccess(OrderPhoneVo orderPhoneVo) {
        // Closes at once with RESULT_OK, whatever the value of edited.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * The binding class routes the back and more_fi clicks here. Back hides the keyboard, then
     * closes under the same result rule as onBackPressed.
     */
    @OnClick({R.id.back, R.id.more_fi})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideKeyBoard();
                if (edited) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.more_fi:
                showMoreMenu(v);
                break;
            default:
                break;
        }
    }
}
