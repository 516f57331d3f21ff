package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's RoundedBitmapDrawableFactory: makes a {@link RoundedBitmapDrawable}.
 */
public final class RoundedBitmapDrawableFactory {

    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // This always gives the base class; the support library returns a subclass chosen by API
        // level.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
