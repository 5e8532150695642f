package com.adventnet.cmdb;

public final class WORKSTATIONCI {
	private WORKSTATIONCI() {
	}

	/**
	 * Compile-time constant; callers hold an inlined copy until they recompile.
	 */
	public static final String TABLE="WorkstationCI";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
