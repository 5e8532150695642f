/*
 * Checks that the shared encoder escapes text for HTML body text, HTML attribute values and SQL
 * literals, each test comparing one crafted input with its exact expected output.
 */
package com.calvodex.servicedesk.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XSSEncoderTest
{
	@Test
	public void htmlTextCannotOpenATag()
	{
		assertEquals("&lt;script&gt;alert(&#39;x&#39;)&lt;/script&gt; &amp; &quot;",
			XSSEncoder.getInstance().encodeHTML("<script>alert('x')</script> & \""));
	}

	@Test
	public void attributeValueCannotCloseTheAttribute()
	{
		assertEquals("a&#32;&#34;&#32;onclick&#61;x", XSSEncoder.getInstance().encodeHTMLAttribute("a \" onclick=x"));
	}

	@Test
	public void sqlLiteralStaysOneLiteral()
	{
		assertEquals("O''Brien", XSSEncoder.getInstance().encodeSQL("O'Brien"));
	}
}
