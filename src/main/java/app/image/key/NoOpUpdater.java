/*
 * An Updater whose update writes nothing, so an Option made by Option.of puts only nothing of its
 * value into a digest.
 */
package app.image.key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class NoOpUpdater implements Updater {

    @Override
    public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
    }
}
