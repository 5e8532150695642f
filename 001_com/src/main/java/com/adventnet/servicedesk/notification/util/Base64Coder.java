package com.adventnet.servicedesk.notification.util;

import java.util.Arrays;
import java.util.Base64;

/**
 * Base 64 for files and pasted images.
 */
public class Base64Coder
{
	/** The first len bytes of the buffer in base 64. */
	public static char[] encode(byte[] buffer, int len)
	{
		return Base64.getEncoder().encodeToString(Arrays.copyOf(buffer, len)).toCharArray();
	}

	public static byte[] decode(String encoded)
	{
		return Base64.getMimeDecoder().decode(encoded);
	}
}
