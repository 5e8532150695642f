/*
 * Names the PortInfo table and its four columns as string constants, with _IDX numbers 1 to 4;
 * WORKSTATIONID is the same string used in PRINTERINFO and PROCESSORINFO.
 */
package com.adventnet.asset;

public final class PORTINFO 
{
	private  PORTINFO()
	{
	}

	public static final java.lang.String TABLE="PortInfo";
	public static final java.lang.String PORTID="PORTID";
	public static final int PORTID_IDX=1;
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=2;
	public static final java.lang.String PORTNAME="PORTNAME";
	public static final int PORTNAME_IDX=3;
	public static final java.lang.String PORTSTATUS="PORTSTATUS";
	public static final int PORTSTATUS_IDX=4;
}
