package com.adventnet.servicedesk.utils;

/**
 * What the licence allows: SDPLicenseHandler for this product, IT360LicenseHandler for the bundle.
 */
public interface LicenseHandler
{
	public String getPropValue(String propKey);

	public boolean isModuleEnabled(String module);
}
