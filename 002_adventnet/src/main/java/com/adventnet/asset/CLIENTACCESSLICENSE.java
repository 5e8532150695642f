/*
 * Names the ClientAccessLicense table and its three columns, LICENSEID, NOOFCAL and
 * PROCESSORCOUNT, at indexes 1 to 3.
 */
package com.adventnet.asset;

public final  class CLIENTACCESSLICENSE
{
	
	/**
	 * Private to prevent instances of this constants class.
	 */
	private CLIENTACCESSLICENSE()
	{
	}

	/**
	Name of the table : ClientAccessLicense
	Fields :
		LICENSEID
		NOOFCAL
		PROCESSORCOUNT
	**/ 
	
	public static final String TABLE="ClientAccessLicense";
	public static final String LICENSEID="LICENSEID";
	public static final int LICENSEID_IDX=1;
	public static final String NOOFCAL="NOOFCAL";
	public static final int NOOFCAL_IDX=2;
	public static final String PROCESSORCOUNT="PROCESSORCOUNT";
	public static final int PROCESSORCOUNT_IDX=3;
}
