/*
 * Holds the POHistoryDiff table name and eight column names as string constants, each with an _IDX
 * number from 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class POHISTORYDIFF 
{
	/**
	 * Private; the class is only a constant holder.
	 */
	private  POHISTORYDIFF()
	{
	}

	public static final java.lang.String TABLE="POHistoryDiff";
	public static final java.lang.String HISTORYDIFFID="HISTORYDIFFID";
	public static final int HISTORYDIFFID_IDX=1;
	/**
	 * Same string as POHISTORY.HISTORYID, so code naming this column in either table gets one
	 * value.
	 */
	public static final java.lang.String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=2;
	public static final java.lang.String RELATIVECOLUMN="RELATIVECOLUMN";
	public static final int RELATIVECOLUMN_IDX=3;
	public static final java.lang.String RELATIVECOLUMN_VALUE="RELATIVECOLUMN_VALUE";
	public static final int RELATIVECOLUMN_VALUE_IDX=4;
	public static final java.lang.String COLUMNNAME="COLUMNNAME";
	public static final int COLUMNNAME_IDX=5;
	public static final java.lang.String PREV_VALUE="PREV_VALUE";
	public static final int PREV_VALUE_IDX=6;
	public static final java.lang.String CURRENT_VALUE="CURRENT_VALUE";
	public static final int CURRENT_VALUE_IDX=7;
	public static final java.lang.String OPERATION="OPERATION";
	public static final int OPERATION_IDX=8;
}
