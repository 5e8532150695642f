package com.adventnet.cmdb;

/**
 * Thirteen fields, numbered 1 to 13 in declaration order without gaps.
 */
public final class SWITCHCI {
	private SWITCHCI() {
	}

	public static final String TABLE="SwitchCI";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - ESTIMATEDBW </p> */

	public static final String ESTIMATEDBW="ESTIMATEDBW";

	public static final int ESTIMATEDBW_IDX=2;

	/** <p> Field Name - NUMPORTS </p> */

	public static final String NUMPORTS="NUMPORTS";

	public static final int NUMPORTS_IDX=3;

	/** <p> Field Name - OSTYPE </p> */

	public static final String OSTYPE="OSTYPE";

	public static final int OSTYPE_IDX=4;

	/** <p> Field Name - OSVERSION </p> */

	public static final String OSVERSION="OSVERSION";

	/**
	 * OSVERSION is 5 here, unlike 8 in STORAGEDEVICE; indices are per table.
	 */
	public static final int OSVERSION_IDX=5;

	/** <p> Field Name - CPU </p> */

	public static final String CPU="CPU";

	/**
	 * CPU and CPUTYPE are separate fields at consecutive indices 6 and 7.
	 */
	public static final int CPU_IDX=6;

	/** <p> Field Name - CPUTYPE </p> */

	public static final String CPUTYPE="CPUTYPE";

	public static final int CPUTYPE_IDX=7;

	/** <p> Field Name - DRAMSIZE </p> */

	public static final String DRAMSIZE="DRAMSIZE";

	/**
	 * DRAMSIZE, NVRAMSIZE and FLASHSIZE take 8, 9 and 10 in order.
	 */
	public static final int DRAMSIZE_IDX=8;

	/** <p> Field Name - NVRAMSIZE </p> */

	public static final String NVRAMSIZE="NVRAMSIZE";

	public static final int NVRAMSIZE_IDX=9;

	/** <p> Field Name - FLASHSIZE </p> */

	public static final String FLASHSIZE="FLASHSIZE";

	public static final int FLASHSIZE_IDX=10;

	/** <p> Field Name - CONFIGREGISTER </p> */

	public static final String CONFIGREGISTER="CONFIGREGISTER";

	public static final int CONFIGREGISTER_IDX=11;

	/** <p> Field Name - PROCESSORBOARDID </p> */

	public static final String PROCESSORBOARDID="PROCESSORBOARDID";

	public static final int PROCESSORBOARDID_IDX=12;

	/** <p> Field Name - FIRMWAREREVISION </p> */

	public static final String FIRMWAREREVISION="FIRMWAREREVISION";

	/**
	 * Last field; a field added after it would take index 14.
	 */
	public static final int FIRMWAREREVISION_IDX=13;

}
