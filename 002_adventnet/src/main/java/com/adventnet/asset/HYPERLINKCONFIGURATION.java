package com.adventnet.asset;

/**
* This class discribes the table HyperlinkConfiguration
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HYPERLINKCONFIGURATION 
{

	/** constructor */
	private HYPERLINKCONFIGURATION()
	{
	}

	/** the table name */
	 public static final String TABLE="HyperlinkConfiguration";

	/** The column name HREFID*/
	public static final String HREFID="HREFID";
	/** The index of the column HREFID*/
	public static final int HREFID_IDX=1;

	/** The column name URL*/
	public static final String URL="URL";
	/** The index of the column URL*/
	public static final int URL_IDX=2;

}
