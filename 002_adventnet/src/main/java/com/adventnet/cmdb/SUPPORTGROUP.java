package com.adventnet.cmdb;

public final class SUPPORTGROUP {
	private SUPPORTGROUP() {
	}

	public static final String TABLE="SupportGroup";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - OWNEDBY </p> */

	public static final String OWNEDBY="OWNEDBY";

	/**
	 * OWNEDBY follows CIID, so it takes index 2 of this table's 1-based numbering.
	 */
	public static final int OWNEDBY_IDX=2;

}
