package com.adventnet.cmdb;

public final class UNIXSERVER {
	/**
	 * Private constructor keeps this constant holder from being instantiated outside.
	 */
	private UNIXSERVER() {
	}

	public static final String TABLE="UnixServer";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
