/*
 * Gives the UsbInfo table name and its three columns, USBID, WORKSTATIONID and USBNAME, at 1-based
 * positions 1 to 3.
 */
package com.adventnet.asset;

public final class USBINFO 
{
	private USBINFO(){}
	public static final java.lang.String TABLE="UsbInfo";
	public static final java.lang.String USBID="USBID";
	public static final int USBID_IDX=1;
	public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
	public static final int WORKSTATIONID_IDX=2;
	public static final java.lang.String USBNAME="USBNAME";
	public static final int USBNAME_IDX=3;
}
