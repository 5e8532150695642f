/*
 * Holds the Technician_SupportGroup table name and the PRIMARYKEYID column name with its index of
 * 1.
 */
package com.adventnet.cmdb;

public final class TECHNICIAN_SUPPORTGROUP {
	private TECHNICIAN_SUPPORTGROUP() {
	}

	public static final String TABLE="Technician_SupportGroup";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
