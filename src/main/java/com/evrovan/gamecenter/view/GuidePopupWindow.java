/*
 * Builds a popup holding a guide image, configured through chained setters that show reads. show
 * picks the content in priority order: a custom view, a full-screen cropped image, an image with a
 * close button, or a bare image, and it wires dismiss listeners onto that content. It then gives
 * any main_title view a status-bar top margin, sets the content and marks the window initialized.
 * getContentView throws until show has run, and the context must be an Activity wherever the
 * status bar height is read.
 */
package com.evrovan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.util.GameUtils;

public class GuidePopupWindow extends PopupWindow {

    /**
     * Set only by show, and returned by getContentView.
     */
    private View rootView;
    /**
     * Cast to Activity in decodeCroppedBitmap and show, so any other Context fails there with a
     * ClassCastException.
     */
    private Context context;

    // configuration
    private boolean initialized = false;
    /**
     * Default true; consulted only when neither customView nor fullscreen applies.
     */
    private boolean showCloseButton = true;
    private boolean fullscreen = false;
    private int imageRes;
    /**
     * When non-null, it takes priority over every other layout in show.
     */
    private View customView;

    public GuidePopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    // Cuts the status bar height off the top of the image
    private Bitmap decodeCroppedBitmap(int imageRes) {

        // Decodes the raw resource fully, closing the stream in finally and ignoring a failed
        // close.
        final InputStream is = context.getResources().openRawResource(imageRes);
        final Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // ignore
            }
        }

        final int width = bmp.getWidth();
        final int height = bmp.getHeight();
        // Copies all but the top statusBarHeight rows into a new ARGB_8888 bitmap: a 720x1280
        // image with a 50 px status bar becomes 720x1230, taken from rows 50 to 1279.
        final int statusBarHeight = GameUtils.getStatusBarHeight((Activity) context);
        final int newheight = height - statusBarHeight;

        final Bitmap cropped = Bitmap.createBitmap(//
                width, newheight, //
                Bitmap.Config.ARGB_8888);

        new Canvas(cropped).drawBitmap(//
                bmp, //
                new Rect(0, statusBarHeight, width, height), //
                new Rect(0, 0, width, newheight), //
                null);

        return cropped;
    }

    public GuidePopupWindow show() {

        // Starts at wrap-content size; the custom and full-screen branches widen it to match the
        // parent.
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Branch order sets the priority: customView, then fullscreen, then showCloseButton, then
        // the bare image.
        if (customView != null) {
            rootView = customView;
            rootView.setOnClickListener(new DismissOnClickListener(this));

            if (fullscreen) {
                setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            }

        } else if (fullscreen) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            final ImageView iv = (ImageView) inflater //
                    .inflate(R.layout.popupwindow_guide_fullscreen, null);
            // Only the full-screen branch uses the status-bar-cropped bitmap; the other image
            // branches set the resource directly.
            iv.setImageBitmap(decodeCroppedBitmap(imageRes));
            iv.setOnClickListener(new CloseClickListener(this));
            rootView = iv;

            // Pushes main_title below the status bar, whose height is taken as the top of the
            // window's visible display frame.
            final View mainTitleView = rootView.findViewById(R.id.main_title);
            if (mainTitleView != null) {
                final Rect rectgle = new Rect();
                ((Activity) context).getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(rectgle);
                final int statusBarHeight = rectgle.top;

                final RelativeLayout.LayoutParams lp = //
                        new RelativeLayout.LayoutParams(//
                                WindowManager.LayoutParams.MATCH_PARENT, //
                                WindowManager.LayoutParams.WRAP_CONTENT);

                lp.setMargins(0, statusBarHeight, 0, 0);

                mainTitleView.setLayoutParams(lp);
            }

        } else if (showCloseButton) {
            rootView = inflater //
                    .inflate(R.layout.popupwindow_guide_close_button, null);

            rootView.findViewById(R.id.iv_close).setOnClickListener(//
                    new CloseClickListener(this));

            ((ImageView) rootView.findViewById(R.id.iv_guide_content)) //
                    .setImageResource(imageRes);

        } else {
            final ImageView iv = (ImageView) //
                    inflater.inflate(R.layout.popupwindow_guide, null);
            rootView = iv;
            iv.setImageResource(imageRes);

            iv.setOnClickListener(new GuideImageClickListener(this));
        }

        // Applies the same status-bar top margin for every branch whose content has a main_title
        // view, the full-screen branch included.
        final View mainTitleView = rootView.findViewById(R.id.main_title);
        if (mainTitleView != null) {
            final Rect rectgle = new Rect();
            final Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            final int statusBarHeight = rectgle.top;

            final RelativeLayout.LayoutParams lp = //
                    new RelativeLayout.LayoutParams(//
                            WindowManager.LayoutParams.MATCH_PARENT, //
                            WindowManager.LayoutParams.WRAP_CONTENT);

            lp.setMargins(0, statusBarHeight, 0, 0);

            mainTitleView.setLayoutParams(lp);
        }

        // Every branch also dismisses on the first ACTION_DOWN touch on the root view.
        rootView.setOnTouchListener(new DismissOnTouchListener(this));
        setContentView(rootView);

        // Applies the size and touch settings changed above to a window that may already be
        // showing.
        update();
        // From here on, getContentView returns rootView instead of throwing.
        initialized = true;

        // Returns this so that calls can chain; show does not itself place the window on screen.
        return this;
    }

    /**
     * The setters only store values, which take effect at the next show call.
     */
    public GuidePopupWindow setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public GuidePopupWindow setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public GuidePopupWindow setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View getContentView() {
        if (!initialized) {
            // Guards against reading the content before show has built it.
            throw new IllegalStateException("init not called");
        }

        return rootView;
    }

}
