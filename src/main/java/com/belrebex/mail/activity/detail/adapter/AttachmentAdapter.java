/*
 * Renders each attachment of a mail as a list row showing its name, a type icon chosen from the
 * file name, and a formatted size. Rows are reused through a view holder stored in the row's tag.
 * Attachments whose part is a LocalPart with no body yet are drawn without the download icon and
 * with a reduced size.
 */
package com.belrebex.mail.activity.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.FileIcon;
import com.belrebex.mail.model.AttachmentItem;
import com.belrebex.mail.model.LocalPart;
import com.belrebex.qoffice.biz.clouddisk.util.FileSizeFormatter;
import com.belrebex.qoffice.biz.clouddiskv2.FileTypeIcons;
import com.belrebex.sscy.R;

import java.util.List;

public class AttachmentAdapter extends CommonAdapter<AttachmentItem> {

	private LayoutInflater inflater;

	public AttachmentAdapter(Context context, List list) {
		super(context, list);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AttachmentItem item = mList.get(position);
		ViewHolder2 holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.adapter_mail_attachment, null);
			holder.title = (TextView)convertView.findViewById(com.belrebex.base.R.id.tv_title);
			holder.size = (TextView)convertView.findViewById(R.id.tv_size);
			holder.fileIcon = (FileIcon) convertView.findViewById(R.id.im_fileType);
			holder.downloadIcon = (ImageView)convertView.findViewById(R.id.have_download);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder2) convertView.getTag();
		}
		holder.title.setText(item.name);
		FileTypeIcons.setFileIconFromPath(holder.fileIcon, item.name, "");
		long size = item.size;
		// For a LocalPart without a body, the stored size is scaled by 0.75 before formatting, so
		// 1000 becomes 750. Every other attachment shows its stored size and the download icon.
		if (isPartiallyLoaded(item))
		{
			holder.downloadIcon.setVisibility(View.GONE);
			size = (long)((double)size*0.75);
			
		}else{
			holder.downloadIcon.setVisibility(View.VISIBLE);	
			holder.title.setTag(item.name);
		}
		holder.size.setText(FileSizeFormatter.format(size));
		return convertView;
	}


	class ViewHolder2{
		TextView title;
		TextView size;
		FileIcon fileIcon;
		ImageView downloadIcon;
	}
	
	
	private boolean isPartiallyLoaded(AttachmentItem item)
	{
		// Both checks must hold, so a part that is not a LocalPart never counts here, even when
		// its body is null.
		return hasNoBody(item) && isLocalPart(item);	
	}
	
	private boolean hasNoBody(AttachmentItem item)
	{
		return item.bodyPart.getBody() == null;
	}

	private boolean isLocalPart(AttachmentItem item)
	{
		return item.bodyPart instanceof LocalPart;
	}

}
