/*
 * Places the starting crop rectangle for an image. run shrinks the source bitmap to at most 256
 * pixels wide, finds up to three faces on it when the activity's detectFaces is set, frees the
 * shrunken copy and posts a FaceDetectUpdater to the activity's handler. That updater calls back
 * into applyFaceCrop for each face, or applyDefaultCrop when none was found. The fields
 * imageMatrix, scale, faces and faceCount carry run's results to those callbacks.
 */
package com.evrovan.gamecenter.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.evrovan.gamecenter.view.CropHighlightView;

class FaceDetectTask implements Runnable {

	final CropImageActivity activity;
	Matrix imageMatrix;
	int faceCount;
	/**
	 * Holds the downscale factor until run inverts it; after that it maps detection coordinates
	 * back to the source, e.g. width 1024 gives 0.25, then 4.
	 */
	float scale;
	/**
	 * The array length of three caps how many faces the detector reports.
	 */
	FaceDetector.Face faces[];

	FaceDetectTask(CropImageActivity activity) {
		this.activity = activity;
		scale = 1F;
		faces = new FaceDetector.Face[3];
	}

	final void applyDefaultCrop() {
		CropHighlightView cropview = new CropHighlightView(activity.cropView);
		int w = activity.sourceBitmap.getWidth();
		int h = activity.sourceBitmap.getHeight();
		Rect imageRect = new Rect(0, 0, w, h);
		int initialSize = Math.min(w, h);
		// The crop side is four fifths of the shorter edge. With a fixed aspect the longer side
		// keeps that length, e.g. a 1000x600 image at 16:9 gives 480x270, placed at 260,165.
		initialSize = initialSize * 4 / 5;
		int viewWidth = initialSize;
		int viewHeight = initialSize;
		int aspectX = activity.aspectX;
		int aspectY = activity.aspectY;
		// When either aspect value is zero the crop stays square.
		if(aspectX != 0 && aspectY != 0)
			if(aspectX > aspectY) {
				viewWidth = initialSize;
				viewHeight = initialSize * aspectY / aspectX;
			} else {
				viewHeight = initialSize;
				viewWidth = initialSize * aspectX / aspectY;
			}
		// Center the crop rectangle in the image
		int left = (w - viewWidth) / 2;
		int top = (h - viewHeight) / 2;
		RectF cropRect = new RectF(left, top, left + viewWidth, top + viewHeight);
		cropview.setup(imageMatrix, imageRect, cropRect, activity.fixAspect, activity.aspectX != 0 && activity.aspectY != 0);
		activity.cropView.addHighlight(cropview);
	}

	final void applyFaceCrop(android.media.FaceDetector.Face face) {
		PointF midpoint = new PointF();
		// Half the square's side is twice the eye distance, scaled back to source pixels.
		int r = (int)(face.eyesDistance() * scale) * 2;
		int midx;
		int midy;
		CropHighlightView cropview;
		Rect imageRect;
		RectF cropRect;
		face.getMidPoint(midpoint);
		// Map the midpoint from the downscaled bitmap back to the source bitmap
		midpoint.x *= scale;
		midpoint.y *= scale;
		midx = (int)midpoint.x;
		midy = (int)midpoint.y;
		cropview = new CropHighlightView(activity.cropView);
		int w = activity.sourceBitmap.getWidth();
		int h = activity.sourceBitmap.getHeight();
		imageRect = new Rect(0, 0, w, h);
		cropRect = new RectF(midx, midy, midx, midy);
		cropRect.inset(-r, -r);
		// Each overflowing edge shrinks the square by the same amount on all sides, so it stays
		// square and centred on the face; midx 30 with r 50 gives left -20, then 0 to 60.
		if(cropRect.left < 0.0F)
			cropRect.inset(-cropRect.left, -cropRect.left);
		if(cropRect.top < 0.0F)
			cropRect.inset(-cropRect.top, -cropRect.top);
		if(cropRect.right > imageRect.right)
			cropRect.inset(cropRect.right - imageRect.right, cropRect.right - imageRect.right);
		if(cropRect.bottom > imageRect.bottom)
			cropRect.inset(cropRect.bottom - imageRect.bottom, cropRect.bottom - imageRect.bottom);
		cropview.setup(imageMatrix, imageRect, cropRect, activity.fixAspect, activity.aspectX != 0 && activity.aspectY != 0);
		activity.cropView.addHighlight(cropview);
		return;
	}

	private Bitmap scaleBitmapForDetection() {
		Bitmap bitmap;
		if(activity.sourceBitmap == null) {
			bitmap = null;
		} else {
			if(activity.sourceBitmap.getWidth() > 256)
				scale = 256F / (float)activity.sourceBitmap.getWidth();
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			bitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	@Override
	public void run() {
		imageMatrix = activity.cropView.getImageMatrix();
		Bitmap faceBitmap = scaleBitmapForDetection();
		scale = 1F / scale;
		if(faceBitmap != null && activity.detectFaces) {
			FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
			faceCount = detector.findFaces(faceBitmap, faces);
		}
		// createBitmap can hand back the source itself when no scaling is needed, so only a
		// separate copy is recycled.
		if(faceBitmap != null && faceBitmap != activity.sourceBitmap)
			faceBitmap.recycle();
		activity.handler.post(new FaceDetectUpdater(this));
	}
}
