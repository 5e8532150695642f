package com.adventnet.cmdb;

public final class UNIXWORKSTATION {
	private UNIXWORKSTATION() {
	}

	public static final String TABLE="UnixWorkstation";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	/**
	 * Single field at 1; indices in these classes start at 1.
	 */
	public static final int CIID_IDX=1;

}
