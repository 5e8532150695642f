/*
 * Constants for the Switch_Technician table: its name and the PRIMARYKEYID column at index 1.
 */
package com.adventnet.cmdb;

public final class SWITCH_TECHNICIAN {
	private SWITCH_TECHNICIAN() {
	}

	public static final String TABLE="Switch_Technician";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
