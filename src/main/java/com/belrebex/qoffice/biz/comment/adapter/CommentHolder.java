/*
 * Fills one comment row from a CommentInfo: sender avatar and name, optional reply target, time,
 * text, and attachments split into a file list and an image grid. Because RecyclerView reuses the
 * holder, bind sets every view's visibility, listener and children afresh each time instead of
 * relying on earlier state. Delete and reply taps go to the CommentListener passed in by the
 * adapter, and image taps open ShowImageActivity on the comment's image attachments.
 */
package com.belrebex.qoffice.biz.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.widget.scrollview.FlowLayout;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.TimeUtils;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.commentstruct.AttachmentInfo;
import com.belrebex.protocol.commentstruct.CommentInfo;
import com.belrebex.protocol.commentstruct.CommentToUser;
import com.belrebex.protocol.commentstruct.CommentUser;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.qoffice.biz.comment.CommentListener;
import com.belrebex.qoffice.biz.comment.model.CommentMapper;
import com.belrebex.qoffice.biz.im.ShowImageActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

public class CommentHolder extends RecyclerView.ViewHolder {


  private Context context;
  private CommentListener listener;
  @BindView(R.id.iv_sender_avatar)
  AvatarImageView mIvSenderAvatar;
  @BindView(R.id.tv_sender_name)
  TextView mTvSenderName;
  @BindView(R.id.tv_replay)
  TextView mTvReplay;
  @BindView(R.id.tv_to_user_name)
  TextView mTvToUserName;
  @BindView(R.id.tv_send_time)
  TextView mTvSendTime;
  @BindView(R.id.fi_comment)
  FontIcon mFiComment;
  @BindView(R.id.fi_delete)
  FontIcon mFiDelete;
  @BindView(R.id.tv_content)
  TextView mTvContent;
  @BindView(R.id.ll_file_container)
  LinearLayout mLlFileContainer;

  @BindView(R.id.fl_pic_list)
  FlowLayout mFlPicList;

  public CommentHolder(View itemView, Context context,
      CommentListener listener) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.context = context;
    this.listener = listener;
  }

  public void bind(final CommentInfo info) {
    final CommentUser fromUser = info.getFromUser();

    mIvSenderAvatar.setAvatar(fromUser.getName(),
        fromUser.getUid());

    String name;
    // Comments by the signed-in user show as 我 with a delete icon; anyone else's show their name
    // with a reply icon. Both branches set both icons so a reused row never keeps the other case's
    // icons.
    if (AccountManager.getInstance().getUserId()
        .equals(fromUser.getUid())) {
      name = "我";
      mFiComment.setVisibility(View.GONE);
      mFiDelete.setVisibility(View.VISIBLE);
    } else {
      name = fromUser.getName();
      mFiComment.setVisibility(View.VISIBLE);
      mFiDelete.setVisibility(View.GONE);
    }
    mTvSenderName.setText(name);

    CommentToUser toUser = info.getToUser();
    // The reply target appears only when a to-user exists and has a non-empty name.
    if (toUser != null && !TextUtils.isEmpty(toUser.getName())) {
      mTvReplay.setVisibility(View.VISIBLE);
      mTvToUserName.setVisibility(View.VISIBLE);
      mTvToUserName.setText(toUser.getName());
    } else {
      mTvReplay.setVisibility(View.GONE);
      mTvToUserName.setVisibility(View.GONE);
    }

    mTvSendTime.setText(TimeUtils.formatTime(info.getCommentTime()));

    // Listeners are replaced on every bind so they capture this bind's info and sender; the delete
    // handler reads getAdapterPosition at tap time, giving the row's current position after
    // earlier removals.
    mFiDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        listener.deleteComment(info, getAdapterPosition());
      }
    });

    mFiComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (listener != null) {
          listener.replyTo(fromUser.getName(), fromUser.getUid());
        }
      }
    });

    // Null or empty content hides the text view rather than leaving a blank line.
    if (TextUtils.isEmpty(info.getContent())) {
      mTvContent.setVisibility(View.GONE);
    } else {
      mTvContent.setVisibility(View.VISIBLE);
      mTvContent.setText(info.getContent());
    }

    // Clearing both containers first stops a reused row from piling up attachment views from
    // earlier comments.
    mLlFileContainer.removeAllViews();
    mFlPicList.removeAllViews();
    List<AttachmentInfo> attachs = info.getFiles();
    if (!CollectionUtils.isEmpty(attachs)) {
      List<AttachmentInfo> attachFiles = new ArrayList<>();
      List<AttachmentInfo> attachImages = new ArrayList<>();
      // Source 2 goes to the file list, everything else is shown as an image.
      for (AttachmentInfo attach : attachs) {
        if (attach.getSource() == 2) {
          attachFiles.add(attach);
        } else {
          attachImages.add(attach);
        }
      }

      // i counts file rows added so far; when it reaches attachFiles.size() the row just added is
      // the last one and its divider is hidden. With two files, only the second loses its divider.
      int i = 0;
      for (AttachmentInfo attachment : attachFiles) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.item_comment_file, mLlFileContainer, false);
        FileIcon fiFileType = view.findViewById(R.id.iv_file_type);

        TextView tvFileName = view.findViewById(R.id.tv_file_name);
        TextView tvFileSize = view.findViewById(R.id.tv_file_size);

        FileTypeIcons.setFileIconFromPath(fiFileType, attachment.getName(), "");

        tvFileName.setText(attachment.getName());
        tvFileSize.setText(FileUtils.formatFileSize(attachment.size()));
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // attachment is a fresh variable each iteration, so each row opens its own file.
            AppUtils.openAttachmentInfo(context, attachment);
          }
        });
        mLlFileContainer.addView(view);
        i++;
        if (i == attachFiles.size()) {
          view.findViewById(R.id.view_divider).setVisibility(View.GONE);
        }
      }

      int j = 0;
      for (AttachmentInfo attach : attachImages) {

        SimpleDraweeView ivImage = (SimpleDraweeView) LayoutInflater.from(context)
            .inflate(R.layout.item_attachment_view, mFlPicList,false);
        // Any exception while setting the URL is ignored, and the image view is still added to the
        // grid.
        try {
          ivImage.setImageURI(AppUtils.addFileTypeZero(attach.getOriginalUrl()));
        } catch (Exception e) {
        }

        mFlPicList.addView(ivImage);

        // j is copied into a final local so each image's tap opens the viewer at its own index in
        // attachImages: the third image passes 2 along with the whole mapped image list.
        final int position = j;
        ivImage.setOnClickListener(v-> ShowImageActivity
            .startWithAttachments(context, CommentMapper.INSTANCE.acesToVos(attachImages), position, 1));
        j++;
      }
    }
  }

}
