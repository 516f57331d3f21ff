/*
 * Shows the camera preview through a GPUImage renderer on this GLSurfaceView, with an optional
 * beauty filter and a publish switch that both pass through to that renderer. The inner
 * CameraLoader owns the single open Camera: resume opens and configures it, pause releases it, and
 * switching cameras or toggling the torch act on that same instance. Callers must run init(int,
 * Activity, LayoutParams) before most other calls, because it sets the Activity that orientation
 * checks and layout depend on. The Activity also decides how the view is sized and offset so the
 * frame covers the screen.
 */
package com.dortarix.vinnylive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vhall.gpuimage.GPUImage;
import com.vhall.gpuimage.GPUImageRenderer;
import com.vhall.gpuimage.VhallFilterAdjuster;
import com.vhall.gpuimage.camera.CameraHelper;
import com.vhall.gpuimage.gpuimagefilter.GPUImageFilter;
import com.vhall.gpuimage.gpuimagefilter.VhallBeautyFilter;

import java.util.List;

/**
 * The constructors build the GPUImage, CameraHelper and CameraLoader, so those fields are non-null
 * once the view exists.
 */
public class CameraFilterView extends GLSurfaceView implements Constants {
	private static final String TAG = "VhallCameraView";
	private CameraLoader mCamera;
	public boolean mIsOpenBeautyFilter = false;
	private CameraHelper mCameraHelper;

	private VhallFilterAdjuster mFilterAdjuster;
	private int mCameraId;
	private GPUImage mGPUImage;
	private GPUImageFilter mFilter;
	private NativeLive nativeLive;

	public NativeLive getNativeLive() {
		return nativeLive;
	}

	/**
	 * The same NativeLive is also handed to the GPUImage.
	 */
	public void setNativeLive(NativeLive nativeLive) {
		this.nativeLive = nativeLive;
		mGPUImage.setNativeLive(nativeLive);
	}

	private int pixel_type = 1;
	/**
	 * 视频帧的宽和高
	 */
	protected int mPreviewWidth = 640, mPreviewHeight = 480;

	public boolean mIsPreviewing = false;
	private boolean publishing = false;
	/**
	 * Tells CameraLoader whether torch changes may be applied; it is true only while the back
	 * camera is selected.
	 */
	private boolean mFlashEnbale = true;
	/**
	 * 发布或播放的主界面
	 */
	protected Activity mActivity = null;
	/**
	 * 闪光灯开关
	 */
	private boolean mFlashLightOn = false;
	/**
	 * 手机屏幕相关参数
	 */
	private GestureUtils.Screen mScreen = null;

	private boolean isFirstFrameSaved = false;

	private int[] supportPreFrameRange = null;

	public int getPixel_type() {
		return pixel_type;
	}

	public int getCurrentCamerId(){
		// mCamera is created in init(), so the back-camera fallback only covers the case where it
		// is null.
		return mCamera != null ? mCamera.mCurrentCameraId : Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	/**
	 * This only changes the id CameraLoader will open next; the open camera is not swapped until
	 * the next resume or switch.
	 */
	public void setCurrentCamerId(int cameraId){
		if (mCamera != null){
			mCamera.mCurrentCameraId = cameraId;
			mFlashEnbale = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * 获取摄像头数量
	 * 
	 * @return 摄像头数量
	 */
	public static int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}

	/**
	 * 设置视频质量
	 * 
	 * @param pixel_type
	 *            pixel类型，取值1、2、3，其他值按1处理
	 */
	public void setPixel_type(int pixel_type) {
		if (pixel_type == 1 || pixel_type == 2 || pixel_type == 3) {
			this.pixel_type = pixel_type;
		} else {
			this.pixel_type = 1;
		}
		// 设置视频帧大小
		mPreviewWidth = LiveParam.getVideoWidth(pixel_type);
		mPreviewHeight = LiveParam.getVideoHeight(pixel_type);
		if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			getHolder().setFixedSize(mPreviewWidth, mPreviewHeight);
		} else {
			getHolder().setFixedSize(mPreviewHeight, mPreviewWidth);
		}
	}

	public CameraFilterView(Context context) {
		super(context);
		init();
	}

	public CameraFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mGPUImage = new GPUImage(getContext());
		mGPUImage.setGLSurfaceView(this);
		mCameraHelper = new CameraHelper(getContext());
		mCamera = new CameraLoader();
	}

	/**
	 * Resets the preview, publish, torch and beauty flags before sizing, because a view can be
	 * re-initialised for a new Activity. setPixel_type must run before setLayout, since the layout
	 * maths uses the preview size it sets.
	 */
	public void init(int pixel_type, Activity activity, ViewGroup.LayoutParams params) {
		mActivity = activity;
		mIsPreviewing = false;
		publishing = false;
		mFlashLightOn = false;
		mIsOpenBeautyFilter = false;
		setPixel_type(pixel_type);
		mScreen = GestureUtils.getScreenPix(mActivity);
		setLayout(params);
	}

