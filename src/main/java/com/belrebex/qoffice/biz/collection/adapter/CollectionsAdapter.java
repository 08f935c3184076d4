/*
 * Shows saved collection items in a RecyclerView: one row per item plus a trailing footer, or a
 * single empty-state row when there are no items. getItemViewType maps each item's content type to
 * a row type, and onCreateViewHolder inflates the matching holder and attaches the click handlers.
 * onBindViewHolder passes the item to the holder's bind, which also stores it as the row's tag;
 * the handlers read the item back from that tag. With a non-empty targetId a tap offers the item
 * for selection and returns it to the calling activity. Otherwise a tap opens the item and a long
 * press offers forward or delete through the listener.
 */
package com.belrebex.qoffice.biz.collection.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.core.widget.dialog.ForwardDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.core.widget.progress.ChatPlayView;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.collection.CollectionDetailActivity;
import com.belrebex.qoffice.biz.collection.CollectionActionListener;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.im.MultiMsgActivity;
import com.belrebex.qoffice.biz.im.model.AssistantVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.navigation.PositionLookActivity;
import com.belrebex.qoffice.file.EventReporter;
import com.belrebex.sscy.R;

import java.util.List;

public class CollectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to Activity by the tap handler and by showSelectDialog, so rows that can be tapped need
     * an Activity context here.
     */
    private Context           context;

    /**
     * Stored by reference, not copied. The caller's later changes to this list appear after a
     * notify call, such as the one in setFooterLoading.
     */
    private List<CollectionVo> items;

    /**
     * Starts true, so the footer shows the progress bar until setFooterLoading(false) switches it
     * to the no-more text.
     */
    private boolean footerLoading = true;

    /**
     * Receives forward and delete requests from the long-press menu, which exists only when
     * targetId is empty.
     */
    private CollectionActionListener listener;

    /**
     * 如果是会话选择收藏，这个字段显示会话Id
     */
    private String targetId;

    /**
     * A value of 1 gives the selection dialog a user target, and 2 gives it a group target whose
     * id is parsed from targetId. Any other value leaves the dialog without a target.
     */
    private int sourceType;

    /**
     * Passed to the selection dialog together with the user or group target.
     */
    private String sourceName;

    public CollectionsAdapter(Context context, List<CollectionVo> items, CollectionActionListener listener, String targetId, int sourceType, String sourceName) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is how the footer picks up the new state
     * through onBindViewHolder.
     */
    public void setFooterLoading(boolean footerLoading) {
        this.footerLoading = footerLoading;
        notifyDataSetChanged();
    }

    /**
     * Positions 0 to size-1 are items and position size is the footer; with no items the only row
     * is the empty view. Example: with 3 items, positions 0–2 are mapped by content type and
     * position 3 is the footer, type 1.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (CollectionUtils.isEmpty(items)) {
            type = 2;
        } else if (position > items.size() -1) {
            type = 1;
        } else {
            // Content type maps to row type as follows: 2 to picture (5), 3 to audio (4), 10 to
            // link (6), 26 to position (7), 31 to merged messages (8) and 35 to video (9). Every
            // other content type, including 1, is drawn as a text row (3).
            switch (items.get(position).getContentType()) {
                case 2:
                    type = 5;
                    break;
                case 3:
                    type = 4;
                    break;
                case 10:
                    type = 6;
                    break;
                case 26:
                    type = 7;
                    break;
                case 31:
                    type = 8;
                    break;
                case 35:
                    type = 9;
                    break;
                default:
                    type = 3;
                    break;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        View view;
        // The footer and empty-view cases return early, so those rows get neither a click nor a
        // long-press handler. Every content row falls through to the listener setup below.
        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.item_collection_footer, parent, false);
                return new FooterViewHolder(view);
            case 5:
                view = layoutInflater.inflate(R.layout.item_collection_picture, parent, false);
                holder = new PictureViewHolder(view);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_collection_audio, parent, false);
                holder = new AudioViewHolder(view);
                break;
            case 6:
                view = layoutInflater.inflate(R.layout.item_collection_link, parent, false);
                holder = new LinkViewHolder(view);
                break;
            case 9:
                view = layoutInflater.inflate(R.layout.item_collection_vedio, parent, false);
                holder = new VedioViewHolder(view);
                break;
            case 8:
                view = layoutInflater.inflate(R.layout.item_collection_multi, parent, false);
                holder = new MultiViewHolder(view);
                break;
            case 7:
                view = layoutInflater.inflate(R.layout.item_collection_position, parent, false);
                holder = new PositionViewHolder(view);
                break;
            case 2:
                // The empty state is built in code rather than inflated. It is sized to fill the
                // list and its main button is hidden.
                StandardEmptyView emptyView = new StandardEmptyView(context);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                emptyView.setImageRes(com.belrebex.base.R.drawable.empty_collecting);
                emptyView.setTitle(R.string.empty_collection_title);
                emptyView.setSubTitle(R.string.empty_collection_subtitle);
                emptyView.setMainButtonVisibility(View.GONE);
                return new EmptyViewHolder(emptyView);
            default:
                view = layoutInflater.inflate(R.layout.item_collection_text, parent, false);
                holder = new TextViewHolder(view);
                break;
        }

        // The handler reads the item from the view tag, which CommonViewHolder.bind sets on every
        // bind, so a recycled row acts on the item it currently shows. The debouncing listener
        // makes a quick double tap act once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CollectionVo vo = (CollectionVo) v.getTag();
                // In selection mode every item goes to the selection dialog whatever its content
                // type.
                if (!TextUtils.isEmpty(targetId)) {
                    EventReporter.onEvent(EventIds.COLLECTION_SELECT_CLICK);
                    showSelectDialog(vo);
                } else {
                    EventReporter.onEvent(EventIds.COLLECTION_ITEM_CLICK);
                    // Types 1, 2, 3 and 35 open the detail screen and type 26 opens the position
                    // screen, each for a result with request code 10001. Type 10 opens the link's
                    // URL only when the item has link data. Type 31 opens the merged messages
                    // without a result. Any other type does nothing on tap.
                    switch (vo.getContentType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 35:
                            CollectionDetailActivity.startForResult((Activity) context, vo, 10001);
                            break;
                        case 10:
                            AssistantVo linkVo = vo.getAssistantVo();
                            if (linkVo != null) {
                                CommonWebViewActivity.startForResultWithUniqueId((Activity) context, linkVo.getUrl(), vo.getUniqueId(), 10001);
                            }
                            break;
                        case 26:
                            PositionLookActivity.startForResult((Activity) context, vo, 10001);
                            break;
                        case 31:
                            MultiMsgActivity.start(context, vo.getName(), vo.getList());
                            break;
                    }
                }
            }
        });
        // The long-press menu exists only outside selection mode; in selection mode a long press
        // has no handler.
        if (TextUtils.isEmpty(targetId)) {
            view.setOnLongClickListener(v -> {
                CollectionVo vo = (CollectionVo) v.getTag();
                if (vo != null) {
                    final String[] actions = new String[]{
                            context.getResources().getString(com.belrebex.base.R.string.forward),
                            context.getResources().getString(com.belrebex.base.R.string.delete)
                    };
                    final ListDialog listDialog = new ListDialog(context, "", actions);
                    // The dialog is dismissed before the listener runs. Index 0 forwards; any
                    // other index deletes, which with two actions means index 1.
                    listDialog.setOnItemClickListener((dialog, view1, position, id) -> {
                        listDialog.dismiss();
                        if (position == 0) {
                            listener.onForward(context, vo);
                        } else {
                            listener.onDelete(vo);
                        }
                    });
                    listDialog.show();
                }
                // Returning true consumes the long press, so it does not also fire a click.
                return true;
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row needs no data.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        // The row past the last item is the footer. It shows the progress bar or the no-more text
        // according to footerLoading.
        if (position > items.size() - 1) {
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).setLoadingState(footerLoading);
            }
            return;
        }
        CollectionVo vo = items.get(position);
        // Every content holder extends CommonViewHolder, and its overridden bind fills both the
        // shared and the type-specific views.
        if (holder instanceof CommonViewHolder) {
            ((CommonViewHolder) holder).bind(vo);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, or a single row for the empty view. Example: 0 items give
        // 1 row and 5 items give 6.
        return CollectionUtils.isEmpty(items) ? 1 : items.size() + 1;
    }

    /**
     * Holder for the empty view; it binds nothing.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Never bound on its own. Each subclass constructor calls ButterKnife.bind, and the subclass's
     * _ViewBinding first binds these shared fields through
     * CollectionsAdapter$CommonViewHolder_ViewBinding.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(com.belrebex.base.R.id.time_tv)
        TextView  timeTv;

        @BindView(com.belrebex.base.R.id.group_avatar)
        GroupAvatarItemView mGridView;

        public CommonViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The tag must be set on every bind, because the click and long-press handlers read the
         * item back from it.
         */
        public void bind(CollectionVo vo) {
            itemView.setTag(vo);
            nameTv.setText(vo.getName());
            timeTv.setText(TimeUtils.formatTime(vo.getCollectTime()));
            // uidType 1 treats uid as a group id. A group with more than one member shows the
            // avatar grid and returns early. A uid that fails to parse or parses to 0 falls back
            // to the default head image, and so does an unknown or one-member group. Example: uid
            // "abc" leaves cid at 0 and shows the default.
            if (vo.getUidType() == 1) {
                long cid = 0;
                try {
                    cid = Long.parseLong(vo.getUid());
                } catch (Throwable e) {
                }
                if(cid != 0){
                    GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(cid);
                    if (groupVo != null && groupVo.members != null && groupVo.members.size() > 1) {
                        mGridView.setVisibility(View.VISIBLE);
                        avatarView.setVisibility(View.GONE);
                        mGridView.setAvatar(groupVo);
                        return;
                    }
                }

                // Both views' visibility is set in every branch, because a recycled holder may
                // still show the previous row's state.
                mGridView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setDefaultAvatar("a", com.belrebex.base.R.drawable.xx_ic_head_default);
            } else {
                mGridView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setAvatar(vo.getName(), vo.getUid());
            }
        }
    }

    class TextViewHolder extends CommonViewHolder {
        @BindView(R.id.content_tv)
        TextView contentTv;

        public TextViewHolder(View itemView) {
            super(itemView);
            // Binds contentTv and, through the common binding called first, the shared fields as
            // well; the other holders' constructors rely on the same chain.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            // The text content is formatted by MessageTextFormatter using the application context.
            contentTv.setText(MessageTextFormatter.format(com.belrebex.component.AppContext.getContext(), vo.getTextVo()));
        }


    }

    class PictureViewHolder extends CommonViewHolder {
        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            PictureVo pictureVo = vo.getPictureVo();
            // A controller is built only when both the stored URL and the one returned by
            // AppUtils.getImageUrl are non-empty. Auto-play makes an animated image start once it
            // has loaded.
            if (pictureVo != null && !TextUtils.isEmpty(pictureVo.getUrl())) {
                // 动图
                String imgUrl = AppUtils.getImageUrl(pictureVo.getUrl());
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).build();
                    simpleDraweeView.setController(controller);
                }
            }
        }
    }

    class AudioViewHolder extends CommonViewHolder {
        @BindView(R.id.record_view)
        ChatPlayView recordView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            AudioVo audioVo = vo.getAudioVo();
            // A recycled row may have hidden the play view, so it is shown again whenever audio
            // data exists.
            if (audioVo != null) {
                recordView.setVisibility(View.VISIBLE);
                recordView.setAudio(audioVo.getUrl(), audioVo.getDuration());
                recordView.setRecordBackground(com.belrebex.base.R.drawable.xx_qp_other_grey);
            } else {
                recordView.setVisibility(View.GONE);
            }

        }
    }

    class MultiViewHolder extends CommonViewHolder {
        @BindView(com.belrebex.base.R.id.name1)
        TextView name1;

        @BindView(R.id.content1)
        TextView content1;

        @BindView(com.belrebex.base.R.id.name2)
        TextView name2;

        @BindView(R.id.content2)
        TextView content2;

        public MultiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            // At most the first two messages are previewed. One message hides the second row, two
            // or more fill both rows, and a null or empty list hides all four views.
            // bindMessageRow makes its row visible again, undoing a hide left over from a recycled
            // row.
            if (vo.getList() != null && vo.getList().size() != 0) {
                if (vo.getList().size() == 1) {
                    name2.setVisibility(View.GONE);
                    content2.setVisibility(View.GONE);
                    bindMessageRow(name1, content1, vo.getList().get(0));
                } else {
                    bindMessageRow(name1, content1, vo.getList().get(0));
                    bindMessageRow(name2, content2, vo.getList().get(1));
                }
            } else {
                name1.setVisibility(View.GONE);
                content1.setVisibility(View.GONE);
                name2.setVisibility(View.GONE);
                content2.setVisibility(View.GONE);
            }

        }
    }

    class PositionViewHolder extends CommonViewHolder {
        @BindView(R.id.pic_view)
        SimpleDraweeView picView;

        @BindView(R.id.position_title_tv)
        TextView positionTitleTv;

        @BindView(R.id.city_position_tv)
        TextView cityPositionTv;

        public PositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            PositionVo positionVo = vo.getPositionVo();
            // Title and address are set whenever position data exists. The map image is requested
            // through AppUtils.getMapImageUrl only when its URL is non-empty.
            if (positionVo != null) {
                if (!TextUtils.isEmpty(positionVo.getUrl())) {
                    String url = AppUtils.getMapImageUrl(positionVo.getUrl());
                    picView.setImageURI(url);
                }
                positionTitleTv.setText(positionVo.getTitle());
                cityPositionTv.setText(positionVo.getAddress());
            }
        }
    }

    class LinkViewHolder extends CommonViewHolder {
        @BindView(R.id.pic_view)
        SimpleDraweeView picView;

        @BindView(R.id.link_title_tv)
        TextView linkTitleTv;

        public LinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            AssistantVo assistantVo = vo.getAssistantVo();
            // The title is set whenever link data exists; the preview image is set only when an
            // image URL is present.
            if (assistantVo != null) {
                if (!TextUtils.isEmpty(assistantVo.getImage())) {
                    picView.setImageURI(assistantVo.getImage());
                }
                linkTitleTv.setText(assistantVo.getTitle());

            }
        }
    }

    class VedioViewHolder extends CommonViewHolder {
        @BindView(R.id.vedio_image)
        SimpleDraweeView simpleDraweeView;

        @BindView(R.id.vedio_image_mask)
        View mask;

        @BindView(R.id.vedio_size)
        TextView sizeView;

        @BindView(R.id.vedio_duration)
        TextView durationView;

        public VedioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CollectionVo vo) {
            super.bind(vo);
            // The mask is hidden on every bind.
            mask.setVisibility(View.GONE);
            VedioVo videoVo = vo.getVedioVo();
            if (videoVo != null) {
                sizeView.setText(FileSizeFormatter.format(videoVo.getSize()));
                // Formats the duration as minutes:seconds, padding seconds below 10 with a zero.
                // Examples: 125 gives 2:05, 70 gives 1:10, and 3600 gives 60:00 because no hour
                // field is produced.
                long duration = videoVo.getDuration();
                if (duration % 60 > 9){
                    durationView.setText(duration / 60 + ":" + duration % 60);
                }else {
                    durationView.setText(duration / 60 + ":0" + duration % 60);
                }
                String imgUrl = AppUtils.getImageUrl(videoVo.getPictureUrl());
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Before the image is set, the thumbnail is resized to a fixed 230×130 dp,
                    // converted to pixels for the screen density.
                    ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                    layoutParams.width = CommonUtils.dpToPxWithDensity(context, 230.0F);
                    layoutParams.height = CommonUtils.dpToPxWithDensity(context, 130.0F);
                    simpleDraweeView.setLayoutParams(layoutParams);
                    simpleDraweeView.setImageURI(imgUrl);
                }
            }
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.no_more_tv)
        TextView    noMoreTv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Exactly one of the two views is visible: loading shows the progress bar, otherwise the
         * no-more text.
         */
        public void setLoadingState(boolean loading) {
            if (loading) {
                progressBar.setVisibility(View.VISIBLE);
                noMoreTv.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                noMoreTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes both views visible, then shows the sender name with a trailing colon. Type 1 content
     * is formatted as text; any other type is reduced to a summary by AppUtils.getMessageSummary.
     */
    private void bindMessageRow(TextView name, TextView content, MessageVo vo) {
        name.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        name.setText(vo.name + ":");
        if (vo.type == 1) {
            content.setText(MessageTextFormatter.format(com.belrebex.component.AppContext.getContext(), vo.content));
        } else {
            content.setText(AppUtils.getMessageSummary(vo.type, vo.content));
        }
    }

    /**
     * When the user confirms, the chosen item goes back to the launching activity as the "data"
     * extra with RESULT_OK, and the activity finishes. With sourceType 2, Long.valueOf throws
     * NumberFormatException if targetId isn't a decimal number. An unknown group leaves the dialog
     * without a target, but the dialog is still shown.
     */
    private void showSelectDialog(CollectionVo vo) {
        ForwardDialog forwardDialog = new ForwardDialog(context, () -> {
            Activity activity = (Activity) context;
            Intent intent = new Intent();
            intent.putExtra("data", vo);
            activity.setResult(Activity.RESULT_OK, intent);

            activity.finish();
        });

        if( sourceType == 1){
            forwardDialog.setUserTarget(targetId, sourceName);
        }else if(sourceType == 2){
            GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(targetId));
            if (groupVo != null) {
                forwardDialog.setGroupTarget(groupVo.cid, sourceName);
            }
        }

        // show is skipped when the dialog already reports itself as showing.
        if(!forwardDialog.isShowing()){
            forwardDialog.show();
        }
    }
}
