/*
 * Names the Protocols table and its three columns, PROTOCOLID, PROTOCOLNAME and HELPDESKID, with
 * _IDX numbers 1 to 3; instances cannot be created.
 */
package com.adventnet.asset;

public final class PROTOCOLS 
{
	private  PROTOCOLS()
	{
	}

	public static final java.lang.String TABLE="Protocols";
	public static final java.lang.String PROTOCOLID="PROTOCOLID";
	public static final int PROTOCOLID_IDX=1;
	public static final java.lang.String PROTOCOLNAME="PROTOCOLNAME";
	public static final int PROTOCOLNAME_IDX=2;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=3;
}
