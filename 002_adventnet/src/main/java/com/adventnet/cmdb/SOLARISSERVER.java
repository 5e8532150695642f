package com.adventnet.cmdb;

public final class SOLARISSERVER {
	private SOLARISSERVER() {
	}

	/**
	 * Compile-time constant inlined into callers, so recompile them after a change.
	 */
	public static final String TABLE="SolarisServer";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
