/*
 * Callback pair for handing over a loaded bitmap with its cache, and for recycling.
 */
package app.device.ids;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, pool.BitmapCache bitmapPool);
    void onRecycle();
}
