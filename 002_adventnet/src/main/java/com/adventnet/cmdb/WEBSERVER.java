package com.adventnet.cmdb;

public final class WEBSERVER {
	private WEBSERVER() {
	}

	/**
	 * Compile-time constant, inlined into callers; change it only with their recompilation.
	 */
	public static final String TABLE="WebServer";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
