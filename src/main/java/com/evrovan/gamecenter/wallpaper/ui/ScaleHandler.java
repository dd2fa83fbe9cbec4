/*
 * Pinch handler. While a pinch runs, it puts the group in ZOOM and scales the image around the
 * focus point by each step's factor. When the pinch ends, it returns to NONE and animates to
 * whichever scale limit is nearer. All three callbacks do nothing to the image while it shows a
 * placeholder.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.view.ScaleGestureDetector;

import com.evrovan.gamecenter.wallpaper.bitmapcache.PlaceholderDrawable;

class ScaleHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final ImageViewGroup	group;

	ScaleHandler(ImageViewGroup group) {
		this.group = group;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (!(group.imageView.getDrawable() instanceof PlaceholderDrawable)) {
			float scaleFactor = detector.getScaleFactor();
			float fx = detector.getFocusX();
			float fy = detector.getFocusY();
			group.scaleImage(scaleFactor, fx, fy, true);
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (!(group.imageView.getDrawable() instanceof PlaceholderDrawable)) {
			group.setmState(TouchState2.ZOOM);
		}
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		if (!(group.imageView.getDrawable() instanceof PlaceholderDrawable)) {
			group.setmState(TouchState2.NONE);
			float adjustedScale = group.scale;
			// Example with minScale 1 and maxScale 3: scale 2.4 is 0.6 from max and 1.4 from min,
			// so it snaps to 3. Scale 1.8 snaps to 1, and an exact tie goes to min.
			if (group.maxScale - group.scale < group.scale - group.minScale || group.scale > group.maxScale) {
				adjustedScale = group.maxScale;
			} else if (group.maxScale - group.scale >= group.scale - group.minScale || group.scale < group.minScale) {
				adjustedScale = group.minScale;
			}

			ZoomAnimator2 zoom = new ZoomAnimator2(group, group.scale, adjustedScale, true);
			group.postOnAnimationCompat(zoom);
		}

	}
}
