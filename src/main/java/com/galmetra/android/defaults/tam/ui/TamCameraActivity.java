/*
 * A camera screen for sign-in photos. The SurfaceHolder callbacks control the camera's lifetime:
 * surfaceCreated opens the back camera, and surfaceDestroyed releases it and clears mCamera. The
 * shutter button takes one picture, saves it through TamCameraCtrl, puts the path in the result
 * under MODIFY_PORTRAIT, and finishes. The switch button asks the controller for the other camera
 * and configures it again. If the camera cannot be opened, a toast is shown and the screen closes.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.constants.HomeConstant;
import com.galmetra.android.defaults.tam.util.TamCameraCtrl;

import java.io.IOException;

/**
 * 签到拍照：相机预览，可切换前后摄像头；拍照后保存照片，以 MODIFY_PORTRAIT 返回照片路径
 */
public class TamCameraActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private TamCameraCtrl mCameraCtrl;
    private Camera mCamera;
    /** 正在拍照，避免重复拍照 */
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_camera);
        initFinishBtn(R.id.return_btn);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.tam_camera_surface);
        mHolder = surfaceView.getHolder();
        // Registering the callback is what starts the camera: the camera opens only once the
        // surface exists.
        mHolder.addCallback(this);
        findViewById(R.id.tam_camera_take_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.tam_camera_switch_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until surfaceCreated has opened a camera, and ignored again after
                // surfaceDestroyed clears it.
                if (mCameraCtrl != null && mCamera != null) {
                    mCamera = mCameraCtrl.switchCamera();
                    // Called after the switch so the newly opened camera gets the same preview
                    // setup as the first one.
                    mCameraCtrl.setCamera();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // screenWidth is passed so the controller can size the preview to the display.
        mCameraCtrl = new TamCameraCtrl(this, holder, null, null, screenWidth);
        try {
            // Opening the camera throws a RuntimeException when the device is busy or permission
            // is denied, and this case is caught below.
            mCamera = mCameraCtrl.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            mCameraCtrl.setCamera();
        } catch (RuntimeException e) {
            // 相机被占用或没有权限
            LogUtil.error("打开相机失败", e);
            ActivityUtils.showShortToast(this, R.string.tam_camera_unavailable);
            // Closes the screen without setting a result, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCameraCtrl != null) {
            mCameraCtrl.releaseCamera(mCamera);
        }
        // Cleared so that later clicks on takePicture or the switch button do nothing while no
        // surface exists.
        mCamera = null;
    }

    private void takePicture() {
        // mTaking is never reset, because the screen finishes once the picture callback runs; at
        // most one picture is taken per screen.
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // The shutter and raw callbacks are null; only the JPEG bytes reach onPictureTaken.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    String path = mCameraCtrl.saveToSDCard(data);
                    Intent intent = new Intent();
                    intent.putExtra(HomeConstant.MODIFY_PORTRAIT, path);
                    setResult(RESULT_OK, intent);
                } catch (IOException e) {
                    LogUtil.error("保存照片失败", e);
                }
                // Runs whether or not saving worked. If saving fails, no result was set, so the
                // caller sees RESULT_CANCELED and no path.
                finish();
            }
        });
    }
}
