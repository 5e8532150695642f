/*
 * Names the CIInfo_OtherApps table and its six columns with indexes 1 to 6 in the order of the
 * table comment.
 */
package com.adventnet.asset;

public final  class CIINFO_OTHERAPPS
{
	
	/**
	 * No instances; access is through the static fields.
	 */
	private CIINFO_OTHERAPPS()
	{
	}

	/**
	Name of the table : CIInfo_OtherApps
	Fields :
		CIINFOID
		CIID
		APPLICATION
		MODULE
		URL
		COUNT
	**/ 
	
	public static final String TABLE="CIInfo_OtherApps";
	public static final String CIINFOID="CIINFOID";
	public static final int CIINFOID_IDX=1;
	public static final String CIID="CIID";
	public static final int CIID_IDX=2;
	public static final String APPLICATION="APPLICATION";
	public static final int APPLICATION_IDX=3;
	public static final String MODULE="MODULE";
	public static final int MODULE_IDX=4;
	/**
	 * URL is fifth, index 5, between MODULE and COUNT.
	 */
	public static final String URL="URL";
	public static final int URL_IDX=5;
	public static final String COUNT="COUNT";
	public static final int COUNT_IDX=6;
}
