package com.adventnet.cmdb;

/**
 * Six fields, numbered 1 to 6 in declaration order without gaps.
 */
public final class UPS {
	private UPS() {
	}

	public static final String TABLE="UPS";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - FIRMWAREVERSION </p> */

	public static final String FIRMWAREVERSION="FIRMWAREVERSION";

	public static final int FIRMWAREVERSION_IDX=2;

	/** <p> Field Name - BATTERYTIMEREMAINING </p> */

	public static final String BATTERYTIMEREMAINING="BATTERYTIMEREMAINING";

	/**
	 * Battery fields take the consecutive indices 3 through 6.
	 */
	public static final int BATTERYTIMEREMAINING_IDX=3;

	/** <p> Field Name - BATTERYVOLTAGE </p> */

	public static final String BATTERYVOLTAGE="BATTERYVOLTAGE";

	public static final int BATTERYVOLTAGE_IDX=4;

	/** <p> Field Name - BATTERYCURRENT </p> */

	public static final String BATTERYCURRENT="BATTERYCURRENT";

	public static final int BATTERYCURRENT_IDX=5;

	/** <p> Field Name - BATTERYCAPACITY </p> */

	public static final String BATTERYCAPACITY="BATTERYCAPACITY";

	/**
	 * Last field; a field appended after it would take 7.
	 */
	public static final int BATTERYCAPACITY_IDX=6;

}
