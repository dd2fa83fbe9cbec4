/*
 * Runs a floating handle that sits in its own window and is moved by rewriting its
 * WindowManager.LayoutParams while the user drags it. On release, onTouchEvent does one of three
 * things: it opens the companion float view on a quick tap, fades the handle out when it is
 * dropped on the bottom delete icon, or animates the handle toward the nearer side of the screen.
 * Resting at an edge, the handle container is pushed half off screen by zero-length animations
 * that keep their end state. The `expanded` flag tracks whether the delete hint is up and gates
 * removal. `gameInfo` must be set through setmGameInfo before touches arrive, because the release
 * and closed-drawable paths read it.
 */
package com.evrovan.gamecenter.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.bean.MyGameInfo;
import com.evrovan.gamecenter.service.PlayGameService;
import com.evrovan.gamecenter.stats.StatsReporter;
import com.evrovan.gamecenter.util.GuideSettings;
import com.evrovan.gamecenter.util.Logger;

public class GCFloatHand extends FrameLayout implements View.OnLongClickListener {
	WindowManager windowManager;

	GCFloatView floatView;

	private View contentView;

	private FrameLayout handleContainer;

	private View tipView;

	private ImageView handleImage;

	private ImageView deleteIcon;

	FrameLayout hintLayout;

	private float startX;

	private float startY;

	private float touchDownX;

	private float touchDownY;

	private int screenWidth;

	private int screenHeight;

	private long downTime;

	private long upTime;

	private long clickTimeout;

	private int touchSlop;

	private boolean expanded;

	public boolean dragging;

	public boolean dragEnabled;

	private MyGameInfo gameInfo;

	float screenMidX;

	private ProgressBar progressBar;

	private int handleWidth;

	private int progressWidth;

	protected GCFloatHand() {
		super(null);
	}

