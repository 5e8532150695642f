package com.adventnet.cmdb;

public final class SWITCH_SWITCHPORT {
	private SWITCH_SWITCHPORT() {
	}

	public static final String TABLE="Switch_SwitchPort";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

	/** <p> Field Name - RELDID1 </p> */

	public static final String RELDID1="RELDID1";

	/**
	 * RELDID1 and RELDID2 follow the key at indices 2 and 3, in that order.
	 */
	public static final int RELDID1_IDX=2;

	/** <p> Field Name - RELDID2 </p> */

	public static final String RELDID2="RELDID2";

	public static final int RELDID2_IDX=3;

}
