/*
 * Converts the case of identifiers. split2Camel joins underscore-separated parts into capitalized
 * camel case through firstToUpperCase. The first-letter helpers change the case of one char, and
 * getPrefix and splitByCamel cut a word at upper-case letters after its first char.
 */
package org.renbetix.common.text;

import java.util.LinkedHashSet;
import java.util.Set;

import org.renbetix.common.lang.ArrayUtils;
import org.renbetix.common.lang.CharUtils;
import org.renbetix.common.lang.StringUtils;

public class WordUtils {	
	
	
	/**
	 * index1_name to Index1Name
	 */
	public static String split2Camel( String name )
	{
		// Each part is lower-cased and then capitalized, so "INDEX1_name" gives "Index1Name";
		// empty parts from "a__b" add nothing, giving "AB".
		String[]  parts = name.split("_");
		
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0; i < parts.length; i++)
		{
			buffer.append(
					firstToUpperCase( parts[i].toLowerCase() )
				);
		}
	
		return buffer.toString();
	}	
	
	public static String firstToLowerCase(String str)
	{
		// Strings of length one or zero take the else branch, and an empty string returns empty.
		if ( str.length() > 1)
			return str.substring(0, 1).toLowerCase() + str.substring(1);
		else
			return str.toLowerCase();
	}
	
	public static String firstToUpperCase(String str)
	{
		if ( str.length() > 1)
			return str.substring(0, 1).toUpperCase() + str.substring(1);
		else
			return str.toUpperCase();
	}

	/**
	 * Returns the word up to its first upper-case letter after the first character.
	 */
	public static String getPrefix(String word)
	{
		// The scan starts at the second char, so a leading capital is kept: "getName" gives "get"
		// and "URLPath" gives "U".
		if ( word.length() > 1)
		{
			char[] chars = CharUtils.toChars(word);
			
			char _ichar;
			for (int i=1; i<chars.length; i++) {
		    	_ichar = chars[i]; 
		    	
		    	if ( Character.isUpperCase(_ichar) )
		    	{
		    		word = word.substring(0, i);
		    		break;
		    	}
		    }			
			
			return word;
		}
		else
			return word;
	}
	
	public static void main(String[] args)
	{
		String[] words = WordUtils.splitByCamel("str");
		
		System.out.println( StringUtils.toString(words) );
	}
	
	public static String[] splitByCamel(String word)
	{
		// A LinkedHashSet keeps the order of parts but drops repeats: "aBB" splits into a and B,
		// not a, B, B.
		Set<String> parts = new LinkedHashSet<String>();
		
		char[] chars = CharUtils.toChars(word);
		
		char _ichar;
		
		int index = 0;
		
		for (int i=1; i< chars.length; i++) {
	    	_ichar = chars[i]; 
	    	
	    	if ( Character.isUpperCase(_ichar) )
	    	{
	    		parts.add(word.substring(index, i) );
	    		
	    		index = i;
	    	}
	    }
		
		// Adds the last part; an empty word makes no parts and returns an empty array.
		if ( index < chars.length )
		{
			parts.add(word.substring(index, word.length() ));
		}		
		
		String[] _parts = (String[]) ArrayUtils.toArray(parts, String.class);
		
		return _parts;
	}
}
