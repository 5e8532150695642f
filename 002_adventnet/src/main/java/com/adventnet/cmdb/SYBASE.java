package com.adventnet.cmdb;

public final class SYBASE {
	private SYBASE() {
	}

	public static final String TABLE="Sybase";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	/**
	 * Indices start at 1, so the sole field CIID gets 1.
	 */
	public static final int CIID_IDX=1;

}
