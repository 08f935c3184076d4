/*
 * Shows one image from a URL in a zoomable PhotoView inside a fragment. newInstance puts the URL
 * into the arguments bundle, and onCreate reads it back. onCreateView inflates the layout, starts
 * loading and forwards photo taps to whatever click listener the host has set. The listener field
 * is read at tap time, so setTapListener may be called before or after the view exists.
 */
package com.belrebex.qoffice.biz.selector.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrebex.component.widget.photoview.PhotoView;
import com.belrebex.core.BaseFragment;
import com.belrebex.sscy.R;

public class ShowAlbumImageFragment extends BaseFragment {

    private String imageUrl;
    private PhotoView photoView;
    private  View.OnClickListener tapListener;

    public static ShowAlbumImageFragment newInstance(String url) {
        ShowAlbumImageFragment showAlbumImageFragment = new ShowAlbumImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        showAlbumImageFragment.setArguments(bundle);
        return showAlbumImageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty URL when the fragment was created without arguments rather than
        // through newInstance.
        imageUrl = getArguments() != null ? getArguments().getString("url") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_album_image_item, container, false);
        photoView = (PhotoView) view.findViewById(R.id.show_album_image);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        loadImage(imageUrl);
        // Taps are dropped while no listener is set, and the tap coordinates are not passed on.
        photoView.setOnPhotoTapListener((v, x, y) -> {
            if (tapListener != null) {
                tapListener.onClick(v);
            }
        });
        return view;
    }

    // Loads a small version first, then the larger one using the current drawable as placeholder
    public void loadImage(String url) {
        // Uses photoView, so it can only be called after onCreateView has run; the larger request
        // starts only from the callback of the first one.
        photoView.loadImage(url, 300, null, () -> {
            photoView.loadImage(url, 1000, photoView.getDrawable(), null);
        });
    }

    public void setTapListener(View.OnClickListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
