/*
 * Hook that writes an Option's encoded key bytes and a value into a MessageDigest.
 */
package app.image.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public interface Updater {

    void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest);
}
