/*
 * Callbacks a video player uses to report hiding, position changes and buffering percentage.
 */
package com.evrovan.gamecenter.media.video;

public interface VideoStateListener {

    public void onHide();

    public void onPositionChanged(int position);

    public void onBufferingUpdate(int percent);
}
