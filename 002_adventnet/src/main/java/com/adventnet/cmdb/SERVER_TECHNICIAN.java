/*
 * Constants naming the Server_Technician table and its PRIMARYKEYID column at index 1; never
 * instantiated.
 */
package com.adventnet.cmdb;

public final class SERVER_TECHNICIAN {
	private SERVER_TECHNICIAN() {
	}

	public static final String TABLE="Server_Technician";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
