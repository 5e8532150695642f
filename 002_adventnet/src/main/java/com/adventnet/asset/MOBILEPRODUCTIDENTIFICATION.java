/*
 * Names the MobileProductIdentification table and its five columns, each with a 1-based index,
 * from IDENTIFICATIONID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class MOBILEPRODUCTIDENTIFICATION 
{
	/**
	 * The constructor is private and empty, so this class is never instantiated and serves only as
	 * a holder of static constants.
	 */
	private MOBILEPRODUCTIDENTIFICATION() 
	{
	}
	public static final String TABLE = "MobileProductIdentification";
	public static final String IDENTIFICATIONID = "IDENTIFICATIONID";
	public static final int IDENTIFICATIONID_IDX = 1;
	
	public static final String NAMEFROMDEVICE = "NAMEFROMDEVICE";
	public static final int NAMEFROMDEVICE_IDX = 2;
	
	public static final String GENERALNAME = "GENERALNAME";
	public static final int GENERALNAME_IDX = 3;
	
	public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX = 4;
	
	public static final String HELPDESKID = "HELPDESKID";
	public static final int HELPDESKID_IDX = 5;
	
}
