/*
 * Names the OsHotFixInfo table and its seven columns as string constants, each paired with an _IDX
 * position counting from 1 to 7 in the order declared.
 */
package com.adventnet.asset;

public final class OSHOTFIXINFO
{

	private OSHOTFIXINFO()
	{
	}

	//Constants for table name
	public static final String TABLE = "OsHotFixInfo";
	
	//Constants for Column Names
	 public static final String HOTFIXID="HOTFIXID";
	 /**
	  * Each index is a literal, so reordering these lines does not renumber anything by itself.
	  */
	 public static final int HOTFIXID_IDX=1;
	 public static final String WORKSTATIONID="WORKSTATIONID";
	 public static final int WORKSTATIONID_IDX=2;
	 public static final String HOTFIXNAME="HOTFIXNAME";
	 public static final int HOTFIXNAME_IDX=3;
	 public static final String DESCRIPTION="DESCRIPTION";
	 public static final int DESCRIPTION_IDX=4;
	 public static final String INSTALLEDBY="INSTALLEDBY";
	 public static final int INSTALLEDBY_IDX=5;
	 public static final String INSTALLEDDATE="INSTALLEDDATE";
	 public static final int INSTALLEDDATE_IDX=6;
	 public static final String TYPE="TYPE";
	 public static final int TYPE_IDX=7;

}
