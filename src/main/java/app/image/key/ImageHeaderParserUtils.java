/*
 * Asks a list of HeaderParser objects, in list order, for an image's orientation or type and
 * returns the first real answer. A -1 or ImageHeaderParser$ImageType.UNKNOWN means no answer and
 * moves on to the next parser. An empty list or null input gives that same no-answer value. Stream
 * input is made markable by wrapping it in PooledBufferedInputStream, ByteBuffer input goes
 * through BufferUtils.rewind after each parser, and descriptor input gets a fresh stream for each
 * parser.
 */
package app.image.key;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.data.o_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.BytePool;
import stream.PooledBufferedInputStream;
import util.BufferUtils;

public abstract class ImageHeaderParserUtils {

    /**
     * The orientation call on each parser is made by the tasks.DelayedTask callback built from the
     * marked stream, arrayPool and 7, and parseList returns its first result other than -1.
     */
    public static int getOrientation(List list, InputStream stream, BytePool arrayPool) {
        if (stream == null) {
            return -1;
        }
        if (!stream.markSupported()) {
            PooledBufferedInputStream invalidMark = new PooledBufferedInputStream(stream, arrayPool);
            stream = invalidMark;
        }
        InputStream type = stream;
        // 5242880 bytes is 5 MiB, the read limit for this mark; by the InputStream contract, reset
        // may fail once more than that has been read.
        type.mark(5242880);
        ParserCallback callback = new tasks.DelayedTask(type, arrayPool, 7);
        int i = parseList(list, callback);
        return i;
    }

    /**
     * Stops at the first result other than -1: for parser results -1, 6 and 3 it returns 6 and
     * never calls the third parser.
     */
    public static int parseList(List list, ParserCallback callback) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HeaderParser parser = (HeaderParser) list.get(i);
            int result = callback.parse(parser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser$ImageType getType(@NonNull List<HeaderParser> list, @Nullable InputStream stream, @NonNull BytePool arrayPool) throws IOException {
        ImageHeaderParser$ImageType type = ImageHeaderParser$ImageType.UNKNOWN;
        if (stream == null) {
            return type;
        }
        if (!stream.markSupported()) {
            stream = new PooledBufferedInputStream(stream, arrayPool);
        }
        stream.mark(5242880);
        int size = list.size();
        ImageHeaderParser$ImageType ancestor;
        for (int i = 0; i < size; i++) {
            ancestor = ImageHeaderParser$ImageType.UNKNOWN;
            try {
                ancestor = list.get(i).getType(stream);
            } finally {
                // The reset sits in finally, so it runs even when a parser throws. The exception
                // still propagates, but a parser that returns normally leaves the next one
                // starting at the mark.
                stream.reset();
            }
            if (ancestor != ImageHeaderParser$ImageType.UNKNOWN) {
                return ancestor;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser$ImageType getType(@NonNull List<HeaderParser> list, @Nullable ByteBuffer buffer) throws IOException {
        ImageHeaderParser$ImageType type = ImageHeaderParser$ImageType.UNKNOWN;
        if (buffer == null) {
            return type;
        }
        int size = list.size();
        ImageHeaderParser$ImageType ancestor;
        for (int i = 0; i < size; i++) {
            ancestor = ImageHeaderParser$ImageType.UNKNOWN;
            try {
                ancestor = list.get(i).getType(buffer);
            } finally {
                // BufferUtils.rewind runs after every parser, also one that throws, before the
                // UNKNOWN check decides whether to continue.
                BufferUtils.rewind(buffer);
            }
            if (ancestor != ImageHeaderParser$ImageType.UNKNOWN) {
                return ancestor;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    @NonNull
    @RequiresApi(api = 21)
    public static ImageHeaderParser$ImageType getType(@NonNull List<HeaderParser> list, @NonNull o_2 dataLoader, @NonNull BytePool arrayPool) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PooledBufferedInputStream wrapped = null;
            HeaderParser parser = (HeaderParser) list.get(i);
            ImageHeaderParser$ImageType type;
            try {
                // A new descriptor, FileInputStream and wrapper are built for each parser. After
                // each one the wrapper is released and j() is called again, both when the parser
                // returns and before a Throwable is rethrown.
                ParcelFileDescriptor data = dataLoader.j();
                FileInputStream temp = new FileInputStream(data.getFileDescriptor());
                wrapped = new PooledBufferedInputStream(temp, arrayPool);
                type = parser.getType(wrapped);
            } catch (Throwable e) {
                if (wrapped != null) {
                    wrapped.release();
                }
                dataLoader.j();
                throw e;
            }
            wrapped.release();
            dataLoader.j();
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }
}
