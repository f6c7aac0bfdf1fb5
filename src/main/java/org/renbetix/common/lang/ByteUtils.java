/*
 * Converts between ints or longs and big-endian byte arrays, where the first byte is the most
 * significant. It also translates the character that follows a backslash, fills and copies byte
 * ranges, and holds ASCII codes as byte constants.
 */
package org.renbetix.common.lang;

public class ByteUtils
{
	/**
	 * Reads four bytes as a signed int, e.g. {0,0,1,2} gives 258 and four 0xFF bytes give -1.
	 */
	public static int bytes4ToInt(byte[] buf)
	{
		return ((buf[0] & 0xFF) << 24) | ((buf[1] & 0xFF) << 16) | ((buf[2] & 0xFF) << 8) | (buf[3] & 0xFF);
	}
	/**
	 * Same byte order as bytes4ToInt but unsigned, so four 0xFF bytes give 4294967295.
	 */
	public static long bytes4ToLong(byte[] buf)
	{
		long lon = ((buf[0] & 0xFFL) << 24) | ((buf[1] & 0xFFL) << 16) | ((buf[2] & 0xFFL) << 8) | (buf[3] & 0xFFL);
		return lon;
	}
	//	2进制转换
	public static int bytesToInt(byte[] buf)
	{
		// Reads two bytes as an unsigned value from 0 to 65535, e.g. {1,0} gives 256.
		return (((buf[0] & 0xff) << 8) + (buf[1] & 0xff));
	}
	/**
	 * t and n map to tab and newline, s to the two characters backslash-s, and quotes to
	 * themselves. A backslash maps to two backslashes, and any other c to a backslash followed by
	 * c.
	 */
	public static String convertSlashSpecialChar(char c)
	{
		return (c == 't') ? "\t" : (c == 'n') ? "\n" : (c == 's') ? "\\s" : (c == '\'') ? "'" : (c == '\"')
		        ? "\"" : (c == '\\') ? "\\\\" : "\\" + new String(new char[] { c });
	}
	public static byte[] indentity(byte[] buf, byte b)
	{
		return indentity(buf, b, 0, buf.length);
	}
	/**
	 * Fills buf in place from begin up to, but not including, to, and returns the same array.
	 */
	public static byte[] indentity(byte[] buf, byte b, int begin, int to)
	{
		for (; begin < to; begin++)
		{
			buf[begin] = b;
		}
		return buf;
	}
	/**
	 * Only the low 16 bits of n are kept.
	 */
	public static void intTo2Bytes(int n, byte[] buf)
	{
		buf[1] = (byte) (n & 0xFF);
		buf[0] = (byte) ((n & 0xFF00) >> 8);
	}
	public static byte[] intTo2Bytes(int n)
	{
		byte[] buf = new byte[2];
		buf[1] = (byte) (n & 0xFF);
		buf[0] = (byte) ((n & 0xFF00) >> 8);
		return buf;
	}
	public static void intTo4Bytes(int n, byte[] buf)
	{
		buf[3] = (byte) (n & 0xFF);
		buf[2] = (byte) ((n & 0xFF00) >> 8);
		buf[1] = (byte) ((n & 0xFF0000) >> 16);
		buf[0] = (byte) ((n & 0xFF000000) >> 24);
	}
	public static byte[] intTo4Bytes(int n)
	{
		byte[] buf = new byte[4];
		buf[3] = (byte) (n & 0xff);
		buf[2] = (byte) ((n & 0xFF00) >> 8);
		buf[1] = (byte) ((n & 0xFF0000) >> 16);
		buf[0] = (byte) ((n & 0xFF000000) >> 24);
		return buf;
	}
	/**
	 * Only the low 32 bits of n are written.
	 */
	public static void longTo4Bytes(long n, byte[] buf)
	{
		buf[3] = (byte) (n & 0xFF);
		buf[2] = (byte) ((n & 0xFF00) >> 8);
		buf[1] = (byte) ((n & 0xFF0000) >> 16);
		buf[0] = (byte) ((n & 0xFF000000) >> 24);
	}
	public static byte[] longTo4Bytes(long n)
	{
		byte[] buf = new byte[4];
		buf[3] = (byte) (n & 0xff);
		buf[2] = (byte) ((n & 0xFF00) >> 8);
		buf[1] = (byte) ((n & 0xFF0000) >> 16);
		buf[0] = (byte) ((n & 0xFF000000) >> 24);
		return buf;
	}
	public static byte[] subByteArray(byte[] src, int beginIdx, int len)
	{
		byte[] retByteArray = new byte[len];
		for (int i = 0; i < len; i++)
		{
			retByteArray[i] = src[beginIdx + i];
		}
		return retByteArray;
	}
	public static class ASC
	{
		public static byte tab=0x09,lf=0x0A,cr=0x0D,space=0x20,quot_d=0x22,quot_s=0x27,comma=0x2C,dot=0x2E,colon=0x3A,bracket_l=0x5B,
		slash_r=0x5C,bracket_r=0x5D,brace_l=0x7B,brace_r=0x7D;
	}
}
