/*
 * Holds the VMServerIdentification table name and six column names with their 1-based positions,
 * from IDENTIFICATIONID at 1 to HELPDESKID at 6.
 */
package com.adventnet.asset;

public final class VMSERVERIDENTIFICATION 
{
	private VMSERVERIDENTIFICATION(){}
	public static final java.lang.String TABLE="VMServerIdentification";
	public static final java.lang.String IDENTIFICATIONID="IDENTIFICATIONID";
	public static final int IDENTIFICATIONID_IDX=1;
	/**
	 * CRITERIATABLE, CRITERIACOLUMN and CRITERIAVALUE take positions 2, 3 and 4, ahead of
	 * SERVERTYPEID at 5.
	 */
	public static final java.lang.String CRITERIATABLE="CRITERIATABLE";
	public static final int CRITERIATABLE_IDX=2;
	public static final java.lang.String CRITERIACOLUMN="CRITERIACOLUMN";
	public static final int CRITERIACOLUMN_IDX=3;
	public static final java.lang.String CRITERIAVALUE="CRITERIAVALUE";
	public static final int CRITERIAVALUE_IDX=4;
	public static final java.lang.String SERVERTYPEID="SERVERTYPEID";
	public static final int SERVERTYPEID_IDX=5;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=6;
}
