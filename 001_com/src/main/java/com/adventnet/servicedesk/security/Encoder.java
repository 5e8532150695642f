package com.adventnet.servicedesk.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Keeps a stored password out of plain sight: convertToNewBase writes the text in base 64,
 * convertFromBase reads it back.
 */
public class Encoder
{
	public static String convertToNewBase(String text)
	{
		return text == null ? null : Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String convertFromBase(String encoded)
	{
		return encoded == null ? null : new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
	}
}
