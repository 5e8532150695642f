/*
 * Constants for the Workstation_Technician table and its PRIMARYKEYID column, indexed 1; the class
 * allows no instances.
 */
package com.adventnet.cmdb;

public final class WORKSTATION_TECHNICIAN {
	private WORKSTATION_TECHNICIAN() {
	}

	public static final String TABLE="Workstation_Technician";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
