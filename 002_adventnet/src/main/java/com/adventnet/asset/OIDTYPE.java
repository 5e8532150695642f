/*
 * Names the OIDType table and its eleven columns; each column name string sits beside an _IDX
 * constant giving its position, numbered 1 to 11 in declaration order with no gaps.
 */
package com.adventnet.asset;

public final class OIDTYPE
{

	private OIDTYPE()
	{
	}

	//Constants for table name
	public static final String TABLE = "OIDType";
	
	//Constants for Column Names
	 public static final String OIDTYPEID="OIDTYPEID";
	 /**
	  * Positions start at 1, not 0, so HELPDESKID_IDX, the last of eleven columns, is 11; each
	  * value is a literal, so adding a column in the middle means renumbering every later _IDX by
	  * hand.
	  */
	 public static final int OIDTYPEID_IDX=1;
	 public static final String OID="OID";
	 public static final int OID_IDX=2;
	 public static final String TYPE="TYPE";
	 public static final int TYPE_IDX=3;
	 public static final String COMPONENTTYPEID="COMPONENTTYPEID";
	 public static final int COMPONENTTYPEID_IDX=4;
	 public static final String OS="OS";
	 public static final int OS_IDX=5;
	 public static final String VENDORID="VENDORID";
	 public static final int VENDORID_IDX=6;
	 public static final String SNMPINVENTORYTYPEID="SNMPINVENTORYTYPEID";
	 public static final int SNMPINVENTORYTYPEID_IDX=7;
	 public static final String SSHINVENTORYTYPE="SSHINVENTORYTYPE";
	 public static final int SSHINVENTORYTYPE_IDX=8;
	 public static final String SYSDESCR="SYSDESCR";
	 public static final int SYSDESCR_IDX=9;
	 public static final String MODELOID="MODELOID";
	 public static final int MODELOID_IDX=10;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=11;

}
