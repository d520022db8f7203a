package app.device.ids;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * The avatar's Glide transformation: Glide's circle crop.
 */
public final class ImageTransform extends CircleCrop {
}
