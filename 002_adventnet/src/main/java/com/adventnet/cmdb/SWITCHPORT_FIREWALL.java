/*
 * Names the SwitchPort_Firewall table and its PRIMARYKEYID column; the private constructor blocks
 * any instances.
 */
package com.adventnet.cmdb;

public final class SWITCHPORT_FIREWALL {
	private SWITCHPORT_FIREWALL() {
	}

	public static final String TABLE="SwitchPort_Firewall";

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	public static final int PRIMARYKEYID_IDX=1;

}
