/*
 * Wraps a ByteBuffer together with an offset, limit and stride, and reads shorts at positions
 * relative to that offset.
 */
package app.buffer;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

public class ByteBufferReader {
    public ByteBuffer buffer;
    public int offset;
    public int limit;
    public int stride;

    public ByteBufferReader() {
        // The result of Utf8.getDefault() is discarded; the call is the constructor's only work.
        Utf8.getDefault();
    }

    // Reads a short relative to the offset; positions past the limit read as 0
    public final int readShort(int index) {
        return index < this.limit ? this.buffer.getShort(this.offset + index) : 0;
    }
}
