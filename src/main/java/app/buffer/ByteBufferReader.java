package app.buffer;

import androidx.activity.m_2;

import java.nio.ByteBuffer;

public class ByteBufferReader {
    public ByteBuffer buffer;
    public int offset;
    public int limit;
    public int stride;

    public ByteBufferReader() {
        if (m_2.A0 == null) {
            m_2.A0 = new m_2();
        }
    }

    // Reads a short relative to the offset; positions past the limit read as 0
    public final int readShort(int index) {
        return index < this.limit ? this.buffer.getShort(this.offset + index) : 0;
    }
}
