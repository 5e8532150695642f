/*
 * Names the PicklistValues table and its four columns, PICKLISTID, ATTRIBUTEID, VALUE and
 * HELPDESKID, numbered 1 to 4 by their _IDX constants.
 */
package com.adventnet.asset;

public final class PICKLISTVALUES
{

	/**
	 * Private; no instances are ever made.
	 */
	private PICKLISTVALUES()
	{
	}

	//Constants for table name
	public static final String TABLE = "PicklistValues";
	
	//Constants for Column Names
	 public static final String PICKLISTID="PICKLISTID";
	 public static final int PICKLISTID_IDX=1;
	 public static final String ATTRIBUTEID="ATTRIBUTEID";
	 public static final int ATTRIBUTEID_IDX=2;
	 public static final String VALUE="VALUE";
	 public static final int VALUE_IDX=3;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=4;

}
