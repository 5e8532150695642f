package com.adventnet.cmdb;

/**
 * Constants only; the _IDX values are 1-based and follow the field order shown.
 */
public final class SERVER_SUPPORTGROUP {
	private SERVER_SUPPORTGROUP() {
	}

	public static final String TABLE="Server_SupportGroup";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

	/** <p> Field Name - SUPPORTLEVEL </p> */

	public static final String SUPPORTLEVEL="SUPPORTLEVEL";

	public static final int SUPPORTLEVEL_IDX=2;

}
