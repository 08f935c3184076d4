/*
 * Binds a list of photo file paths to rows that each show the image and a delete button. A delete
 * tap is handed back to the owning CameraNewActivity by position. The adapter keeps the caller's
 * list by reference rather than copying it, so changes made to that list show up on the next
 * refresh.
 */
package com.belrebex.qoffice.biz.camera;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
	protected CameraNewActivity activity;
	protected LayoutInflater inflater;
	/**
	 * Elements are treated as String file paths, and the raw List is cast per row in getView.
	 */
	protected List photos;

	public PhotoListAdapter(CameraNewActivity activity, List photos) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos == null ? null : photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String imgPath = (String)photos.get(position);
		ViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.adapter_photo_list, null);
			holder.image = (SimpleDraweeView)convertView.findViewById(R.id.im_photo_item);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.im_piclist_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2)convertView.getTag();
		}
		// Paths are absolute file paths, turned into file URIs for Fresco's drawee view.
		holder.image.setImageURI(Uri.parse("file://" + imgPath));
		// A fresh listener is set on each bind, so a recycled row deletes the position it now
		// shows and not the one it was created for; the debouncing listener also drops rapid
		// repeat taps.
		holder.deleteButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.removePhoto(position);
			}
		});
		return convertView;
	}

	class ViewHolder2 {
		SimpleDraweeView image;
		ImageView deleteButton;
	}
}
