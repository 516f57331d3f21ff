package com.vhall.gpuimage.gpuimagefilter;

/**
 * Stand-in for the Vhall SDK's GPU image filter (a shader pass of its renderer): the plain filter, no effect.
 */
public class GPUImageFilter {
}
