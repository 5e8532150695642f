package com.adventnet.cmdb;

public final class WINDOWSSERVER {
	/**
	 * Private constructor: the class cannot be instantiated from outside.
	 */
	private WINDOWSSERVER() {
	}

	public static final String TABLE="WindowsServer";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
