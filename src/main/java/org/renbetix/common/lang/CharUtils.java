/*
 * Character helpers: a whitespace test, trimming a repeated character from either end of a char
 * array, and turning a String, Byte or Character into a single char. Inputs that cannot give a
 * char raise ConvertException.
 */
package org.renbetix.common.lang;

import java.util.Arrays;

import org.renbetix.common.exception.ConvertException;

public class CharUtils
{
	public static boolean isSpace(char a)
	{
		return (a == ' ') || (a == '\t') || (a == '\n') || (a == '\r');
	}
	public static void main(String[] args)
	{
		char[] a={'*','*','*','*','1','2','3','4','*','*','*','*'};
		System.out.println(removeStartEndRepeat(a,'*'));
	}
	public static char[] removeEndRepeat(char[] a,char b)
	{
		for(int i=a.length-1;i>=0;i--)
		{
			if(a[i]!=b)
			{
				a=Arrays.copyOfRange(a,0,i+1);
				break;
			}
		}
		return a;
	}
	public static char[] removeStartEndRepeat(char[] a,char b)
	{
		return removeEndRepeat(removeStartRepeat(a, b),b);
	}
	/**
	 * Returns a copy that starts at the first char differing from b, e.g. {'*','*','1'} gives
	 * {'1'}. If every char equals b, or a is empty, the original array comes back.
	 */
	public static char[] removeStartRepeat(char[] a,char b)
	{
		int length=a.length;
		for(int i=0;i<length;i++)
		{
			if(a[i]!=b){
				a = Arrays.copyOfRange(a, i, length);
				break;
			}
		}
		return a;
	}
	public static char toChar(String value) throws ConvertException
	{
		if(value.length()>0)
		{
			return value.charAt(0);
		}
		else
		{
			throw new ConvertException("不支持空字符串到char的转换");
		}
	}
	/**
	 * A Byte is decoded into a String with the platform default charset, and its first char is
	 * taken.
	 */
	public static char toChar0(Object value) throws ConvertException
	{
		char r;
		if(value==null)
		{
			throw new ConvertException("char不支持Null转换");
		}
		if(value instanceof Character){
			r = ((Character)value).charValue();
		}
		else
		{
			Class type=value.getClass();
			if(ClassUtils.isString(type))
			{
				r = toChar((String)value);
			}
			else if(ClassUtils.isByte(type))
			{
				r = toChar(new String(new byte[]{((Byte)value).byteValue()}));
			}
			else
			{
				throw new ConvertException("不支持"+type.getName()+"类型到Boolean的转换");
			}
		}
		return r;
	}
	public static char[] toChars(String data)
	{
		char[] chars = new char[data.length()];
		data.getChars(0, data.length(), chars,0);
		return chars;
	}
}
