package com.adventnet.adsf;

/**
 * Table hold customization audit of each customizable menu.
 */
public final class ADSREPORTSCUSTOMIZATIONAUDIT 
{
	private ADSREPORTSCUSTOMIZATIONAUDIT()
	{
	}
	public static final String TABLE="ADSReportsCustomizationAudit";

	/*
	*UNIQUE_ID :UNIQUE_ID
	*UNIQUE_ID :UNIQUE_ID
	**/
	public static final String UNIQUE_ID="UNIQUE_ID" ;
	/**
	 * Holds one count per UNIQUE_ID rather than one row per customize action.
	 */
	public static final int UNIQUE_ID_IDX=1;

	/*
	*CUSTOMIZE_ACTION_COUNT :CUSTOMIZEACTIONCOUNT
	*CUSTOMIZE_ACTION_COUNT :CUSTOMIZEACTIONCOUNT
	**/
	public static final String CUSTOMIZE_ACTION_COUNT="CUSTOMIZE_ACTION_COUNT" ;
	public static final int CUSTOMIZE_ACTION_COUNT_IDX=2;

}
