/*
 * Workstation_SD table name and PRIMARYKEYID column name at index 1; the class cannot be
 * instantiated.
 */
package com.adventnet.cmdb;

public final class WORKSTATION_SD {
	private WORKSTATION_SD() {
	}

	public static final String TABLE="Workstation_SD";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
