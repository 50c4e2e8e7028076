/*
 * Opens the camera while the screen is in front, shows its preview on preview_view and asks the
 * camera for one preview frame at a time. Each frame goes through decode twice: first as
 * delivered, then turned a quarter. When neither pass finds a code, the one-shot callback is armed
 * again and the next frame comes. On a hit, the intent extras decide where the text goes, and the
 * screen closes. The preview starts in onResume only when the surface already exists (hasSurface);
 * otherwise surfaceCreated starts it.
 */
package com.bravenix.wwwwyb.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.wwwwyb.MyApplication;
import com.bravenix.wwwwyb.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫
 * Shows the camera preview and decodes its frames (QR codes and the 1D barcodes of parcel
 * numbers) one at a time on the main thread. The text goes back unchanged as result 1 (no extra)
 * or result 2 (isComeFromPickUp), or to the running MainActivity's handleDecode
 * (isComeFromMainActivity). Back leaves no result.
 */
public class OpenErWeiMaActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    TextView te_title;
    ImageView top_backs;
    private SurfaceView preview_view;
    // Open from onResume to onPause.
    Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to know whether the
     * preview can start at once.
     */
    private boolean hasSurface;
    /**
     * Built once in ininlayout with the format hints and reused for every frame; decode resets it
     * after each attempt.
     */
    private MultiFormatReader reader;

    @Override
    public void ininlayout() {
        te_title = (TextView) findViewById(R.id.te_title);
        te_title.setText("扫一扫");
        top_backs = (ImageView) findViewById(R.id.top_backs);
        top_backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button calls both finishTarget and finish, the same pair the other
                // screens use.
                MyApplication.finishTarget(OpenErWeiMaActivity.class);
                finish();
            }
        });
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
        preview_view.getHolder().addCallback(this);
        // POSSIBLE_FORMATS limits MultiFormatReader to the readers for these ten formats instead
        // of trying every format it supports.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
                BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
                BarcodeFormat.ITF, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public int getConentLayout() {
        return R.layout.activity_openerweima;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera.open() with no argument opens the first back-facing camera.
        camera = Camera.open();
        // Back cameras deliver landscape frames, and the phone is held upright.
        camera.setDisplayOrientation(90);
        // Armed again after each frame without a code, so frames are decoded one at a time.
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview(preview_view.getHolder());
        }
    }

    @Override
    public void onPause() {
        // The callback is cleared first, then the preview stopped, then the camera released; a
        // released Camera must not be touched again, so the field is nulled.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // If the holder cannot be attached, the exception is only printed and startPreview is
            // still called.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * data is an NV21 frame of the camera's preview size; only its Y plane (the first
     * width*height bytes) is read.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera for each frame, because data carries no
        // dimensions of its own.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result == null) {
            // A barcode held level on an upright phone runs across the landscape frame, so the
            // frame is tried once more turned a quarter.
            byte[] turned = new byte[size.width * size.height];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Pixel (x, y) of the width-by-height frame goes to row x, column height-1-y
                    // of a height-wide image, a clockwise quarter turn. With width 4 and height 2,
                    // (0,0) lands at index 0*2+1 = 1 and (3,1) at 3*2+0 = 6.
                    turned[x * size.height + size.height - 1 - y] = data[y * size.width + x];
                }
            }
            // The turned image is height pixels wide and width pixels tall, so the two sizes are
            // swapped here.
            result = decode(turned, size.height, size.width);
        }
        if (result == null) {
            // Re-arming is needed because the callback is one-shot; without it, scanning would
            // stop after the first frame with no code.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isComeFromMainActivity", false)) {
            // MainActivity asked for no result, so the code goes to the newest live MainActivity.
            for (int i = MyApplication.aliveActivitys.size() - 1; i >= 0; i--) {
                Activity activity = MyApplication.aliveActivitys.get(i);
                if (activity instanceof MainActivity && !activity.isFinishing()) {
                    ((MainActivity) activity).handleDecode(result, null);
                    break;
                }
            }
        } else {
            // Callers must test for the numbers 1 and 2, not RESULT_OK; the decoded text is in the
            // extra result.
            setResult(intent.getBooleanExtra("isComeFromPickUp", false) ? 2 : 1,
                    new Intent().putExtra("result", result.getText()));
        }
        // The screen also closes on a hit when no live MainActivity was found, so in that case the
        // text goes nowhere.
        finish();
    }

    private Result decode(byte[] data, int width, int height) {
        // Reads the first width*height bytes as luminance, with no crop and no mirroring; for the
        // turned buffer that is the whole array.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // ReaderException covers the not-found, checksum and format failures, so a frame with
            // no readable code gives null instead of an exception.
            return null;
        } finally {
            // decodeWithState keeps state between calls, so the reset runs in finally, after a
            // success and a failure alike.
            reader.reset();
        }
    }
}
