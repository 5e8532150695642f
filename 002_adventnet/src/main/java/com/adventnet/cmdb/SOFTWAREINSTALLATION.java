package com.adventnet.cmdb;

public final class SOFTWAREINSTALLATION {
	private SOFTWAREINSTALLATION() {
	}

	public static final String TABLE="SoftwareInstallation";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - PRIMARYKEYID </p> */

	public static final String PRIMARYKEYID="PRIMARYKEYID";

	/**
	 * CIID comes first here, so PRIMARYKEYID takes index 2, not 1.
	 */
	public static final int PRIMARYKEYID_IDX=2;

}
