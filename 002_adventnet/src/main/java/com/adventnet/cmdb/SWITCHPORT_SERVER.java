/*
 * Static table and column names for SwitchPort_Server; PRIMARYKEYID is declared as column index 1.
 */
package com.adventnet.cmdb;

public final class SWITCHPORT_SERVER {
	private SWITCHPORT_SERVER() {
	}

	public static final String TABLE="SwitchPort_Server";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
