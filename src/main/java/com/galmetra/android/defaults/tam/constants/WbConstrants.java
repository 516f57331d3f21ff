/*
 * Keys and request codes 100, 200 and 300 for the wb screens, plus a 140-character content limit.
 * DELETE_IMAGE holds delete, unlike the delete_image in CommonConstrants.
 */
package com.galmetra.android.defaults.tam.constants;

public class WbConstrants {
    public static final String WB = "wb";
    public static final String IMAGE_URL = "image_url";
    public static final int CAMERA_REQUEST_CODE = 100;
    public static final int IMAGE_REQUEST_CODE = 200;
    public static final int IMAGE_VIEW_CODE = 300;
    public static final String IMAGE_URI = "image_uri";
    public static final int MAX_BLOG_CONTENT_LENGTH = 140;
    public static final String DELETE_IMAGE = "delete";
}
