/*
 * Opens the back camera on the preview surface and tries to decode every preview frame until one
 * yields a code. The surface callbacks bracket the camera's life: surfaceCreated opens and starts
 * it, and surfaceDestroyed and freeMe release it through releaseCamera, which can be called twice
 * because it nulls the field. The done flag set by returnResult makes later frames return at once,
 * so only the first decoded code is delivered.
 */
package cn.sd.singlewindow.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.sd.singlewindow.R;

import com.belvolio.logistics.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码: shows the back camera and decodes each preview frame with zxing; the first code read is
 * handed back to the caller as the extra "result" (RESULT_OK).
 */
public class ScanningActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean done = false;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        addContentView(R.layout.activity_scanning);
        setTopBar(R.drawable.dr_icon_back, "扫一扫", 0);
        SurfaceView preview = findViewById(R.id.scan_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure in these steps is logged and reported by a message instead of crashing
            // the screen.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Rotates only the on-screen preview by 90 degrees; the frames passed to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("ScanningActivity", "camera open failed", e);
            showMessage("无法打开摄像头");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done) return;
        // Width and height come from the current preview size, and the whole frame is used as the
        // crop, with no left or top offset.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            returnResult(result.getText());
        } catch (Exception e) {
            // 本帧未识别到条码，等待下一帧
        } finally {
            // Reset after every attempt, found or not, so decodeWithState starts fresh on the next
            // frame.
            reader.reset();
        }
    }

    /**
     * 把扫描结果交回调用方
     */
    void returnResult(String text) {
        // Set first, so frames that still arrive before finish completes are ignored.
        done = true;
        Intent data = new Intent();
        data.putExtra("result", text);
        setResult(RESULT_OK, data);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void freeMe() {
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_top_left) {
            finish();
        }
    }
}
