/*
 * Converts text to and from Base64 over the alphabet in encodingChar and produces lowercase hex
 * MD5 and SHA-1 digests. Encoding packs each 3 bytes into four 6-bit indices through convert3To4.
 * Decoding maps each 4 characters back to indices and unpacks them through convert4To3. main
 * decodes a Base64 text file into a binary file, and testKey runs raw RSA arithmetic on a
 * generated key pair and prints each step.
 */
package org.renbetix.common.encrpt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.renbetix.common.file.FileUtils;

public class EncrptUtils {
	/**
	 * A character's position here is its 6-bit value; indexOf gives -1 for characters outside the
	 * string, and the decoders raise that to 0.
	 */
	static final String encodingChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ";
	
	/**
	 * Masking with 0xFF makes byte -1 print as "ff", and a single digit such as "a" is padded to
	 * "0a".
	 */
	private static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}
		return des;
	}
	
	/**
	 * For "Man" (77, 97, 110), the 24 bits split into 19, 22, 5, 46, which index to "TWFu".
	 */
	private static void convert3To4(char[] threeChars, int offset, char[] fourChars) {
		fourChars[0] = (char) (threeChars[offset] >>> 2);
		fourChars[1] = (char) (((threeChars[offset] & 3) << 4) | (threeChars[offset + 1] >>> 4));
		fourChars[2] = (char) (((threeChars[offset + 1] & 0xf) << 2) | (threeChars[offset + 2] >>> 6));
		fourChars[3] = (char) (threeChars[offset + 2] & 0x3f);
	}
	
	/**
	 * The inputs are indices 0..63, so the shifted bit fields never overlap.
	 */
	private static void convert4To3(byte[] fourChars, byte[] threeChars, int offset) {
		threeChars[offset] = (byte) ((fourChars[0] << 2) | (fourChars[1] >>> 4));
		threeChars[offset + 1] = (byte) ((fourChars[1] & 0xf) << 4 | fourChars[2] >>> 2);
		threeChars[offset + 2] = (byte) ((fourChars[2] & 3) << 6 | fourChars[3]);
	}
	
	/**
	 * '=' maps to index 0, so padding decodes to zero bytes; a trailing "==" or "=" drops 2 or 1
	 * of them. For "TQ==" the bytes 0x4D, 0, 0 shrink to one. The text uses the platform's default
	 * charset.
	 */
	public static String decode(String string) {
		if ((string.length() % 4) != 0) {
			throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
		}
		int quadrupleNum = string.length() / 4;
		int paddingCount = 0;
		if (string.endsWith("=="))
			paddingCount = 2;
		else if (string.endsWith("="))
			paddingCount = 1;
		byte[] threeBytes = new byte[quadrupleNum * 3];
		byte[] fourBytes = new byte[4];
		for (int j = 0; j < quadrupleNum; j++) {
			for (int i = 0; i < 4; i++) {
				fourBytes[i] = (byte) Math.max(0, encodingChar.indexOf(string.charAt(j * 4 + i)));
			}
			convert4To3(fourBytes, threeBytes, j * 3);
		}
		return new String(threeBytes, 0, threeBytes.length - paddingCount);
	}
	
	/**
	 * Performs the same steps as decode.
	 */
	public static String fromBase64(String string) {
		if ((string.length() % 4) != 0) {
			throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
		}
		int quadrupleNum = string.length() / 4;
		int paddingCount = 0;
		if (string.endsWith("=="))
			paddingCount = 2;
		else if (string.endsWith("="))
			paddingCount = 1;
		byte[] threeBytes = new byte[quadrupleNum * 3];
		byte[] fourBytes = new byte[4];
		for (int j = 0; j < quadrupleNum; j++) {
			for (int i = 0; i < 4; i++) {
				fourBytes[i] = (byte) Math.max(0, encodingChar.indexOf(string.charAt(j * 4 + i)));
			}
			convert4To3(fourBytes, threeBytes, j * 3);
		}
		return new String(threeBytes, 0, threeBytes.length - paddingCount);
	}
	
	private static char[] getPaddedBytes(String string) {
		char[] bytes = string.toCharArray();
		// Rounds the length up to a multiple of 3 and leaves zero chars in the extra slots, so a
		// length of 4 becomes 6.
		char[] padded = new char[bytes.length + 2 - ((bytes.length + 2) % 3)];
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		return padded;
	}
	
	/**
	 * Padding is recognised here only as "=" or "==" followed by a space, and that many bytes are
	 * dropped before writing.
	 */
	public static void main(String[] args) {
		String string = FileUtils.read2String("c:/a.txt");
		
		if ((string.length() % 4) != 0) {
			throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
		}
		int quadrupleNum = string.length() / 4;
		int paddingCount = 0;
		if (string.endsWith("== "))
			paddingCount = 2;
		else if (string.endsWith("= "))
			paddingCount = 1;
		byte[] threeBytes = new byte[quadrupleNum * 3];
		byte[] fourBytes = new byte[4];
		for (int j = 0; j < quadrupleNum; j++) {
			for (int i = 0; i < 4; i++) {
				fourBytes[i] = (byte) Math.max(0, encodingChar.indexOf(string.charAt(j * 4 + i)));
			}
			convert4To3(fourBytes, threeBytes, j * 3);
		}
		FileUtils.makeFile("c:/a.png", java.util.Arrays.copyOf(threeBytes, threeBytes.length - paddingCount));
	}
	
	public static void testKey(String[] args) throws Exception {
		// "he" doubled five times is 64 characters, which stays below the 1024-bit modulus.
		String message = "he";
		for (int i = 0; i < 5; i++) {
			message = message + message;
		}
		// KeyPairGenerator是用于生成公钥和密钥对的生成器类，可以通过调用getInstance()方法获取KeyPairGenerator类
		KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
		// 用于初始化此密钥对生成器，使其具有确定的密钥大小
		keyPairGenerator.initialize(1024);
		// 生成一个密钥对，保存在keyPair中
		KeyPair keyPair = keyPairGenerator.genKeyPair();
		// 得到公钥
		RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
		// 得到私钥
		RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
		System.out.println("公钥:" + rsaPublicKey);
		System.out.println("私钥:" + rsaPrivateKey);
		System.out.println("公共码" + rsaPublicKey.getModulus().toString());
		// new BigInteger reads the bytes as a signed big-endian number. The first byte is below
		// 0x80, so the value is positive and toByteArray returns the same bytes.
		byte[] des1 = message.getBytes("UTF8");
		// RSA算法可以用于数据加密，这里的加密和解密采用的都是java.math包下的BigInteger
		BigInteger e1 = new BigInteger(des1);
		// RSA加密 c ≡ m^e (mod n)
		BigInteger c1 = e1.modPow(rsaPublicKey.getPublicExponent(), rsaPublicKey.getModulus());
		System.out.println("密文" + c1);
		
		System.out.println("私密码" + rsaPrivateKey.getModulus());
		// RSA解密 m ≡ c^d(mod n)
		BigInteger m1 = c1.modPow(rsaPrivateKey.getPrivateExponent(), rsaPrivateKey.getModulus());
		System.out.println("解码数据" + m1);
		// 将解密后的结果转换为字符串
		byte[] word = m1.toByteArray();
		System.out.print("解码结果:" + new String(word, "UTF-8"));
	}
	
	public static String toBase64(String string) {
		// The text's UTF-8 bytes are encoded, each held as one char from 0 to 0xFF.
		string = new String(string.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
		// For "abcd", the 4 bytes pad to 6, which gives two groups and 8 output chars. The last 2
		// become "=" because 2 zero chars were added.
		char[] bytes = getPaddedBytes(string);
		int threeCharNum = (bytes.length + 2) / 3;
		char[] fourBytes = new char[4];
		char[] toReturn = new char[4 * threeCharNum];
		for (int i = 0; i < threeCharNum; i++) {
			convert3To4(bytes, i * 3, fourBytes);
			for (int j = 0; j < 4; j++) {
				toReturn[i * 4 + j] = encodingChar.charAt(fourBytes[j]);
			}
		}
		int paddingToAdd = bytes.length - string.length();
		for (int i = toReturn.length - paddingToAdd; i < toReturn.length; i++) {
			toReturn[i] = '=';
		}
		return new String(toReturn);
	}
	
	/**
	 * Hashes the bytes in the platform's default charset, giving 32 hex digits; SHA-1 below gives
	 * 40.
	 */
	public static String toMD5(String value) {
		String des = null;
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(value.getBytes());
			des = bytes2Hex(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return des;
	}
	
	public static String toSHA1(String value) {
		String des = null;
		byte[] buffer = value.getBytes();
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(buffer);
			byte[] digest = sha1.digest();
			des = bytes2Hex(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		return des;
	}
}
