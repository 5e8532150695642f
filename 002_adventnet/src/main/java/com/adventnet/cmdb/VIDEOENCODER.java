package com.adventnet.cmdb;

public final class VIDEOENCODER {
	private VIDEOENCODER() {
	}

	public static final String TABLE="VideoEncoder";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - FIRMWARE </p> */

	public static final String FIRMWARE="FIRMWARE";

	/**
	 * FIRMWARE follows CIID, so it takes index 2 in this table.
	 */
	public static final int FIRMWARE_IDX=2;

}
