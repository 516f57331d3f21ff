/*
 * Holds shared constants: three distinct int request codes and string keys, used wherever these
 * image and discover values are passed.
 */
package com.galmetra.android.defaults.dis.constants;

public class DisConstants {

 public static final int CAMERA_REQUEST_CODE = 100;
 
 public static final int IMAGE_REQUEST_CODE = 200; 

 public static final int IMAGE_VIEW_CODE = 300;

 public static final String IMAGE_URI = "image_uri";

 public static final String DISCOVER = "discover";

 public static final String IMAGE_URL = "image_url";
 
 public static final String DELETE_IMAGE = "delete";


 
	}
