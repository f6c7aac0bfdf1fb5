/*
 * Covers big-endian integer and byte conversion, byte filling and slicing, and backslash escapes.
 * It also covers CharUtils trimming of repeated edge characters, and a ByteBuffer that grows past
 * its initial capacity of 4.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.*;

import org.junit.Test;
import org.renbetix.common.buffer.ByteBuffer;
import org.renbetix.common.exception.ConvertException;

// 字节与字符：大端整数互转、填充、截取、转义字符；去重复首尾字符；可增长的字节缓冲
public class ByteUtilsTest {
    @Test
    public void byteAndCharJobs() throws Exception {
        assertEquals(-2, ByteUtils.bytes4ToInt(ByteUtils.intTo4Bytes(-2)));
        // Big-endian layout: 258 is 0x0102, so the low two bytes are 1 and 2.
        assertArrayEquals(new byte[] { 0, 0, 1, 2 }, ByteUtils.intTo4Bytes(258));
        // 4278190080 is above Integer.MAX_VALUE; the long round trip keeps it as an unsigned
        // 32-bit value.
        assertEquals(4278190080L, ByteUtils.bytes4ToLong(ByteUtils.longTo4Bytes(4278190080L)));
        byte[] two = new byte[2];
        ByteUtils.intTo2Bytes(65535, two);
        assertEquals(65535, ByteUtils.bytesToInt(two));
        // The fill covers indexes 1 and 2; the end index 3 is excluded.
        assertArrayEquals(new byte[] { 0, 7, 7, 0 }, ByteUtils.indentity(new byte[4], (byte) 7, 1, 3));
        assertArrayEquals(new byte[] { 2, 3 }, ByteUtils.subByteArray(new byte[] { 1, 2, 3 }, 1, 2));
        assertEquals("\t", ByteUtils.convertSlashSpecialChar('t'));
        // An unknown escape letter keeps its backslash.
        assertEquals("\\q", ByteUtils.convertSlashSpecialChar('q'));

        assertEquals("1234", new String(CharUtils.removeStartEndRepeat("****1234****".toCharArray(), '*')));
        // A string made only of the repeated character is returned unchanged, not emptied.
        assertEquals("***", new String(CharUtils.removeStartEndRepeat("***".toCharArray(), '*')));
        try {
            CharUtils.toChar0("");
            fail();
        } catch (ConvertException e) {
        }

        ByteBuffer buf = new ByteBuffer(4);
        // "中a" is 4 UTF-8 bytes. Only 'b' and 'c' lie inside the 3-byte array from offset 1, so
        // the length becomes 6.
        buf.append("中a".getBytes("UTF-8")).append(new byte[] { 9, 'b', 'c' }, 1, 5);
        assertEquals(6, buf.length());
        assertEquals("中abc", buf.toString("UTF-8"));
        // An index past the end reads the last byte.
        assertEquals('c', buf.byteAt(99));
        buf.clear();
        assertEquals(0, buf.getBytes().length);
    }
}
