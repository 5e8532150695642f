/*
 * Holds the SWIns_SWIns table name and its PRIMARYKEYID column name, which sits at index 1.
 */
package com.adventnet.cmdb;

public final class SWINS_SWINS {
	private SWINS_SWINS() {
	}

	public static final String TABLE="SWIns_SWIns";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
