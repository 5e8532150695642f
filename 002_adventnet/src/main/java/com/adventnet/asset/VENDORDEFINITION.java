/*
 * Holds the VendorDefinition table name and four column names with their 1-based positions:
 * VENDORID 1, JOBTITLE 2, CURRENCYID 3, CONTACTPERSON 4.
 */
package com.adventnet.asset;

public final class VENDORDEFINITION 
{
	/**
	 * Private constructor, so the class serves only as a holder for constants.
	 */
	private VENDORDEFINITION(){}
	public static final java.lang.String TABLE="VendorDefinition";
	public static final java.lang.String VENDORID="VENDORID";
	public static final int VENDORID_IDX=1;
	public static final java.lang.String JOBTITLE="JOBTITLE";
	public static final int JOBTITLE_IDX=2;
	public static final java.lang.String CURRENCYID="CURRENCYID";
	public static final int CURRENCYID_IDX=3;
	public static final java.lang.String CONTACTPERSON="CONTACTPERSON";
	public static final int CONTACTPERSON_IDX=4;
}
