/*
 * A Key that turns one DecodedResource into another at a given width and height.
 */
package app.image.key;

import resource.DecodedResource;

public interface Transformation extends Key {
    
    DecodedResource transform(com.bumptech.glide.g_2 context, DecodedResource resource, int width, int height);
}
