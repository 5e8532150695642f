/*
 * Holds the SolarisWorkstation table name and its CIID column, which is given index 1.
 */
package com.adventnet.cmdb;

public final class SOLARISWORKSTATION {
	private SOLARISWORKSTATION() {
	}

	public static final String TABLE="SolarisWorkstation";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
