/*
 * Indexes passed to readShort are relative to offset and checked against limit: with offset 2,
 * index 0 reads bytes 2–3 (300) and index 2 reads bytes 4–5 (-2). Index 4 equals the limit and
 * gives 0, although bytes 6–7 hold 9.
 */
package app.buffer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import org.junit.Test;

public class ByteBufferReaderTest {
    @Test
    public void readsFromTheOffsetAndZeroAtOrPastTheLimit() {
        ByteBufferReader reader = new ByteBufferReader();
        reader.buffer = ByteBuffer.allocate(8).putShort(0, (short) 7).putShort(2, (short) 300)
                .putShort(4, (short) -2).putShort(6, (short) 9);
        reader.offset = 2;
        reader.limit = 4;
        assertEquals(300, reader.readShort(0));
        assertEquals(-2, reader.readShort(2));
        assertEquals(0, reader.readShort(4));
        assertEquals(0, reader.readShort(40));
    }
}
