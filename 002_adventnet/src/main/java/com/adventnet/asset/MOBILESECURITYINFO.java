/*
 * Names the MobileSecurityInfo table and its five columns: RESOURCEID at 1, then hardware
 * encryption and three passcode columns. Each column has a 1-based index in declaration order.
 */
package com.adventnet.asset;

public final class MOBILESECURITYINFO 
{
	private MOBILESECURITYINFO() 
	{
	}
	public static final String TABLE = "MobileSecurityInfo";
	public static final String RESOURCEID = "RESOURCEID";
	public static final int RESOURCEID_IDX = 1;
	
	/**
	 * Each string value is exactly its constant's identifier, so HARDWAREENCRYPTIONSCAPS keeps
	 * that spelling at index 2.
	 */
	public static final String HARDWAREENCRYPTIONSCAPS = "HARDWAREENCRYPTIONSCAPS";
	public static final int HARDWAREENCRYPTIONSCAPS_IDX = 2;
	
	public static final String PASSCODECOMPLIANT = "PASSCODECOMPLIANT";
	public static final int PASSCODECOMPLIANT_IDX = 3;
	
	public static final String PASSCODECOMPLIANTWITHPROFILES = "PASSCODECOMPLIANTWITHPROFILES";
	public static final int PASSCODECOMPLIANTWITHPROFILES_IDX = 4;
	
	public static final String PASSCODEPRESENT = "PASSCODEPRESENT";
	public static final int PASSCODEPRESENT_IDX = 5;
	
}
