/*
 * Names the DiscoveryRules table and its six columns with int indexes 1 to 6. It has the same
 * three criteria columns as DeviceIdentification, but here they sit at indexes 3 to 5 because
 * COMPONENTTYPEID comes second, so index constants from the two classes are not interchangeable.
 */
package com.adventnet.asset;

public final class DISCOVERYRULES {
	private DISCOVERYRULES() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DiscoveryRules";

	public static final String PRIMARYKEYID="PRIMARYKEYID";
	public static final int PRIMARYKEYID_IDX	=	1;

	public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX	=	2;

	public static final String CRITERIATABLE="CRITERIATABLE";
	public static final int CRITERIATABLE_IDX	=	3;

	public static final String CRITERIACOLUMN="CRITERIACOLUMN";
	public static final int CRITERIACOLUMN_IDX	=	4;

	public static final String CRITERIAVALUE="CRITERIAVALUE";
	public static final int CRITERIAVALUE_IDX	=	5;

	public static final String CITYPEID="CITYPEID";
	public static final int CITYPEID_IDX	=	6;
}
