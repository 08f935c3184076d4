/*
 * Plays one local video in a centred VideoView with the platform's media controls. Playback starts
 * as soon as the view is created and pauses when the fragment pauses.
 */
package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video file with the platform's controls.
 */
public class VideoReadFragment extends FileReaderFragment {

    /**
     * Stays null until onCreateView runs, which is why onPause checks it.
     */
    private VideoView videoView;

    public static VideoReadFragment newInstance(String filePath) {
        return withPath(new VideoReadFragment(), filePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());
        videoView = new VideoView(getContext());
        layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoPath(getFilePath());
        // Starts right after the path is set; VideoView begins playing once the file is prepared.
        videoView.start();
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }
}
