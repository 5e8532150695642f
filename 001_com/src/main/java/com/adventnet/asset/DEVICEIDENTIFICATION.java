/*
 * Names the DeviceIdentification table and its five columns, each with an int index 1 to 5. The
 * criteria table, column and value columns sit together at indexes 2 to 4, ahead of
 * COMPONENTTYPEID.
 */
package com.adventnet.asset;

public final class DEVICEIDENTIFICATION {
	/**
	 * Private constructor blocks instantiation.
	 */
	private DEVICEIDENTIFICATION() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DeviceIdentification";

	public static final String DEVICEIDENTIFICATIONID="DEVICEIDENTIFICATIONID";
	public static final int DEVICEIDENTIFICATIONID_IDX	=	1;

	public static final String CRITERIATABLE="CRITERIATABLE";
	public static final int CRITERIATABLE_IDX	=	2;

	public static final String CRITERIACOLUMN="CRITERIACOLUMN";
	public static final int CRITERIACOLUMN_IDX	=	3;

	public static final String CRITERIAVALUE="CRITERIAVALUE";
	public static final int CRITERIAVALUE_IDX	=	4;

	public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX	=	5;
}
