package com.adventnet.cmdb;

public final class SWITCHPORTCI {
	private SWITCHPORTCI() {
	}

	public static final String TABLE="SwitchPortCI";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - ADMINSTATE </p> */

	public static final String ADMINSTATE="ADMINSTATE";

	/**
	 * ADMINSTATE precedes OPERATIONALSTATE here, the reverse of SWITCHPORT's order.
	 */
	public static final int ADMINSTATE_IDX=2;

	/** <p> Field Name - OPERATIONALSTATE </p> */

	public static final String OPERATIONALSTATE="OPERATIONALSTATE";

	public static final int OPERATIONALSTATE_IDX=3;

	/** <p> Field Name - SPEED </p> */

	public static final String SPEED="SPEED";

	/**
	 * Last field; indices here run 1 to 4 without gaps.
	 */
	public static final int SPEED_IDX=4;

}
