/*
 * Holds the PRRequestedItems table name and twelve column names as string constants, each paired
 * with an _IDX number 1 to 12 in declaration order; it has no state or methods.
 */
package com.adventnet.asset;

public final class PRREQUESTEDITEMS 
{
	/**
	 * Private, so the class is used only through its constants.
	 */
	private  PRREQUESTEDITEMS()
	{
	}

	public static final java.lang.String TABLE="PRRequestedItems";
	public static final java.lang.String ITEMID="ITEMID";
	public static final int ITEMID_IDX=1;
	public static final java.lang.String REQUESTID="REQUESTID";
	public static final int REQUESTID_IDX=2;
	public static final java.lang.String CATEGORYID="CATEGORYID";
	public static final int CATEGORYID_IDX=3;
	public static final java.lang.String COMPONENTID="COMPONENTID";
	public static final int COMPONENTID_IDX=4;
	public static final java.lang.String SERVICEINFOID="SERVICEINFOID";
	public static final int SERVICEINFOID_IDX=5;
	public static final java.lang.String ITEMNAME="ITEMNAME";
	public static final int ITEMNAME_IDX=6;
	public static final java.lang.String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX=7;
	/**
	 * QUANTITY and RECEIVED sit at _IDX 8 and 9; this class holds only their names, not any rule
	 * between their values.
	 */
	public static final java.lang.String QUANTITY="QUANTITY";
	public static final int QUANTITY_IDX=8;
	public static final java.lang.String RECEIVED="RECEIVED";
	public static final int RECEIVED_IDX=9;
	public static final java.lang.String ESTIMATED_COST="ESTIMATED_COST";
	public static final int ESTIMATED_COST_IDX=10;
	/**
	 * COMPONENTTYPEID is listed after ESTIMATED_COST at 11, not beside COMPONENTID at 4.
	 */
	public static final java.lang.String COMPONENTTYPEID="COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX=11;
	public static final java.lang.String PARTNO="PARTNO";
	public static final int PARTNO_IDX=12;
}
