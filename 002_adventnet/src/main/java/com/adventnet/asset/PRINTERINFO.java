/*
 * Holds the PrinterInfo table name and eight column names as string constants, each paired with an
 * _IDX number 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class PRINTERINFO 
{
	/**
	 * Private, so nothing creates an instance of this constant holder.
	 */
	private  PRINTERINFO()
	{
	}

	public static final java.lang.String TABLE="PrinterInfo";
	public static final java.lang.String PRINTERID="PRINTERID";
	public static final int PRINTERID_IDX=1;
	/**
	 * WORKSTATIONID, at _IDX 2, has the same string and number as in PORTINFO and PROCESSORINFO.
	 */
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=2;
	public static final java.lang.String PRINTERNAME="PRINTERNAME";
	public static final int PRINTERNAME_IDX=3;
	public static final java.lang.String SERVERNAME="SERVERNAME";
	public static final int SERVERNAME_IDX=4;
	public static final java.lang.String PRINTERTYPE="PRINTERTYPE";
	public static final int PRINTERTYPE_IDX=5;
	public static final java.lang.String ISDEFAULTPRINTER="ISDEFAULTPRINTER";
	public static final int ISDEFAULTPRINTER_IDX=6;
	public static final java.lang.String PRINTERMODEL="PRINTERMODEL";
	public static final int PRINTERMODEL_IDX=7;
	public static final java.lang.String PRINTERLOCATION="PRINTERLOCATION";
	public static final int PRINTERLOCATION_IDX=8;
}
