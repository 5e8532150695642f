/*
 * Holds the WindowsWorkstation table name and CIID column name, with CIID placed at index 1.
 */
package com.adventnet.cmdb;

public final class WINDOWSWORKSTATION {
	private WINDOWSWORKSTATION() {
	}

	public static final String TABLE="WindowsWorkstation";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
