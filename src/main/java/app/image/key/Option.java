/*
 * A named setting with a default value. Equality and hash use only the key string. update turns
 * the key into UTF-8 bytes once, caches them in encodedKey, then lets the Updater write those
 * bytes and a given value into a MessageDigest.
 */
package app.image.key;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Option {

    public static final NoOpUpdater EMPTY_UPDATER = new NoOpUpdater();
    public final String key;
    public volatile byte[] encodedKey;
    public final Updater updater;
    public final Object value;

    public Option(String key, Object value, Updater updater) {
        // TextUtils.isEmpty treats null as empty, so a null key throws here as well.
        boolean isEmpty = TextUtils.isEmpty(key);
        if (isEmpty) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof Option) {
            Option opt = (Option) other;
            // Only the key is compared, so two Options with the same key but different defaults or
            // updaters are equal and share one entry in an Options map.
            result = key.equals(opt.key);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Option{key='");
        return builder.append(key).append("'}").toString();
    }

    public void update(@NonNull Object digest, @NonNull MessageDigest messageDigest) {
        byte[] keyBytes = encodedKey;
        // encodedKey is volatile so a computed array is visible to other threads. Two threads may
        // both encode, but they store equal bytes.
        if (keyBytes == null) {
            String str = key;
            keyBytes = str.getBytes(Key.CHARSET);
            encodedKey = keyBytes;
        }
        updater.update(keyBytes, digest, messageDigest);
    }

    /**
     * Argument order is value first, key second. The option gets EMPTY_UPDATER.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, EMPTY_UPDATER);
    }
}
