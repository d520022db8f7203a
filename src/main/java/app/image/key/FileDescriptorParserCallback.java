/*
 * Reads an image orientation from a file descriptor for one HeaderParser. The descriptor comes
 * from source.j() and is wrapped in a FileInputStream and then a PooledBufferedInputStream that
 * borrows buffers from arrayPool. The parser's result is returned as is. The wrapper is released
 * on both the normal and the throwing path, and the caught Throwable is rethrown unchanged.
 */
package app.image.key;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.o_2;

import java.io.FileInputStream;

import pool.BytePool;
import stream.PooledBufferedInputStream;

public final class FileDescriptorParserCallback implements ParserCallback {

    public final o_2 source;
    public final BytePool arrayPool;

    public FileDescriptorParserCallback(o_2 source, BytePool arrayPool) {
        this.source = source;
        this.arrayPool = arrayPool;
    }

    @Override
    public final int parse(HeaderParser parser) {
        PooledBufferedInputStream wrapper;
        ParcelFileDescriptor data;
        PooledBufferedInputStream wrapped = null;
        BytePool arrayPool = this.arrayPool;
        o_2 loader = this.source;
        int result;
        try {
            data = loader.j();
            FileInputStream temp = new FileInputStream(data.getFileDescriptor());
            wrapped = new PooledBufferedInputStream(temp, arrayPool);
            // A -1 result lets ImageHeaderParserUtils.parseList go on to the next parser.
            result = parser.getOrientation(wrapped, arrayPool);
        } catch (Throwable e1) {
            wrapper = wrapped;
            if (wrapper != null) {
                wrapper.release();
            }
            data = loader.j();
            throw e1;
        }
        wrapped.release();
        loader.j();
        return result;
    }
}