	public void setAutoCloseFilterCallback(GPUImageRenderer.AutoCloseBaeutyFilter closeBaeutyFilter) {
		if (mGPUImage != null) {
			mGPUImage.setAutoCloseFilterCallback(closeBaeutyFilter);
		}
	}

	/**
	 * 开启直播，采集视频数据
	 */
	public void startPublish() {
		publishing = true;
		mGPUImage.startPublish();
	}

	/**
	 * 停止直播，停止采集视频数据
	 */
	public void stopPublish() {
		publishing = false;
		mGPUImage.stopPublish();
	}

	public void changeCamera(){
		mCamera.switchCamera();
	}

	/**
	 * 设置闪光灯
	 * @return true-打开闪光灯；false-关闭闪光灯
	 */
	public boolean changeFlash(){
		return mCamera.changeFlash();
	}

	/**
	 * Releases the camera so another owner can open it.
	 */
	public void pause() {
		mCamera.onPause();
	}

	public boolean resume(){
		// Returns false when the camera could not be opened or its parameters were rejected.
		return mCamera.onResume();
	}

	
	/**
	 * 判断美颜滤镜是否已开启，可以改变美颜参数
	 * @return  true:已开启；false:未开启
	 */
	public boolean isShowFilter(){
		return mIsOpenBeautyFilter;
	}
	/**
	 * 设置是否渲染美颜
	 * 
	 * @param open
	 *            true-设置为美颜模式；false-设置为正常模式
	 */
	public void setFilterToBeauty(boolean open) {
		if (open) {
			mFilter = new VhallBeautyFilter();
			mGPUImage.setFilter(mFilter);
			mIsOpenBeautyFilter = true;
			mGPUImage.setIsOpenBeautyFilter(mIsOpenBeautyFilter);
			mFilterAdjuster = new VhallFilterAdjuster(mFilter);
		} else {
			mFilter = new GPUImageFilter();
			mGPUImage.setFilter(mFilter);
			mIsOpenBeautyFilter = false;
			mGPUImage.setIsOpenBeautyFilter(mIsOpenBeautyFilter);
		}
	}


	/**
	 * 调节美颜参数，仅在美颜滤镜开启时生效
	 * @param value 美颜参数
	 */
	public void setFilterAdjuster(int value){
		// The instanceof check keeps a leftover adjuster from acting once the plain filter is
		// active.
		if (null != mFilterAdjuster && mFilter != null && mFilter instanceof VhallBeautyFilter) {
			mFilterAdjuster.adjust(value);
		}
	}

	public boolean canFilterAdjuster(){
		if(null != mFilterAdjuster)
			return true;
		else{
			return false;
		}
	}


	public void setFirstFrameCallback(GPUImageRenderer.FirstFrameCallback firstFrameCallback){
		mGPUImage.setFirstFrameCallback(firstFrameCallback);
	}

	// ********************************************************
	// **
	// private
	// **
	// ********************************************************

