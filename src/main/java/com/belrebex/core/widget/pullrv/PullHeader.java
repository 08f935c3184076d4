/*
 * A pull header receives three callbacks: start, the pixel distance during the pull, and release.
 */
package com.belrebex.core.widget.pullrv;

/**
 * 下拉刷新头：列表在顶部被下拉时依次收到开始、下拉距离（像素）、松手。
 */
public interface PullHeader {

    void onStart();

    void onPull(int scrollY);

    void onRelease();
}
