/*
 * Locates tag regions in markup text by scanning its characters. findCouples does the main work:
 * from each occurrence of a start string it counts nested opening and closing tags of one name
 * until the count returns to zero, and it collects each balanced region. findCouple takes the
 * first region, and replace swaps that region for new content. analyze runs a character state
 * machine over STATUS and reports positions under the ANALYZE_* keys. No state is shared between
 * calls.
 */
package org.renbetix.common.text;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TagUtils {
	/**
	 * States of the scanner in analyze; END is both the idle start state and the state any
	 * mismatch drops back to.
	 */
	public enum STATUS {
		END,
		TARG_BEGIN,
		TARGNAME_BEGIN,
		TARGNAME_END,
		TARGNAME_SPACE,
		ATTRNAME_BEGIN,
		ATTRNAME_SPACE,
		ATTRNAME_EQUAL,
		ATTRVALUE_BEGIN,
		HEAD_BEGIN_CLOSE,
		HEAD_TARG_END,
		FOOT_TARGNAME_BEGIN,
		FOOT_TARGNAME_END,
		TAG_END,
	}
	
	/**
	 * Keys of the map analyze returns: the two points are Integer positions in source, SOURCECHARS
	 * holds the char array and ATTRIBUTES a Map; the key strings differ from the field names, so
	 * use the fields.
	 */
	public static String ANALYZE_STARTPOINT = "ANALYS_STARTPOINT";
	public static String ANALYZE_ENDPOINT = "ANALYS_ENDPOINT";
	public static String ANALYZE_SOURCECHARS = "ANALYZE_SOURCECHARS";
	public static String ANALYZE_ATTRIBUTES = "ANALYZE_ATTRIBUTES";
	
	/**
	 * Returns null when no tag end is found. For source "<a></a>" and target "a": '<' at 0 enters
	 * TARG_BEGIN, and 'a' completes the name and drops back to END. The '<' at 3 records
	 * beginTagPoint 3, '/' moves to FOOT_TARGNAME_BEGIN and 'a' to FOOT_TARGNAME_END. The '>' at 6
	 * then sets endTagPoint 6, giving start 3 and end 6.
	 */
	public static Map analyze(String source, String target, Map attr, boolean nested) {
		int sourceLen =source.length();
		char[] _sourceChars = new char[sourceLen];
		source.getChars(0, sourceLen ,_sourceChars, 0);
		
		int targetLen = target.length();
		char[] _targetChars = new char[targetLen];
		target.getChars(0, targetLen ,_targetChars, 0);
		
		STATUS status = STATUS.END;
		
		int targIndex = 0;
		int beginTagPoint = -1;
		int endTagPoint = -1;
		
		Map result = null;
		
		Map attributes = new HashMap();
		
		boolean tag_end = false;
		
		// Scanning stops at the end of input or as soon as tag_end is set.
		for ( int sourceIndex = 0; sourceIndex < sourceLen && !tag_end ; sourceIndex ++ )
		{
			switch (status)
			{
			case END:
				if ( _sourceChars[sourceIndex] == '<' )
				{
					status = STATUS.TARG_BEGIN;
					targIndex = 0;
					beginTagPoint = sourceIndex;
				}
				break;
			case TARG_BEGIN:
				System.err.println("TARG_BEGIN");
				// The char after '<' either starts the target name or is '/' for a closing tag;
				// targIndex was reset to 0 when '<' was seen.
				if ( _sourceChars[sourceIndex] == _targetChars[targIndex] )
				{
					// A complete name on the opening side returns to END, so the scan goes on
					// looking for the next '<'.
					if ( targIndex + 1 == targetLen )
					{
						status = STATUS.END;
					}
					else
					{
						status = STATUS.TARGNAME_BEGIN;
						targIndex ++ ;
					}
				}
				else if ( _sourceChars[sourceIndex] == '/')
				{
					status = STATUS.FOOT_TARGNAME_BEGIN;
				}
				else
				{
					targIndex = 0;
					status = STATUS.END;
				}
				break;
			case TARGNAME_BEGIN:
				System.err.println("TARGNAME_BEGIN");
				
				if ( _sourceChars[sourceIndex] == _targetChars[targIndex] )
				{
					if ( targIndex + 1 == targetLen )
					{
						status = STATUS.END;
					}
					else
					{
						targIndex ++ ;
					}
				}
				else
				{
					targIndex = 0;
					status = STATUS.END;
				}
				
				break;

			case TARGNAME_END:
				System.err.println("TARGNAME_END");
				
				// The attribute states accept name chars [0-9a-zA-Z$_], an '=' with optional
				// whitespace around it, and a double-quoted value; anything else drops back to
				// END.
				if ( new String(new char[]{_sourceChars[sourceIndex]}).matches("\\s"))
				{
					status = STATUS.TARGNAME_SPACE;
				}
				else if ( _sourceChars[sourceIndex] == '>')
				{
					status = STATUS.HEAD_TARG_END;
				}
				else if ( _sourceChars[sourceIndex] == '/')
				{
					status = STATUS.HEAD_BEGIN_CLOSE;
				}
				else
				{
					status = STATUS.END;
				}
				break;
			case TARGNAME_SPACE:
				String c = new String(new char[]{_sourceChars[sourceIndex]});
				if ( !c.matches("\\s") )
				{
					if ( c.matches("[a-zA-Z]") )
					{
						status = STATUS.ATTRNAME_BEGIN;
					}
					else if ( _sourceChars[sourceIndex] == '>')
					{
						status = STATUS.HEAD_TARG_END;
					}
					else if ( _sourceChars[sourceIndex] == '/')
					{
						status = STATUS.HEAD_BEGIN_CLOSE;
					}
					else
					{
						status = STATUS.END;
					}
				}
				
				break;
			case ATTRNAME_BEGIN:
				 c = new String(new char[]{_sourceChars[sourceIndex]});
				
				if ( !c.matches("[0-9a-zA-Z$_]") )
				{
					if ( _sourceChars[sourceIndex] == '=' )
					{
						status = STATUS.ATTRNAME_EQUAL;
					}
					else if (c.matches("\\s"))
					{
						status = STATUS.ATTRNAME_SPACE;
					}
					else 
					{
						status = STATUS.END;
					}
				}
				break;
			case ATTRNAME_SPACE:
				if ( ! new String( new char[]{ _sourceChars[sourceIndex] } ).matches("\\s") )
				{
					if ( _sourceChars[sourceIndex] == '=' )
					{
						status = STATUS.ATTRNAME_EQUAL;
					}
					else
					{
						status = STATUS.END;
					}
				}
				break;
			case ATTRNAME_EQUAL:
				 c = new String( new char[]{ _sourceChars[sourceIndex] } );
				if ( _sourceChars[sourceIndex] == '"' )
				{
					status = STATUS.ATTRVALUE_BEGIN;
				}
				else if (!c.matches("\\s"))
				{
					status = STATUS.END;
				}
				break;
			case ATTRVALUE_BEGIN:
				// Every char up to the closing double quote, including '>', stays inside the
				// value.
				if ( _sourceChars[sourceIndex] == '"' )
				{
					status = STATUS.TARGNAME_END;
				}
				break;
			case HEAD_BEGIN_CLOSE:
				// After '/', whitespace is skipped and '>' ends the scan as a self-closing tag;
				// the inner break leaves the switch without falling through.
				if ( ! new String( new char[]{ _sourceChars[sourceIndex] } ).matches("\\s") )
				{
					if ( _sourceChars[sourceIndex] == '>' )
					{
						tag_end = true;
						status = STATUS.TAG_END;
						endTagPoint = sourceIndex;
						
						break;
					}
					else
					{
						status = STATUS.END;
					}
				}
				// falls through to the HEAD_TARG_END check
			case HEAD_TARG_END:
				// Waits for the next '<'. Chars falling through from HEAD_BEGIN_CLOSE also reach
				// this check, so a '<' right after the slash restarts name matching at once.
				if ( _sourceChars[sourceIndex] == '<' )
				{
					status = STATUS.TARG_BEGIN;
				}
				break;
			case FOOT_TARGNAME_BEGIN:
				// Matches the name after "</" char by char; any mismatch resets targIndex and
				// returns to END.
				if ( _sourceChars[sourceIndex] == _targetChars[targIndex] )
				{
					if ( targIndex + 1 == targetLen )
					{
						status = STATUS.FOOT_TARGNAME_END;						
					}
					else
					{
						targIndex ++ ;
					}
				}
				else
				{
					targIndex = 0;
					status = STATUS.END;
				}
				break;
			case FOOT_TARGNAME_END:
				// Whitespace may follow the closing name before '>'; any other char, such as 'b'
				// in "</ab>" for target "a", rejects the match.
				if ( new String(new char[]{_sourceChars[sourceIndex]} ).matches("\\s") )
				{
					status = STATUS.FOOT_TARGNAME_END;
				}
				else if ( _sourceChars[sourceIndex] == '>' )
				{
					tag_end = true;
					status = STATUS.TAG_END;
					endTagPoint = sourceIndex;
				}
				else
				{
					status = STATUS.END;
				}
				break;
			case TAG_END:
				tag_end = true;
				status = STATUS.END;				
				break;
			}
			
			// The result is built only once endTagPoint is set, which needs at least "</x" before
			// the '>', so that position is never 0 here; otherwise null is returned.
			if ( endTagPoint > 0 )
			{
				result = new HashMap();
				result.put(ANALYZE_STARTPOINT, beginTagPoint );
				result.put(ANALYZE_ENDPOINT , endTagPoint );
				result.put(ANALYZE_SOURCECHARS, _sourceChars );
				result.put(ANALYZE_ATTRIBUTES, attributes );
			}
		}
		
		return result;
	}
	
	
	/**
	 * Returns the first region found by findCouples, or null when there is none.
	 */
	public static String findCouple(String xmlContent, String startTag, String name)
	{
		List result = findCouples(xmlContent, startTag, name);
		if ( result != null && result.size() > 0 )
		{
			return (String) result.get(0);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Each region runs from an occurrence of startTag to the closing tag that brings the nesting
	 * count back to zero, and the search then restarts at the next startTag after it. For
	 * "<a><a></a></a><a></a>" with startTag "<a" and name "a", the count goes 1, 2, 1, 0 and
	 * yields "<a><a></a></a>", then 1, 0 for "<a></a>". An empty list is returned when startTag
	 * does not occur.
	 */
	public static List findCouples(String xmlContent, String startTag, String name)
	{
		List result = new LinkedList();
		
		int beginTag = xmlContent.indexOf(startTag);
		
		if ( beginTag >= 0)
		{
			// The start's own opening tag is already counted in tagsCount, so the search begins
			// after it.
			int index = beginTag + startTag.length();
			int endTag = -1;
			
			String namespaceBegin = "<" + name;
			String namespaceEnd = "</" + name + ">";
			
			int tagsCount = 1;
			
			while ( index >=0 )
			{
				int bindex = xmlContent.indexOf(namespaceBegin, index);
				// Skips matches whose next char is a name char, so with name "a" neither "<ab" nor
				// "<a-b" is counted, while "<a>" and "<a " are.
				while ( bindex >= 0 && bindex + namespaceBegin.length() < xmlContent.length()
						&& isNameChar(xmlContent.charAt(bindex + namespaceBegin.length())) )
				{
					bindex = xmlContent.indexOf(namespaceBegin, bindex + 1);
				}
	
				int dindex = xmlContent.indexOf(namespaceEnd, index);
	
				// Whichever of the next opening and next closing tag comes first moves the count;
				// -1 from indexOf means that kind no longer occurs.
				if ( bindex >= 0 && ( bindex < dindex || dindex < 0 ) )
				{
					tagsCount ++;
					index = bindex + namespaceBegin.length();
				}
				else if ( dindex >= 0 && ( bindex > dindex || bindex < 0 ) )
				{
					if ( tagsCount >= 0)
						tagsCount --;
					
					index = dindex + namespaceEnd.length();
					
					// A zero count closes the region, which runs from beginTag through the end of
					// the closing tag.
					if ( tagsCount == 0)
					{
						endTag = index;
						
						String tag = xmlContent.substring(beginTag, endTag);
						
						result.add(tag);
						
						int nBeginTag = xmlContent.indexOf(startTag, index);
						
						if ( nBeginTag >= 0 )
						{
							index = nBeginTag + startTag.length();
							beginTag = nBeginTag;
							endTag = -1;
							
							tagsCount = 1;
						}
						else
						{
							break;
						}
					}
				}
				else
				{
					// Neither tag remains, so a region still open (count above zero) is not added.
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Name chars are letters, digits and the four marks -, _, . and :.
	 */
	private static boolean isNameChar(char ch)
	{
		return Character.isLetterOrDigit(ch) || ch == '-' || ch == '_' || ch == '.' || ch == ':';
	}
	
	public static void main(String[] args)
	{
	}
	
	/**
	 * Replaces the first region findCouple finds for "<" + tag with content, and returns source
	 * unchanged when there is none. Because that region begins at the first "<tag" in source,
	 * indexOf(region) gives its start; for "x<b>1</b>y", tag "b" and content "Z", the result is
	 * "xZy".
	 */
	public String replace(String source, String tag, Map attr, String content)
	{
		int sourceLen = source.length();
		char[] sourceChars = new char[sourceLen];
		source.getChars(0, sourceLen, sourceChars, 0);
		StringBuffer sb = new StringBuffer();
		// The first balanced <tag ...>...</tag> region gives way to content; attr is not used.
		String region = findCouple(source, "<" + tag, tag);
		if (region == null) return source;
		int b = source.indexOf(region), e = b + region.length();
		// The tail copy takes sourceLen - e chars, which is the rest of source after the region.
		sb.append(sourceChars, 0, b).append(content).append(sourceChars, e, sourceLen - e);
		return sb.toString();
	}	
}
