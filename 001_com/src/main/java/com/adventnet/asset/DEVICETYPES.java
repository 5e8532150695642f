/*
 * Names the DeviceTypes table and its two columns, DEVICETYPEID at index 1 and DEVICETYPE at index
 * 2.
 */
package com.adventnet.asset;

public final class DEVICETYPES {
	private DEVICETYPES() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DeviceTypes";

	public static final String DEVICETYPEID="DEVICETYPEID";
	public static final int DEVICETYPEID_IDX	=	1;

	public static final String DEVICETYPE="DEVICETYPE";
	public static final int DEVICETYPE_IDX	=	2;
}
