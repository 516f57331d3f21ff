package com.vhall.gpuimage;

/**
 * Stand-in for the Vhall SDK's OpenGL renderer of the camera preview: its callbacks only (GPUImage stands in for the
 * rendering).
 */
public class GPUImageRenderer {
	/** Told when the renderer closes the beauty filter by itself. */
	public interface AutoCloseBaeutyFilter {
		void onAutoClose();
	}

	/** Told when the first camera frame is shown. */
	public interface FirstFrameCallback {
		void onFirstFrame();
	}
}
