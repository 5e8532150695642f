/*
 * String constants for the SWIns_Technician table and its single PRIMARYKEYID column, indexed as
 * 1.
 */
package com.adventnet.cmdb;

public final class SWINS_TECHNICIAN {
	private SWINS_TECHNICIAN() {
	}

	public static final String TABLE="SWIns_Technician";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
