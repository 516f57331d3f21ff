/*
 * Shared string keys and a file URI prefix, kept as static constants.
 */
package com.galmetra.android.defaults.tam.constants;

public class CommonConstrants {
    public static final String URL = "url";
    public static final String DELETE_IMAGE = "delete_image";
    public static final String SAVE_IMG = "save_img";
    public static final String POSITION = "position";
    /**
     * Prefix written before a local path to form a file URI.
     */
    public static final String FILE = "file://";
}
