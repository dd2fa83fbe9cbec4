/*
 * Frame-by-frame zoom. Each run computes eased progress from elapsed time and scales the image
 * toward the target around the group center captured at construction. It reposts itself until
 * done. At the end it sets scale to the exact target, returns the state to NONE and calls the
 * optional callback.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.animation.AccelerateDecelerateInterpolator;

class ZoomAnimator2 implements Runnable {

	final ImageViewGroup					group;
	/** 动画开始时间 **/
	private long							startTime;
	/** 动画持续时间 **/
	private float							duration;

	private float							startZoom, endZoom;
	private float							startX, startY;
	private boolean							keepInBounds;
	private AccelerateDecelerateInterpolator	interpolator;
	private ZoomCallback					onEnd;

	ZoomAnimator2(ImageViewGroup group, float startZoom, float endZoom, boolean keepInBounds) {
		duration = 500;
		interpolator = new AccelerateDecelerateInterpolator();
		this.group = group;
		// Setting ANIMATE_ZOOM at construction, before the first frame, blocks touch dragging and
		// double taps right away.
		this.group.setmState(TouchState2.ANIMATE_ZOOM);
		this.startTime = System.currentTimeMillis();
		this.startZoom = startZoom;
		this.endZoom = endZoom;
		this.keepInBounds = keepInBounds;
		this.startX = group.centerX;
		this.startY = group.centerY;
	}

	ZoomAnimator2(ImageViewGroup group, float startZoom, float endZoom, boolean keepInBounds, ZoomCallback onEnd, float duration) {
		// This constructor sets 500 first and later overwrites it with the given duration.
		this.duration = 500;
		interpolator = new AccelerateDecelerateInterpolator();
		this.group = group;
		this.group.setmState(TouchState2.ANIMATE_ZOOM);
		this.startTime = System.currentTimeMillis();
		this.startZoom = startZoom;
		this.endZoom = endZoom;
		this.keepInBounds = keepInBounds;
		this.onEnd = onEnd;
		this.duration = duration;
		this.startX = group.centerX;
		this.startY = group.centerY;
	}

	/**
	 * 
	 * @return %动画完成百分比
	 */
	private float interpolatedProgress() {
		float elapsed = System.currentTimeMillis() - startTime;
		// Clamped to 1, so a late frame ends exactly at 1. For example, 600 ms into a 500 ms
		// animation gives 1.
		float s = Math.min(1, elapsed / duration);
		return interpolator.getInterpolation(s);
	}

	/**
	 * 
	 * @param percent
	 *            %动画完成百分比
	 * @return 当前收缩比例scale
	 */
	private float zoomForProgress(float percent) {
		float ret = startZoom + (endZoom - startZoom) * percent;
		// Returns a ratio, because scaleImage multiplies. A target of 1.8 at scale 2.0 gives 0.9.
		float scale = ret / this.group.scale;
		return scale;
	}

	public void run() {
		float percent = interpolatedProgress();
		float z = zoomForProgress(percent);
		group.scaleImage(z, startX, startY, keepInBounds);
		// Setting scale exactly lets the equality checks below and in the handlers match maxScale
		// or minScale.
		if (percent == 1f) {
			group.scale = endZoom;
		}
		group.updateLayout();
		group.imageView.setImageMatrix((group.matrix));
		if (percent < 1f) {
			group.postOnAnimationCompat(this);
		} else {
			if (group.scale == group.maxScale || group.scale == group.minScale) {
				group.resetSiblingsMaxScale();
			}
			group.setmState(TouchState2.NONE);
			if (onEnd != null) {
				onEnd.onZoomDone();
			}
		}
	}
}
