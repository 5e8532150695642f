package com.adventnet.cmdb;

public final class TABLET {
	private TABLET() {
	}

	/**
	 * Compile-time constant; callers inline it, so a change needs them recompiled.
	 */
	public static final String TABLE="Tablet";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

}
