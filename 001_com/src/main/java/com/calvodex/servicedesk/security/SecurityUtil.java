package com.calvodex.servicedesk.security;

/**
 * Makes a name from a request safe to use as a file or folder name.
 */
public class SecurityUtil
{
	private static SecurityUtil securityUtil = null;

	public static synchronized SecurityUtil getInstance()
	{
		if(securityUtil == null)
		{
			securityUtil = new SecurityUtil();
		}
		return securityUtil;
	}

	/** Drops "..", path separators and NUL, so "../../etc/passwd" gives "etcpasswd". */
	public String removeDirectoryTraversalChars(String name)
	{
		if(name == null)
		{
			return null;
		}
		String safe = name.replaceAll("[/\\\\\u0000]", "");
		while(safe.contains(".."))
		{
			safe = safe.replace("..", "");
		}
		return safe;
	}
}
