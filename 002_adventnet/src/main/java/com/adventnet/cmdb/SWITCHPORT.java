package com.adventnet.cmdb;

/**
 * Seven fields, numbered 1 to 7 in declaration order.
 */
public final class SWITCHPORT {
	private SWITCHPORT() {
	}

	public static final String TABLE="SwitchPort";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - PORTIFINDEX </p> */

	public static final String PORTIFINDEX="PORTIFINDEX";

	public static final int PORTIFINDEX_IDX=2;

	/** <p> Field Name - PORTIFDESCR </p> */

	public static final String PORTIFDESCR="PORTIFDESCR";

	public static final int PORTIFDESCR_IDX=3;

	/** <p> Field Name - PORTOPERSTATE </p> */

	public static final String PORTOPERSTATE="PORTOPERSTATE";

	/**
	 * Oper state is 4 and admin state 5 here; SWITCHPORTCI orders them the other way.
	 */
	public static final int PORTOPERSTATE_IDX=4;

	/** <p> Field Name - PORTADMINSTATE </p> */

	public static final String PORTADMINSTATE="PORTADMINSTATE";

	public static final int PORTADMINSTATE_IDX=5;

	/** <p> Field Name - PORTIFSPEED </p> */

	public static final String PORTIFSPEED="PORTIFSPEED";

	public static final int PORTIFSPEED_IDX=6;

	/** <p> Field Name - PORTIFTYPE </p> */

	public static final String PORTIFTYPE="PORTIFTYPE";

	/**
	 * Moving a field means renumbering every index after it.
	 */
	public static final int PORTIFTYPE_IDX=7;

}
