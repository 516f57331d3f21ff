package com.vhall.gpuimage;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import com.dortarix.vinnylive.NativeLive;
import com.vhall.gpuimage.gpuimagefilter.GPUImageFilter;

/**
 * Stand-in for the Vhall SDK's GPU image pipeline (OpenGL rendering of the camera preview through filters, frames
 * to the native publisher). A renderer is not rebuilt: this starts the camera's preview and tells the first frame
 * callback; the view, filters and publishing it is given have no effect.
 */
public class GPUImage {
	private GPUImageRenderer.FirstFrameCallback mFirstFrameCallback;

	public GPUImage(Context context) {
	}

	public void setGLSurfaceView(GLSurfaceView view) {
	}

	public void setNativeLive(NativeLive nativeLive) {
	}

	public void setFilter(GPUImageFilter filter) {
	}

	public void setIsOpenBeautyFilter(boolean open) {
	}

	public void setAutoCloseFilterCallback(GPUImageRenderer.AutoCloseBaeutyFilter callback) {
	}

	public void setFirstFrameCallback(GPUImageRenderer.FirstFrameCallback callback) {
		mFirstFrameCallback = callback;
	}

	public void startPublish() {
	}

	public void stopPublish() {
	}

	public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
		camera.setDisplayOrientation(degrees);
		camera.startPreview();
		if (mFirstFrameCallback != null) {
			mFirstFrameCallback.onFirstFrame();
		}
	}
}
