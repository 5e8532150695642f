package com.adventnet.cmdb;

/**
 * Fourteen fields, indexed 1 through 14 in declaration order with no gaps.
 */
public final class STORAGEDEVICE {
	private STORAGEDEVICE() {
	}

	public static final String TABLE="StorageDevice";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	/**
	 * CIID sits first, at index 1; indices here are 1-based.
	 */
	public static final int CIID_IDX=1;

	/** <p> Field Name - MANUFACTURER </p> */

	public static final String MANUFACTURER="MANUFACTURER";

	public static final int MANUFACTURER_IDX=2;

	/** <p> Field Name - MODELNUMBER </p> */

	public static final String MODELNUMBER="MODELNUMBER";

	public static final int MODELNUMBER_IDX=3;

	/** <p> Field Name - DEVICETYPE </p> */

	public static final String DEVICETYPE="DEVICETYPE";

	public static final int DEVICETYPE_IDX=4;

	/** <p> Field Name - NOOFDRIVES </p> */

	public static final String NOOFDRIVES="NOOFDRIVES";

	public static final int NOOFDRIVES_IDX=5;

	/** <p> Field Name - CAPACITY </p> */

	public static final String CAPACITY="CAPACITY";

	public static final int CAPACITY_IDX=6;

	/** <p> Field Name - FIRMWARE </p> */

	public static final String FIRMWARE="FIRMWARE";

	public static final int FIRMWARE_IDX=7;

	/** <p> Field Name - OSVERSION </p> */

	public static final String OSVERSION="OSVERSION";

	/**
	 * OSVERSION is 8 here but 5 in SWITCHCI; each table numbers its own fields.
	 */
	public static final int OSVERSION_IDX=8;

	/** <p> Field Name - TOTALDISKS </p> */

	public static final String TOTALDISKS="TOTALDISKS";

	/**
	 * TOTALDISKS through FAILEDDISKS occupy the consecutive indices 9 to 12.
	 */
	public static final int TOTALDISKS_IDX=9;

	/** <p> Field Name - ALLOCATEDDISKS </p> */

	public static final String ALLOCATEDDISKS="ALLOCATEDDISKS";

	public static final int ALLOCATEDDISKS_IDX=10;

	/** <p> Field Name - SPAREDISKS </p> */

	public static final String SPAREDISKS="SPAREDISKS";

	public static final int SPAREDISKS_IDX=11;

	/** <p> Field Name - FAILEDDISKS </p> */

	public static final String FAILEDDISKS="FAILEDDISKS";

	public static final int FAILEDDISKS_IDX=12;

	/** <p> Field Name - VOLUMES </p> */

	public static final String VOLUMES="VOLUMES";

	public static final int VOLUMES_IDX=13;

	/** <p> Field Name - AGGREGATES </p> */

	public static final String AGGREGATES="AGGREGATES";

	/**
	 * Last field, so a new field appended after it would take index 15.
	 */
	public static final int AGGREGATES_IDX=14;

}
