/*
 * Converts strings to and from a percent style escape form and back. escape writes each char that
 * is not a digit or cased letter as %XX or %uXXXX in lowercase hex. unescape scans for '%', turns
 * those sequences back into chars and copies all other text as it stands, so it reverses the
 * output of escape. main runs both on sample text.
 */
package org.renbetix.common.js;

/**
 * 
 * Title: 转义
 * 
 */
public class EscapeUtils {
	
    /**
     *  render the src to URI escape representation
     * @param src the characters string
     * @return the escape character
     */
    public static String escape(String src) {
        int i;
        char j;
        StringBuffer tmp = new StringBuffer();
        // Reserves room for the worst case, where every char becomes a six-char %uXXXX sequence.
        tmp.ensureCapacity(src.length() * 6);
        for (i = 0; i < src.length(); i++) {
            j = src.charAt(i);
            // Digits and letters with case pass through unchanged; letters without case, such as
            // CJK ideographs, fall to the escaped branches.
            if (Character.isDigit(j) || Character.isLowerCase(j) || Character.isUpperCase(j))
                tmp.append(j);
            else if (j < 256) {
                tmp.append("%");
                // Pads to two hex digits, e.g. tab (9) becomes %09 and space (32) becomes %20.
                if (j < 16)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            } else {
                tmp.append("%u");
                // Pads to four digits, e.g. 0xabc gives %u0abc; chars from 0x1000 up already have
                // four.
                if (j < 0x1000)
                    tmp.append("0");
                tmp.append(Integer.toString(j, 16));
            }
        }
        return tmp.toString();
    }

    public static void main(String[] args) {
        System.out.println("testing escape : " + "中文");
        String orig = escape("中文");
        System.out.println(orig);
        System.out.println("testing unescape :" + orig);
        System.out.println(unescape("%u6211%u4eec"));
    }

    /**
     * unescape
     *
     * @param src  the characters string
     * @return the escape character
     */
    public static String unescape(String src) {
        StringBuffer tmp = new StringBuffer();
        tmp.ensureCapacity(src.length());
        int lastPos = 0, pos = 0;
        char ch;
        while (lastPos < src.length()) {
            // A '%' right at lastPos starts an escape; otherwise the literal run up to the next
            // '%', or to the end when none is left, is copied.
            pos = src.indexOf("%", lastPos);
            if (pos == lastPos) {
                // Reads four hex digits after %u or two after %, e.g. "a%20b" yields a, space, b;
                // a '%' too close to the end throws StringIndexOutOfBoundsException.
                if (src.charAt(pos + 1) == 'u') {
                    ch = (char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16);
                    tmp.append(ch);
                    lastPos = pos + 6;
                } else {
                    ch = (char) Integer.parseInt(src.substring(pos + 1, pos + 3), 16);
                    tmp.append(ch);
                    lastPos = pos + 3;
                }
            } else {
                if (pos == -1) {
                    tmp.append(src.substring(lastPos));
                    lastPos = src.length();
                } else {
                    tmp.append(src.substring(lastPos, pos));
                    lastPos = pos;
                }
            }
        }
        return tmp.toString();
    }
    
}
