package com.evrovan.gamecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import com.evrovan.gamecenter.R;
import com.evrovan.gamecenter.view.CropHighlightView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen for the avatar (UserCenterActivity) and the play-game background picture. Input: the
 * image as the intent's data Uri or as a "data" bitmap extra; extras aspectX/aspectY (crop box
 * ratio), outputX/outputY (size of the result), outputFormat ("PNG" or "JPEG"),
 * MediaStore.EXTRA_OUTPUT (where to write the result) and an optional "from-type" handed back on
 * cancel. The result is RESULT_OK with the written Uri as data, or, without an output Uri, the
 * cropped bitmap in the "data" extra.
 */
public class CropImageActivity extends BaseActivity {

    /** Largest side a decoded input keeps; bigger images are subsampled. */
    private static final int MAX_INPUT_SIDE = 1024;

    final Handler handler = new Handler();

    int aspectX;
    int aspectY;
    private int outputX;
    private int outputY;
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
    private Uri saveUri;
    String fromType;

    /** Draws the crop box as a circle (passed to CropHighlightView.setup); no caller asks for it. */
    boolean fixAspect = false;
    /** Face detection places the first crop box; FaceDetector reads RGB_565 bitmaps only. */
    boolean detectFaces;
    /** Several faces were found and the user still has to tap the one to crop. */
    boolean waitingToPick;
    boolean saving;

    CropImageView cropView;
    Bitmap sourceBitmap;
    /** The highlight that will be cropped. */
    CropHighlightView crop;
    /** Runs in the background once the bitmap is shown (face detection, which adds the highlights). */
    Runnable pendingTask;

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_crop_image);
        setTitle(R.string.crop_image);
        cropView = (CropImageView) findViewById(R.id.crop_image);
        findViewById(R.id.save).setOnClickListener(new CropConfirmListener(this));

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        Bitmap bitmap = null;
        if (extras != null) {
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            saveUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            fromType = extras.getString("from-type");
            String format = extras.getString("outputFormat");
            if (format != null) {
                outputFormat = Bitmap.CompressFormat.valueOf(format);
            }
            bitmap = (Bitmap) extras.getParcelable("data");
        }
        View cancel = findViewById(R.id.discard);
        if (fromType != null) {
            cancel.setOnClickListener(new CropCancelWithTypeListener(this));
        } else {
            cancel.setOnClickListener(new CropCloseListener(this));
        }
        if (bitmap == null && intent.getData() != null) {
            bitmap = decode(intent.getData());
        }
        handler.post(new CropBitmapRunnable(this, bitmap));
    }

    @Override
    public void initData() {
        setViewState(2);
    }

    /** Decodes the image, subsampled to MAX_INPUT_SIDE; a decode still running after 6 s is cancelled. */
    private Bitmap decode(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            readBitmap(uri, options);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_INPUT_SIDE) {
                options.inSampleSize *= 2;
            }
            DecodeTimeoutThread timeout = new DecodeTimeoutThread(this, "crop-decode-timeout", options);
            timeout.start();
            Bitmap bitmap = readBitmap(uri, options);
            timeout.interrupt();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap readBitmap(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /** Shows the image and starts face detection behind a progress dialog; no image cancels. */
    void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        if (cropView.getWidth() <= 0) {
            // The crop boxes are placed through the view's matrix, which needs its size: try again
            // once the view has been laid out.
            if (!isFinishing()) {
                handler.postDelayed(new CropBitmapRunnable(this, bitmap), 100);
            }
            return;
        }
        sourceBitmap = bitmap;
        // A face box is square, so faces are looked for only when the crop may be square; any
        // other fixed aspect starts from the default box, which has that aspect.
        detectFaces = bitmap.getConfig() == Bitmap.Config.RGB_565
                && (aspectX == 0 || aspectY == 0 || aspectX == aspectY);
        cropView.setImageBitmapResetBase(bitmap, true);
        pendingTask = new FaceDetectTask(this);
        CropProgressDialog dialog = new CropProgressDialog(this, this);
        dialog.setMessage(getString(R.string.crop_wait));
        dialog.setCancelable(false);
        dialog.show();
        new Thread(new DismissAfterRunnable(this, new CropSaveRunnable(this), dialog, handler)).start();
    }

    /** Cuts the chosen box out of the image, scales it to outputX x outputY and returns it. */
    void saveCroppedImage() {
        if (crop == null || saving || sourceBitmap == null) {
            return;
        }
        saving = true;
        Rect r = crop.getImageCropRect();
        int width = outputX > 0 ? outputX : r.width();
        int height = outputY > 0 ? outputY : r.height();
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(sourceBitmap, r, new Rect(0, 0, width, height), null);

        Intent result = new Intent();
        if (saveUri != null) {
            OutputStream out = null;
            try {
                out = getContentResolver().openOutputStream(saveUri);
                cropped.compress(outputFormat, 90, out);
                result.setData(saveUri);
            } catch (IOException e) {
                e.printStackTrace();
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            result.putExtra("data", cropped);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
