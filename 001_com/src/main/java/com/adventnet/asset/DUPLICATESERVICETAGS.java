package com.adventnet.asset;

/**
 * Column names and 1-based positions for DuplicateServiceTags. The two device-name columns are
 * MATCHEDWSNAME at 2 and SCANNEDWSNAME at 3, which differ only in their prefix.
 */
public final class DUPLICATESERVICETAGS {
	private DUPLICATESERVICETAGS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DuplicateServiceTags";

	/**
	*This column holds the primary key.
	**/
	public static final String ID="ID";
	public static final int ID_IDX	=	1;

	/**
	*Name of the device (managed object) in WS whose service tag is duplicate
	**/
	public static final String MATCHEDWSNAME="MATCHEDWSNAME";
	public static final int MATCHEDWSNAME_IDX	=	2;

	/**
	*Name of the managed object which has duplicate service tag
	**/
	public static final String SCANNEDWSNAME="SCANNEDWSNAME";
	public static final int SCANNEDWSNAME_IDX	=	3;

	/**
	*The duplicate service tag
	**/
	public static final String SERVICETAG="SERVICETAG";
	public static final int SERVICETAG_IDX	=	4;

	/**
	*Physical address corresponding to the duplicate service tags
	**/
	public static final String MACADDRESS="MACADDRESS";
	public static final int MACADDRESS_IDX	=	5;
}
