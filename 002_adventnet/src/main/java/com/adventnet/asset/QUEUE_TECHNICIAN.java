/*
 * Names the "Queue_Technician" table: QUEUEID at 1, TECHNICIANID at 2 and TECHNICIANID_AUTOID at
 * 3.
 */
package com.adventnet.asset;

public final class QUEUE_TECHNICIAN {
	private QUEUE_TECHNICIAN() {
	}

	public static final String TABLE = "Queue_Technician";

	public static final String QUEUEID = "QUEUEID";

	public static final int QUEUEID_IDX = 1;

	public static final String TECHNICIANID = "TECHNICIANID";

	public static final int TECHNICIANID_IDX = 2;

	/**
	 * TECHNICIANID_AUTOID is a column of its own at 3, separate from TECHNICIANID at 2.
	 */
	public static final String TECHNICIANID_AUTOID = "TECHNICIANID_AUTOID";

	public static final int TECHNICIANID_AUTOID_IDX = 3;

}
