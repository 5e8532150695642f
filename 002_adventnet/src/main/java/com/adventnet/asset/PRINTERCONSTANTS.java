/*
 * Names the PrinterConstants table and its four columns, PRINTERCONSTANTSID, PARAMETER, ID and
 * VALUE, as string constants with _IDX numbers 1 to 4.
 */
package com.adventnet.asset;

public final class PRINTERCONSTANTS 
{
	/**
	 * Private constructor blocks instantiation.
	 */
	private  PRINTERCONSTANTS()
	{
	}

	public static final java.lang.String TABLE="PrinterConstants";
	public static final java.lang.String PRINTERCONSTANTSID="PRINTERCONSTANTSID";
	public static final int PRINTERCONSTANTSID_IDX=1;
	public static final java.lang.String PARAMETER="PARAMETER";
	public static final int PARAMETER_IDX=2;
	public static final java.lang.String ID="ID";
	public static final int ID_IDX=3;
	public static final java.lang.String VALUE="VALUE";
	public static final int VALUE_IDX=4;
}