	public void removeFloatHand() {

		// Fades from full to half opacity over the medium animation time. The same animation
		// object runs on both the content view and the handle image, so they fade together, and
		// the dismiss listener acts when it ends. Clearing `expanded` here stops the delete check
		// from firing again.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.5f);
		animation.setDuration(getResources().getInteger(
				android.R.integer.config_mediumAnimTime));
		animation.setAnimationListener(new GCFloatHandDismissListener(this));
		expanded = false;
		contentView.startAnimation(animation);
		handleImage.startAnimation(animation);
		StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow",
				"remove_floathand", "", "");
	}

	public void onHandleClicked() {
		floatView.showFloatView();
		StatsReporter.reportClick("com.evrovan.gamecenter.floatwindow",
				"floathand", "", "");

	}

	/** Delete icon fading related methods. * */

	private void refreshDeleteIcon(double foreground) {

		// Callers pass only 0.0 or 1.0. 1.0 means the handle is away from the target and shows the
		// "off" image.
		if (foreground >= 1.0) {
			deleteIcon.setImageResource(R.drawable.handle_delete_off);
		} else {
			deleteIcon.setImageResource(R.drawable.handle_delete_on);

		}
	}

	private void refreshDeleteIconState(WindowManager.LayoutParams lp) {
		if (isOverDeleteArea()) {
			refreshDeleteIcon(0.0);
		} else {
			refreshDeleteIcon(1.0);
		}
	}

	private boolean isWithinTouchSlop(float x, float y) {
		// Compares raw screen coordinates with the ACTION_DOWN point. With touchSlop 8 and a down
		// at (100,200), an up at (105,207) passes and an up at (109,200) fails.
		return (Math.abs(touchDownX - x) <= touchSlop && Math.abs(touchDownY
				- y) <= touchSlop);

	}

	private void showHandle() {
		expanded = true;
		contentView.clearAnimation();
		// The tip shows only until the guide flag is set. hideHandle sets that flag when it
		// collapses an expanded handle, so the tip appears during the first expanded drag and not
		// after.
		if(!GuideSettings.isFloatViewCloseShown()){
			tipView.setVisibility(View.VISIBLE);
		}else{
			tipView.setVisibility(View.GONE);
		}
		// show handle
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(getResources().getInteger(
				android.R.integer.config_shortAnimTime));
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new ShowHandleListener(this));

		hintLayout.setVisibility(View.VISIBLE);
		contentView.startAnimation(animation);
	}

	private void hideHandle() {
		// The guide counts as seen only when a real expanded state is collapsed, not on a
		// redundant hide.
		if (expanded)
			GuideSettings.setFloatViewCloseShown(true);
		expanded = false;

		// hide handle

		contentView.clearAnimation();

		// Mirror of showHandle: the content slides from 0 to one parent height down, and the hide
		// listener acts at the end.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
		animation.setDuration(getResources().getInteger(
				android.R.integer.config_shortAnimTime));
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new GCFloatHandHideListener(this));
		contentView.startAnimation(animation);
	}

	private boolean isOverDeleteArea() {

		WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();

		// Circle-overlap test. Both the handle's centre offsets use the container width, and y is
		// capped at screenHeight. Example: screen 1080x1920, icon 120 and container 100 give a
		// delete centre of (540,1860) and a threshold of 110. lp (490,1760) gives a centre of
		// (540,1810) and a distance of 50, so it counts as over.
		int handleCenterX = lp.x + handleContainer.getWidth() / 2;
		int handleCenterY = lp.y > screenHeight ? screenHeight
				+ handleContainer.getWidth() / 2 : lp.y
				+ handleContainer.getWidth() / 2;
		int deleteCenterX = screenWidth / 2;
		int deleteCenterY = screenHeight - deleteIcon.getWidth() / 2;
		int delDistance = deleteIcon.getWidth() / 2
				+ handleContainer.getWidth() / 2;
		int hanDelDistance = (int) Math.sqrt(Math.pow(handleCenterX
				- deleteCenterX, 2)
				+ Math.pow(handleCenterY - deleteCenterY, 2));
		boolean over = hanDelDistance <= delDistance;
		return over;
	}

	private boolean isOnRightSide() {
		WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();
		// The side is decided by the handle's centre, not its left edge, against `screenMidX`.
		int touchX = lp.x + getHandleWidth() / 2;
		return touchX > screenMidX;

	}

	private void snapToLeftEdge() {

		// The closed drawable is applied first. Then a zero-duration, fill-after shift of half the
		// parent width hides half the handle off the left edge at once.
		setCloseHandleDrawable();
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -.5f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		animation.setDuration(0);
		animation.setFillAfter(true);
		handleContainer.startAnimation(animation);

	}

	final void slideToLeftEdge() {
		// Animated counterpart of snapToLeftEdge: it runs for 300 ms, and the progress bar is
		// hidden while it slides. The listener takes over when the slide ends.
		progressBar.setVisibility(View.GONE);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -.5f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		animation.setInterpolator(new AccelerateInterpolator());
		animation.setDuration(300);
		animation.setFillAfter(true);
		animation.setAnimationListener(new GCFloatHandCloseIconListener(this));
		handleContainer.startAnimation(animation);

	}

	private void snapToRightEdge() {
		setCloseHandleDrawable();
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, .5f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		animation.setDuration(0);
		animation.setFillAfter(true);
		handleContainer.startAnimation(animation);

	}

	final void slideToRightEdge() {
		progressBar.setVisibility(View.GONE);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, .5f,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		animation.setDuration(300);
		animation.setFillAfter(true);

		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new GCFloatHandResetListener(this));
		handleContainer.startAnimation(animation);

	}

	private void resetHandlePosition() {
		setOpenHandleDrawable();
		// A zero translation with fill-after cancels any half-offset left by a snap or slide, so
		// the handle is fully visible again.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);

		animation.setDuration(0);
		animation.setFillAfter(true);
		handleContainer.startAnimation(animation);
	}

	private int getHandleWidth() {
		// The progress bar takes precedence over the image. With neither visible the width is 0,
		// so right-side positions become exactly screenWidth.
		if (progressBar.getVisibility() == View.VISIBLE) {
			return progressWidth;
		} else if (handleImage.getVisibility() == View.VISIBLE) {
			return handleWidth;
		}
		return 0;
	}

	private void updateWindowPosition() {
		// This runs first because setOpenHandleDrawable hides the progress bar, so the width used
		// below is `handleWidth`. Example: screenWidth 1080 and handleWidth 120 put a right-side
		// handle at x=1020.
		resetHandlePosition();
		WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();
		if (isOnRightSide()) {
			lp.x = screenWidth - getHandleWidth() / 2;

		} else {
			lp.x = 0;

		}
		// The window is updated only while the view is attached to a window.
		if (getApplicationWindowToken() != null) {
			windowManager.updateViewLayout(this, lp);
		}

	}

	private void settleHandle() {
		// This is skipped during a drag. Otherwise the window is placed at its edge and the handle
		// is then half-hidden on that side.
		if (!isDragging()) {
			updateWindowPosition();
			if (isOnRightSide()) {

				snapToRightEdge();
			} else {
				snapToLeftEdge();
			}
		}

	}

	private boolean isClick() {
		// Uses uptime millis taken at down and up. Example: a 120 ms press with a 300 ms timeout
		// counts as a click.
		return upTime - downTime <= clickTimeout;
	}

	public boolean isDragging() {
		return dragging;
	}

	public void setClosehandleLayout() {

		settleHandle();
	}

	public void setOpenHandleLayout() {
		updateWindowPosition();
	}

	public void setOpenHandleDrawable() {
		Logger.logVerbose("gcfloat", "action down setOpenHandleDrawable");
		progressBar.setVisibility(View.GONE);
		FrameLayout.LayoutParams vp = (android.widget.FrameLayout.LayoutParams) handleImage
				.getLayoutParams();
		if (isOnRightSide()) {
			vp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			handleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.float_openwindow_righthand));
		} else {
			handleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.float_openwindow_lefthand));
			vp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		}

		handleImage.setLayoutParams(vp);
	}

	public void setCloseHandleDrawable() {
		Logger.logVerbose("gcfloat", "action down setCloseHandleDrawable");
		int appVersion = 0;
		// If the package lookup throws, `appVersion` stays 0, so any positive
		// `gameInfo.versionCode` counts as an update.
		try {
			appVersion = getContext().getPackageManager().getPackageInfo(
					gameInfo.pkgName, 0).versionCode;
		} catch (Exception e) {

		}
		// Shows the progress bar when there is a coin text, an unopened gift or a newer version.
		if (!TextUtils.isEmpty(gameInfo.coin)
				|| (gameInfo.hasGift && !gameInfo.isGiftOpened)
				|| gameInfo.versionCode > appVersion) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams vp = (android.widget.FrameLayout.LayoutParams) handleImage
				.getLayoutParams();
		vp.gravity = Gravity.CENTER;
		// The running frame animation is stopped before its drawable is replaced. Both casts
		// expect the handle drawables to be AnimationDrawable instances.
		if (handleImage.getDrawable() != null) {
			((AnimationDrawable) handleImage.getDrawable()).stop();
		}
		handleImage.setImageDrawable(null);
		if (isOnRightSide()) {

			handleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.float_closewindow_righthand));
		} else {
			handleImage.setImageDrawable(getResources().getDrawable(
					R.drawable.float_closewindow_lefthand));
		}
		if (handleImage.getDrawable() != null) {
			((AnimationDrawable) handleImage.getDrawable()).start();
		}

		handleImage.setLayoutParams(vp);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false so the long press is not treated as consumed.
		if (!expanded) {
			showHandle();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The super call keeps long-click detection working for onLongClick.
		super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {

			// Setting `dragging` blocks settleHandle until the finger lifts.
			dragging = true;

			touchDownX = event.getRawX();
			touchDownY = event.getRawY();
			WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();
			startX = lp.x;
			startY = lp.y;

			downTime = SystemClock.uptimeMillis();
			// Brings the handle fully on screen while it is held.
			resetHandlePosition();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();
			// The window follows the finger's offset from the down point. y is capped at
			// screenHeight, with no lower bound.
			lp.x = (int) (startX + event.getRawX() - touchDownX);
			lp.y = (int) (startY + event.getRawY() - touchDownY);
			if (lp.y > screenHeight) {
				lp.y = screenHeight;
			}
			if (getApplicationWindowToken() != null) {
				windowManager.updateViewLayout(this, lp);
			}

			refreshDeleteIconState(lp);

			// A move of more than 30 px on either axis expands the handle, which shows the hint
			// layout and enables removal.
			if (!expanded
					&& (Math.abs(touchDownX - event.getRawX()) > 30 || Math
							.abs(touchDownY - event.getRawY()) > 30)) {
				showHandle();
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			dragging = false;
			// Removal needs both an overlap with the icon and an expanded handle. A tap that never
			// expanded cannot delete the handle.
			if (isOverDeleteArea() && expanded) {
				removeFloatHand();
				PlayGameService.lastPackageName = gameInfo.pkgName;
			} else {
				hideHandle();

				WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) getLayoutParams();
				int nextXPosition;

				// The handle's centre x uses float division before truncating. The same midpoint
				// rule as isOnRightSide picks the target edge.
				int touchX = (int) (lp.x + getHandleWidth() / 2.0f);
				if (touchX > screenMidX) {
					nextXPosition = screenWidth - getHandleWidth() / 2;
				} else {
					nextXPosition = 0;
				}

				upTime = SystemClock.uptimeMillis();

				// A click needs both a short press and little movement. Anything else animates the
				// image from the centre x toward the chosen edge.
				if (isClick() && isWithinTouchSlop(event.getRawX(), event.getRawY())) {
					onHandleClicked();
				} else {

					HandMoveAnimation animation = new HandMoveAnimation(this,
							touchX, nextXPosition);

					handleImage.startAnimation(animation);

				}
			}
			break;
		}
		}
		// Every event is consumed, so touches never reach views underneath.
		return true;
	}

	public void setmGameInfo(MyGameInfo gameInfo) {
		// Null or the same instance is ignored. Otherwise the old float view is destroyed before a
		// new one is built for this game and linked back to this handle.
		if (gameInfo != null && this.gameInfo != gameInfo) {

			this.gameInfo = gameInfo;
			floatView.destroy();
			floatView = new GCFloatView(getContext(), this.gameInfo);
			floatView.setHand(this);

		}
	}
}
