/*
 * Contract for cache keys: equality and hash, plus updateDiskCacheKey to feed the key into a
 * MessageDigest. CHARSET is UTF-8 for turning strings into bytes.
 */
package app.image.key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
