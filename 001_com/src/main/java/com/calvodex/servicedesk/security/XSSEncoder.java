package com.calvodex.servicedesk.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes a value for the place it is written to: HTML text, an HTML attribute, XML, a URL
 * parameter or a SQL string literal. Null stays null.
 */
public class XSSEncoder
{
	private static XSSEncoder xssEncoder = null;

	public static synchronized XSSEncoder getInstance()
	{
		if(xssEncoder == null)
		{
			xssEncoder = new XSSEncoder();
		}
		return xssEncoder;
	}

	/** &amp; &lt; &gt; &quot; &#39; for the five characters that end text or an attribute. */
	public String encodeHTML(String value)
	{
		if(value == null)
		{
			return null;
		}
		StringBuilder out = new StringBuilder(value.length() + 16);
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch(c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/** As encodeHTML, and also every other character but letters, digits , . - _ as &#n;. */
	public String encodeHTMLAttribute(String value)
	{
		if(value == null)
		{
			return null;
		}
		StringBuilder out = new StringBuilder(value.length() + 16);
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(Character.isLetterOrDigit(c) || c == ',' || c == '.' || c == '-' || c == '_')
			{
				out.append(c);
			}
			else
			{
				out.append("&#").append((int) c).append(';');
			}
		}
		return out.toString();
	}

	/** As encodeHTML but with &apos; for the single quote, which XML knows. */
	public String encodeXML(String value)
	{
		return value == null ? null : encodeHTML(value).replace("&#39;", "&apos;");
	}

	public String encodeURL(String value)
	{
		try
		{
			return value == null ? null : URLEncoder.encode(value, "UTF-8");//NO I18N
		}
		catch(UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Doubles single quotes and backslashes, so the value stays inside a SQL string literal. */
	public String encodeSQL(String value)
	{
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
}
