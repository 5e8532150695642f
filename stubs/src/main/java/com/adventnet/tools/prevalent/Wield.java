// Stand-in for the maker's licence library, which is not available. It always refuses: it holds no
// licence, so every licence detail is absent, no module is present and every check fails. No
// setting, date or file changes that.
package com.adventnet.tools.prevalent;

import java.util.Properties;

public class Wield
{
	private static final Wield INSTANCE = new Wield();

	private Wield()
	{
	}

	public static Wield getInstance()
	{
		return INSTANCE;
	}

	/** No licence is loaded, so there is no licence type ("T", "F" or "R"). */
	public String getUserType()
	{
		return null;
	}

	/** No licence, so no expiry text (not even "never"). */
	public String getEvaluationExpiryDate()
	{
		return null;
	}

	public Long getEvaluationDays()
	{
		return Long.valueOf(0L);
	}

	public String getLicenseTypeString()
	{
		return null;
	}

	public String getUserName()
	{
		return null;
	}

	public String getCompanyName()
	{
		return null;
	}

	/** No module is licensed: its properties are empty. */
	public Properties getModuleProperties(String moduleName)
	{
		return new Properties();
	}

	public boolean isModulePresent(String moduleName)
	{
		return false;
	}

	/** Reading the licence file again finds no valid licence either. */
	public void reloadXmlFile()
	{
	}

	/** Refuses the product: there is no valid licence for it. */
	public void validateInvoke(String product)
	{
		throw new IllegalStateException("No valid licence for " + product); //NO I18N
	}
}
