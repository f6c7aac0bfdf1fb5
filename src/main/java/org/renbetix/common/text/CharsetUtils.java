/*
 * Offers three independent string conversions with no shared state. The first URL-encodes text as
 * UTF-8 percent escapes. The second re-encodes each char into UTF-8 bytes and decodes them back
 * into a string. The third spells each char as a backslash-u escape with four hex digits.
 */
package org.renbetix.common.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CharsetUtils {
	
	/**
	 * Form-encodes the text through URLEncoder with UTF-8, so a space becomes "+" and each
	 * non-ASCII char becomes %XX escapes of its UTF-8 bytes; the checked exception is rethrown
	 * unchecked.
	 */
	public static String gb2312ToUtf8(String gbkStr){ 
	    try { 
	        return URLEncoder.encode(gbkStr, "UTF-8"); 
	    } catch (UnsupportedEncodingException e) {
	    	throw new RuntimeException(e);
	    } 
	}

	/**
	 * 将string的每个字符按utf8格式重新编码（U+0800以下的字符用其本来的一或两字节）
	 * @param gbkStr GBK的一个字符串
	 * @return UTF8的一个字符串
	 */
	public static String gbk2Utf8(String gbkStr)
	{
	    char[] charArr = gbkStr.toCharArray();
	    // Three bytes per char is the most any branch writes, so n never passes the end of the
	    // buffer.
	    byte[] byteUtf8Arr = new byte[charArr.length * 3];
	    int n = 0;
	    for(int i = 0; i < charArr.length; i++)
	    {
	        int intTmp = (int)charArr[i];
	        // Chars below 0x800 go through the standard UTF-8 encoder, giving one or two bytes.
	        if (intTmp < 0x800) { for (byte b : String.valueOf(charArr[i]).getBytes(java.nio.charset.StandardCharsets.UTF_8)) byteUtf8Arr[n++] = b; continue; }
	        // Higher chars are laid out by hand as 1110xxxx 10xxxxxx 10xxxxxx: for 0x4E2D the
	        // 16-bit form 0100111000101101 gets 1110 in front and 10 inserted at positions 8 and
	        // 16, giving bytes E4 B8 AD.
	        String str = Integer.toBinaryString(intTmp);
	        StringBuffer sbBuffer = new StringBuffer();
	        int intLength = 16;
	        intLength = intLength - str.length();
	        for(int j = 0; j < intLength; j++)
	            sbBuffer.append("0");
	        sbBuffer.append(str);
	        sbBuffer.insert(0, "1110");
	        sbBuffer.insert(8, "10");
	        sbBuffer.insert(16, "10");
	        String str1 = sbBuffer.substring(0, 8);
	        String str2 = sbBuffer.substring(8, 16);
	        String str3 = sbBuffer.substring(16);
	        // Parsing in base 2 and then narrowing keeps the low eight bits, so 11100100 becomes
	        // the signed byte -28 (0xE4).
	        byte byteTmp1 = Integer.valueOf(str1, 2).byteValue();
	        byte byteTmp2 = Integer.valueOf(str2, 2).byteValue();
	        byte byteTmp3 = Integer.valueOf(str3, 2).byteValue();
	        byteUtf8Arr[n++] = byteTmp1;
	        byteUtf8Arr[n++] = byteTmp2;
	        byteUtf8Arr[n++] = byteTmp3;
	    }
	    
	    try {
			// Only the n filled bytes are decoded; the rest of the buffer stays unused when lower
			// chars take fewer than three bytes.
			return new String(byteUtf8Arr, 0, n, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Writes every char as a backslash, a u and four lower-case hex digits, so "A" gives
	 * backslash-u-0041 and an empty string gives an empty result.
	 */
	public static String toUnicode(String s) {
		char[] chars = s.toCharArray();
		StringBuffer sb = new StringBuffer();
		for ( int i = 0 ; i < chars.length ; i++ )
		{
			char c = s.charAt(i);
			sb.append("\\u");
			sb.append(String.format("%04x", (int) c));
		}
		
		return sb.toString();
	}
}
