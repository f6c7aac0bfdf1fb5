/*
 * Reads whole streams through IOUtils, both as raw bytes and decoded with a named charset. A
 * stream subclass records close() to show the stream is closed after success and after a failure.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

// 读完整个流（字节或按字符集解码），读完后关闭流
public class IOUtilsTest {
    /**
     * close() only sets a flag, so the test can check that IOUtils closed the stream.
     */
    static class Source extends ByteArrayInputStream {
        boolean closed;
        Source(byte[] b) { super(b); }
        @Override public void close() { closed = true; }
    }

    @Test
    public void readStreams() throws Exception {
        byte[] data = new byte[3000];
        // A nonzero final byte makes truncation of the 3000 bytes show up in the comparison.
        data[2999] = 5;
        Source s = new Source(data);
        assertArrayEquals(data, IOUtils.getBytes(s));
        assertTrue(s.closed);
        s = new Source("中文abc".getBytes("UTF-16LE"));
        assertEquals("中文abc", IOUtils.getString(s, "UTF-16LE", 2));
        assertTrue(s.closed);
        s = new Source(new byte[1]);
        try {
            IOUtils.getString(s, "no-such-charset");
            fail();
        } catch (RuntimeException e) {
            // The stream is closed even when the charset name is invalid and the call throws.
            assertTrue(s.closed);
        }
    }
}
