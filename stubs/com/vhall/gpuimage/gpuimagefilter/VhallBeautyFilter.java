package com.vhall.gpuimage.gpuimagefilter;

/**
 * Stand-in for the Vhall SDK's beauty filter; it keeps the level that VhallFilterAdjuster sets.
 */
public class VhallBeautyFilter extends GPUImageFilter {
	private int level;

	public void setLevel(int level) {
		this.level = level;
	}
}
