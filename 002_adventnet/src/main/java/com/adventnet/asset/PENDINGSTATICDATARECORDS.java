/*
 * Names the PendingStaticDataRecords table and its ten columns, each column name string paired
 * with an _IDX constant numbered 1 to 10 in declaration order.
 */
package com.adventnet.asset;

public final class PENDINGSTATICDATARECORDS
{

	/**
	 * Blocks instantiation; the class is only a holder for static constants.
	 */
	private PENDINGSTATICDATARECORDS()
	{
	}

	//Constants for table name
	public static final String TABLE = "PendingStaticDataRecords";
	
	//Constants for Column Names
	 public static final String ID="ID";
	 public static final int ID_IDX=1;
	 public static final String IMPACTMODULEID="IMPACTMODULEID";
	 public static final int IMPACTMODULEID_IDX=2;
	 public static final String ALIAS_NAME="ALIAS_NAME";
	 public static final int ALIAS_NAME_IDX=3;
	 public static final String PRE_VALUE="PRE_VALUE";
	 public static final int PRE_VALUE_IDX=4;
	 public static final String NEW_VALUE="NEW_VALUE";
	 public static final int NEW_VALUE_IDX=5;
	 /**
	  * Two alias and value pairs follow, REFERTOALIAS1 and REFERTOVALUE1 at 6 and 7, then
	  * REFERTOALIAS2 and REFERTOVALUE2 at 8 and 9.
	  */
	 public static final String REFERTOALIAS1="REFERTOALIAS1";
	 public static final int REFERTOALIAS1_IDX=6;
	 public static final String REFERTOVALUE1="REFERTOVALUE1";
	 public static final int REFERTOVALUE1_IDX=7;
	 public static final String REFERTOALIAS2="REFERTOALIAS2";
	 public static final int REFERTOALIAS2_IDX=8;
	 public static final String REFERTOVALUE2="REFERTOVALUE2";
	 public static final int REFERTOVALUE2_IDX=9;
	 public static final String OPERATIONTIME="OPERATIONTIME";
	 public static final int OPERATIONTIME_IDX=10;

}
