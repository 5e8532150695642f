/*
 * Constants naming the Workstation_Printer table and its PRIMARYKEYID column, which has index 1.
 */
package com.adventnet.cmdb;

public final class WORKSTATION_PRINTER {
	private WORKSTATION_PRINTER() {
	}

	public static final String TABLE="Workstation_Printer";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
