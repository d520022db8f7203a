/*
 * A Key holding chosen values per Option in a CachedHashCodeArrayMap. getValue returns an explicit
 * entry or else the option's default, and equality and hash come from the map. updateDiskCacheKey
 * lets each Option write its key and value into the digest in the map's index order.
 */
package app.image.key;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {

    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // An empty map adds nothing to the digest.
        int i = 0;
        while (true) {
            SimpleArrayMap arrayMap = values;
            if (i < arrayMap.size()) {
                Option option = (Option) arrayMap.keyAt(i);
                Object obj = arrayMap.valueAt(i);
                option.update(obj, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public final Object getValue(Option option) {
        SimpleArrayMap arrayMap = values;
        // containsKey is checked instead of testing get for null, so an option explicitly stored
        // with null yields null rather than its default.
        boolean exists = arrayMap.containsKey(option);
        if (exists) {
            return arrayMap.get(option);
        }
        Object value = option.value;
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof Options) {
            Options opt = (Options) other;
            SimpleArrayMap arrayMap = opt.values;
            result = values.equals(arrayMap);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(values);
        builder.append('}');
        return builder.toString();
    }
}
