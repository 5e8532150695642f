package com.adventnet.cmdb;

public final class SWITCH_SUPPORTGROUP {
	private SWITCH_SUPPORTGROUP() {
	}

	public static final String TABLE="Switch_SupportGroup";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

	/** <p> Field Name - SUPPORTLEVEL </p> */

	public static final String SUPPORTLEVEL="SUPPORTLEVEL";

	/**
	 * Same layout as SERVER_SUPPORTGROUP: PRIMARYKEYID at 1, SUPPORTLEVEL at 2.
	 */
	public static final int SUPPORTLEVEL_IDX=2;

}
