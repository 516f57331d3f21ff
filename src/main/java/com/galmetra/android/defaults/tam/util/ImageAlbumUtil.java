/*
 * Lists every image in the device's external media store as ImageAlbum objects that each hold only
 * a file path. The query passes no selection or sort order, so rows come back in the provider's
 * default order, and an empty store gives an empty list.
 */
package com.galmetra.android.defaults.tam.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galmetra.android.defaults.tam.domain.ImageAlbum;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumUtil {
    public static List<ImageAlbum> getAlbumList(Context context){
        ContentResolver cr = context.getContentResolver();
        List<ImageAlbum> list = new ArrayList<ImageAlbum>();
        String[] str = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, str,
                                             null, null, null);
        try {
            // If the DATA column is missing from the cursor this throws, and the finally block
            // still closes the cursor.
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // moveToFirst returns false when there are no rows, so the loop is skipped instead of
            // reading a row that isn't there.
            if(cur.moveToFirst()){
                do{
                	String path = cur.getString(photoPathIndex);
                	ImageAlbum imageAlbum = new ImageAlbum();
                	imageAlbum.setImagePath(path);
                	list.add(imageAlbum);
                }while(cur.moveToNext());
            }
        } finally {
            // Placed in finally so the cursor is released even when reading a row throws.
            cur.close();
        }
        return list;
     }
}