	/**
	 * 设置界面显示
	 * 
	 * @param params
	 */
	private void setLayout(ViewGroup.LayoutParams params) {
		if (mActivity != null) {
			boolean isFullScreen = false;

			isFullScreen = (mActivity.getWindow().getAttributes().flags
					& WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
			int screen_width = 0, screen_height = 0, view_height = 0;
			// When the window is not full screen, 40 px is taken off the height.
			if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				if (isFullScreen) {
					view_height = 0;
				} else {
					view_height = 40;
				}
				// This writes back into mScreen, which init() fetches afresh each time it runs.
				mScreen.heightPixels = mScreen.heightPixels - view_height;
				screen_width = mScreen.widthPixels;
				screen_height = mScreen.heightPixels;

				int littleWidth = 0;
				int littleHeight = 0;
				// Portrait treats the frame as previewHeight wide by previewWidth tall. Example:
				// 640x480 on a 1080x1920 full screen gives 691200 vs 921600, so height 1920 and
				// width 1920*480/640=1440, xoff=(1080-1440)/2=-180.
				if (mPreviewWidth * screen_width > mPreviewHeight * screen_height) {
					littleWidth = screen_width;
					littleHeight = littleWidth * mPreviewWidth / mPreviewHeight;
				} else {
					littleHeight = screen_height;
					littleWidth = littleHeight * mPreviewHeight / mPreviewWidth;
				}
				int xoff = (screen_width - littleWidth) / 2;
				// The vertical offset is the whole overflow, not half of it, and is used for both
				// top and bottom margins.
				int yoff = screen_height - littleHeight;

				if (params instanceof RelativeLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new RelativeLayout.LayoutParams(littleWidth, littleHeight);
					((RelativeLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				} else if (params instanceof FrameLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new FrameLayout.LayoutParams(littleWidth, littleHeight);
					((FrameLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				} else if (params instanceof LinearLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new LinearLayout.LayoutParams(littleWidth, littleHeight);
					((LinearLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				}
			} else {
				if (isFullScreen) {
					view_height = 0;
				} else {
					view_height = 40;
				}

				screen_width = mScreen.widthPixels;
				screen_height = mScreen.heightPixels - view_height;

				int littleWidth = 0;
				int littleHeight = 0;
				// Example: 640x480 on 1920x1080 not full screen gives height 1040; 480*1920=921600
				// exceeds 640*1040=665600, so width 1920, height 1440, yoff=(1040-1440)/2=-200.
				if (mPreviewHeight * screen_width > mPreviewWidth * screen_height) {
					littleWidth = screen_width;
					littleHeight = littleWidth * mPreviewHeight / mPreviewWidth;
				} else {
					littleHeight = screen_height;
					littleWidth = littleHeight * mPreviewWidth / mPreviewHeight;
				}

				int xoff = (screen_width - littleWidth) / 2;
				int yoff = (screen_height - littleHeight) / 2;

				if (params instanceof RelativeLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new RelativeLayout.LayoutParams(littleWidth, littleHeight);
					((RelativeLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				} else if (params instanceof FrameLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new FrameLayout.LayoutParams(littleWidth, littleHeight);
					((FrameLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				} else if (params instanceof LinearLayout.LayoutParams) {
					ViewGroup.LayoutParams cameraFL = new LinearLayout.LayoutParams(littleWidth, littleHeight);
					((LinearLayout.LayoutParams) cameraFL).setMargins(xoff, yoff, xoff, yoff);
					setLayoutParams(cameraFL);
				}
			}
			invalidate();// 重绘自己
		}
	}

	/**
	 * Holds at most one open Camera, and every path releases the old one before opening another.
	 */
	private class CameraLoader {
		private int mCurrentCameraId = 0;

		private Camera mCameraInstance;

		public boolean onResume() {
			return setCameraParameter(mCurrentCameraId);
		}

		public void onPause() {
			releaseCamera();
		}

		public void switchCamera() {
			releaseCamera();
			// Cycles through all cameras: with two, id 1 wraps to 0. Only id 0, the back-facing
			// constant, enables the torch.
			mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
			mFlashEnbale = mCurrentCameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
			setCameraParameter(mCurrentCameraId);
		}

		/**
		 * Toggles between torch and off only when a camera is open and the torch is enabled;
		 * otherwise the current state is returned unchanged.
		 */
		public boolean changeFlash() {
			if (mFlashLightOn) {
				if (mCameraInstance != null && mFlashEnbale) {
					Camera.Parameters parameters = mCameraInstance.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCameraInstance.setParameters(parameters);
					mFlashLightOn = false;
				}
			} else {
				if (mCameraInstance != null && mFlashEnbale) {
					Camera.Parameters parameters = mCameraInstance.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCameraInstance.setParameters(parameters);
					mFlashLightOn = true;
				}
			}
			return mFlashLightOn;
		}

		/**
		 * Configures the preview size, auto white balance and, if supported, continuous-video
		 * focus, then binds the camera to the renderer. A failed open leaves a null instance, and
		 * getParameters then throws, which is caught here and returns false.
		 */
		private boolean setCameraParameter(int cameraId) {
			boolean isCanUse = true;
			Camera.Parameters parameters = null;
			// 设置帧的宽高
			try {
				mCameraInstance = getCameraInstance(cameraId);
				parameters = mCameraInstance.getParameters();
				parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
				parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			} catch (Exception e) {
				isCanUse = false;
			}
			if (isCanUse) {
				List<String> supportFC = parameters.getSupportedFocusModes();
				LogManager.e("vhallSDK", "supportFocusModes --> " + supportFC);
				if (supportFC != null && supportFC.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				// A RuntimeException from setParameters aborts with false before the renderer is
				// set up; other exceptions are only printed.
				try {
					mCameraInstance.setParameters(parameters);
				} catch (RuntimeException e) {
					LogManager.e("vhallSDK", "Camera parameters is failed");
					return false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Orientation and facing are read from mCurrentCameraId, which all callers pass in
				// as cameraId.
				int orientation = mCameraHelper.getCameraDisplayOrientation(mActivity, mCurrentCameraId);
				CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
				mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
				boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				boolean flipVertical = mActivity.getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				// A front camera in landscape gets a fixed 180-degree rotation. flipVertical only
				// picks this case, since false is passed as the vertical flip below.
				if (flipVertical && flipHorizontal) {
					orientation = 180;
				}
				Log.e(TAG, "cameraid: " + mCurrentCameraId + " flipHorizontal: " + flipHorizontal + " flipVertical: " + flipVertical + " orientation: " + orientation);
				mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
			}

			return isCanUse;
		}

		/**
		 * Returns null instead of throwing when the camera cannot be opened.
		 */
		private Camera getCameraInstance(final int id) {
			Camera c = null;
			try {
				c = mCameraHelper.openCamera(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return c;
		}

		private void releaseCamera() {
			// Both preview callbacks are cleared before stopping and releasing, so no frame
			// callback reaches a released camera. Nulling the field makes repeated pauses do
			// nothing.
			if (mCameraInstance != null) {
				mCameraInstance.setPreviewCallbackWithBuffer(null);
				mCameraInstance.setPreviewCallback(null);
				mCameraInstance.stopPreview();
				mCameraInstance.release();
				mCameraInstance = null;
			}
		}

	}
}
