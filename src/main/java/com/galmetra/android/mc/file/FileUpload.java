/*
 * Empty class with no fields or methods; it only declares the type.
 */
package com.galmetra.android.mc.file;

public class FileUpload {
}
