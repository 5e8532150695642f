package com.adventnet.servicedesk.util;

/**
 * Browser and operating system named in a User-Agent header; null when not recognised.
 */
public class UserAgentReader
{
	// Checked in this order: Edge and Opera also name Chrome, Chrome also names Safari.
	private static final String[][] BROWSERS = {{"Edg", "Edge"}, {"OPR", "Opera"}, {"Opera", "Opera"}, {"Firefox", "Firefox"}, {"Chrome", "Chrome"}, {"Safari", "Safari"}, {"MSIE", "Internet Explorer"}, {"Trident", "Internet Explorer"}};//NO I18N
	private static final String[][] SYSTEMS = {{"Windows", "Windows"}, {"Android", "Android"}, {"iPhone", "iOS"}, {"iPad", "iOS"}, {"Mac OS X", "Mac OS X"}, {"Linux", "Linux"}};//NO I18N

	private String browserName;
	private String operatingSystem;

	public UserAgentReader(String userAgent)
	{
		browserName = find(userAgent, BROWSERS);
		operatingSystem = find(userAgent, SYSTEMS);
	}

	private static String find(String userAgent, String[][] names)
	{
		if(userAgent != null)
		{
			for(int i = 0; i < names.length; i++)
			{
				if(userAgent.contains(names[i][0]))
				{
					return names[i][1];
				}
			}
		}
		return null;
	}

	public String getBrowserName()
	{
		return browserName;
	}

	public String getBrowserOperatingSystem()
	{
		return operatingSystem;
	}
}
