/*
 * Builds an in-memory element tree and serializes it to markup text. Each tag keeps ordered
 * attributes, ordered children and a link to its parent; building a tag with a parent, or calling
 * addChildTag, appends it to the parent's child list and sets the back link. getXml recurses down
 * the children and escapes attribute values through HTMLUtils.encodeHTML. It writes body text only
 * for tags without children. Setters return the tag itself so calls can be chained.
 */
package org.renbetix.common.text;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.web.HTMLUtils;

public class Tag
{
	private String				tagName		= "";
	/**
	 * Insertion order here is the output order of attributes; setting an existing key again
	 * replaces its value but keeps its place.
	 */
	private Map					attributes	= new LinkedHashMap();

	private List				childTags	= new LinkedList();

	public String				bodyText	= null;

	/**
	 * Text written before each attribute in getXml.
	 */
	public String				spacer		= " ";

	private Tag					parentTag;

	public Tag(String tagName)
	{
		this(null, tagName, null);
	}

	public Tag(String tagName, String bodyText)
	{
		this(null, tagName, bodyText);
	}

	public Tag(Tag parentTag, String tagName)
	{
		this(parentTag, tagName, null);
	}

	/**
	 * With a non-null parent the new tag is appended to the parent's children, so a tree can be
	 * built from constructors alone, as main does.
	 */
	public Tag(Tag parentTag, String tagName, String bodyText)
	{
		if (parentTag != null)
		{
			this.parentTag = parentTag;
			this.parentTag.addChildTag(this);
		}

		this.tagName = tagName;
		this.bodyText = bodyText;
	}

	/**
	 * The child is not removed from any earlier parent, so adding one tag under two parents
	 * renders it under both, while its parent link names the last one.
	 */
	public Tag addChildTag(Tag childTag)
	{
		this.childTags.add(childTag);

		childTag.setParentTag(this);

		return this;
	}

	public String getAttribute(String key)
	{
		return (String) this.attributes.get(key);
	}

	/**
	 * Returns the live map, so changes made through it appear in getXml.
	 */
	public Map getAttributes()
	{
		return this.attributes;
	}

	public String getBodyText()
	{
		return bodyText;
	}

	public List getChildTags()
	{
		return childTags;
	}

	public Tag getParentTag()
	{
		return parentTag;
	}

	public String getTagName()
	{
		return tagName;
	}

	public String getXml()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("<").append(tagName);

		if (this.attributes.keySet().size() > 0)
		{
			Iterator iterator = this.attributes.keySet().iterator();

			while (iterator.hasNext())
			{
				String key = (String) iterator.next();
				// A null value is written as an empty attribute, key="".
				String value = StringUtils.null2Empty((String) this.attributes
						.get(key));

				stringBuffer.append(this.spacer).append(key).append("=\"")
						.append(HTMLUtils.encodeHTML(value)).append("\"");
			}
		}

		stringBuffer.append(">");

		// Children win over body text: when any child exists, bodyText is not written.
		if (this.childTags.size() > 0)
		{
			for (int i = 0; i < this.childTags.size(); i++)
			{
				Tag tag = (Tag) this.childTags.get(i);
				stringBuffer.append(tag.getXml());
			}
		}
		else
		{
			// Body text goes out as given, without the escaping used for attribute values.
			if (!StringUtils.isEmpty(this.bodyText))
			{
				stringBuffer.append(StringUtils.null2Empty(this.bodyText));
			}
		}

		// An end tag is always written, even for an empty element, giving <body ...></body>.
		stringBuffer.append("</" + tagName + ">");

		return stringBuffer.toString();
	}

	/**
	 * The numeric and boolean overloads store String.valueOf of the value, so 2.0 becomes "2.0"
	 * and true becomes "true".
	 */
	public Tag setAttribute(String key, double value)
	{
		return this.setAttribute(key, String.valueOf(value));
	}

	public Tag setAttribute(String key, float value)
	{
		return this.setAttribute(key, String.valueOf(value));
	}

	public Tag setAttribute(String key, int value)
	{
		return this.setAttribute(key, String.valueOf(value));
	}

	public Tag setAttribute(String key, long value)
	{
		return this.setAttribute(key, String.valueOf(value));
	}

	public Tag setAttribute(String key, String value)
	{
		this.attributes.put(key, value);

		return this;
	}

	public Tag setAttribute(String key, boolean value)
	{
		return this.setAttribute(key, String.valueOf(value));
	}

	public Tag setBodyText(String bodyText)
	{
		this.bodyText = bodyText;
		return this;
	}

	/**
	 * Sets only the back link; it does not add this tag to the parent's child list.
	 */
	public Tag setParentTag(Tag parentTag)
	{
		this.parentTag = parentTag;
		return this;
	}

	public Tag setTagName(String tagName)
	{
		this.tagName = tagName;
		return this;
	}

	public static void main(String[] argv)
	{
		Tag tag = new Tag("html");

		new Tag(tag, "head").setBodyText("THIS IS A TEST");

		new Tag(tag, "body").setAttribute("bgColor", "white");

		System.err.println(tag.getXml());
	}
}
