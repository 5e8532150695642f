// Stand-in for the maker's licence library, which is not available. It always refuses: no licence
// file validates, and nothing is copied in as a licence.
package com.adventnet.tools.prevalent;

public class Validation
{
	private static final Validation INSTANCE = new Validation();

	private Validation()
	{
	}

	public static Validation getInstance()
	{
		return INSTANCE;
	}

	public boolean doValidation(String serverHome, String userName, String licenseFile, boolean showMessage)
	{
		return false;
	}

	public void copyLicenseFile(String serverHome, String licenseFile)
	{
		throw new IllegalStateException("Licence file is not valid: " + licenseFile); //NO I18N
	}
}
