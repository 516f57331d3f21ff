package com.vhall.gpuimage;

import com.vhall.gpuimage.gpuimagefilter.GPUImageFilter;
import com.vhall.gpuimage.gpuimagefilter.VhallBeautyFilter;

/**
 * Stand-in for the Vhall SDK's filter adjuster: sets the beauty level of a beauty filter.
 */
public class VhallFilterAdjuster {
	private final GPUImageFilter mFilter;

	public VhallFilterAdjuster(GPUImageFilter filter) {
		mFilter = filter;
	}

	public void adjust(int value) {
		if (mFilter instanceof VhallBeautyFilter) {
			((VhallBeautyFilter) mFilter).setLevel(value);
		}
	}
}
