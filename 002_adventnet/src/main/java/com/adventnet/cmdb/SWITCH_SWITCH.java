/*
 * Holds the Switch_Switch table name and its PRIMARYKEYID column, whose declared index is 1.
 */
package com.adventnet.cmdb;

public final class SWITCH_SWITCH {
	private SWITCH_SWITCH() {
	}

	public static final String TABLE="Switch_Switch";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
