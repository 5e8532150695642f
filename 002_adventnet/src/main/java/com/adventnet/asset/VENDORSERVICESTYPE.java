/*
 * Holds the VendorServicesType table name and five column names, each with an _IDX constant for
 * its 1-based position, from VENDORSERVICESTYPEID at 1 to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class VENDORSERVICESTYPE 
{
	private VENDORSERVICESTYPE(){}
	public static final java.lang.String TABLE="VendorServicesType";
	public static final java.lang.String VENDORSERVICESTYPEID="VENDORSERVICESTYPEID";
	public static final int VENDORSERVICESTYPEID_IDX=1;
	public static final java.lang.String VENDORSERVICESTYPENAME="VENDORSERVICESTYPENAME";
	public static final int VENDORSERVICESTYPENAME_IDX=2;
	public static final java.lang.String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=3;
	/**
	 * ISDEFAULT is at position 4, between DESCRIPTION and HELPDESKID.
	 */
	public static final java.lang.String ISDEFAULT="ISDEFAULT";
	public static final int ISDEFAULT_IDX=4;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=5;
}
