/*
 * Names the PRPriority table and its two columns, PRIORITYID and NAME, with _IDX numbers 1 and 2.
 */
package com.adventnet.asset;

public final class PRPRIORITY 
{
	private  PRPRIORITY()
	{
	}

	public static final java.lang.String TABLE="PRPriority";
	public static final java.lang.String PRIORITYID="PRIORITYID";
	public static final int PRIORITYID_IDX=1;
	public static final java.lang.String NAME="NAME";
	public static final int NAME_IDX=2;
}
