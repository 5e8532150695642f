/*
 * Names the NotifyDefinition table and its six columns, pairing each column name string with an
 * _IDX number that counts from 1 in declaration order.
 */
package com.adventnet.asset;

public final class NOTIFYDEFINITION
{

	/**
	 * Private so the class is never instantiated; its members are only static constants.
	 */
	private NOTIFYDEFINITION()
	{
	}

	//Constants for table name
	public static final String TABLE = "NotifyDefinition";
	
	//Constants for Column Names
	 public static final String NOTIFYID="NOTIFYID";
	 public static final int NOTIFYID_IDX=1;
	 public static final String MODULE="MODULE";
	 public static final int MODULE_IDX=2;
	 public static final String NOTIFYTYPEID="NOTIFYTYPEID";
	 public static final int NOTIFYTYPEID_IDX=3;
	 public static final String DESCRIPTION="DESCRIPTION";
	 public static final int DESCRIPTION_IDX=4;
	 public static final String FILENAME="FILENAME";
	 public static final int FILENAME_IDX=5;
	 public static final String STATUS="STATUS";
	 public static final int STATUS_IDX=6;

}
