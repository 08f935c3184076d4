// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack): a
// VideoAllCallBack that does nothing, to override in part.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Overrides only the callbacks this stub's VideoAllCallBack declares; the library's interface also
 * has others, such as onStartPrepared and onClickStartIcon.
 */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
