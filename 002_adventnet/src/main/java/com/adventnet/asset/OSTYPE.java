/*
 * Names the OSType table and six columns, each with an _IDX number from 1 to 6.
 */
package com.adventnet.asset;

public final class OSTYPE
{

	private OSTYPE()
	{
	}

	//Constants for table name
	public static final String TABLE = "OSType";
	
	//Constants for Column Names
	 public static final String OSTYPEID="OSTYPEID";
	 public static final int OSTYPEID_IDX=1;
	 /**
	  * A field sharing the class's name is legal Java; OSTYPE.OSTYPE yields the string "OSTYPE".
	  */
	 public static final String OSTYPE="OSTYPE";
	 public static final int OSTYPE_IDX=2;
	 public static final String PATTERN="PATTERN";
	 public static final int PATTERN_IDX=3;
	 public static final String USAGE_ORDER="USAGE_ORDER";
	 public static final int USAGE_ORDER_IDX=4;
	 public static final String ICON="ICON";
	 public static final int ICON_IDX=5;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=6;

}
