/*
 * Names the NotifyTypeDef table and its three columns, each column string matched by an _IDX
 * position from 1 to 3.
 */
package com.adventnet.asset;

public final class NOTIFYTYPEDEF
{

	/**
	 * Blocks instantiation of this constant holder.
	 */
	private NOTIFYTYPEDEF()
	{
	}

	//Constants for table name
	public static final String TABLE = "NotifyTypeDef";
	
	//Constants for Column Names
	 public static final String NOTIFYTYPEID="NOTIFYTYPEID";
	 public static final int NOTIFYTYPEID_IDX=1;
	 public static final String NOTIFYTYPENAME="NOTIFYTYPENAME";
	 public static final int NOTIFYTYPENAME_IDX=2;
	 public static final String NOTIFYTYPEDESC="NOTIFYTYPEDESC";
	 public static final int NOTIFYTYPEDESC_IDX=3;

}
