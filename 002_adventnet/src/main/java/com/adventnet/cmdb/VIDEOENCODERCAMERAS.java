package com.adventnet.cmdb;

public final class VIDEOENCODERCAMERAS {
	private VIDEOENCODERCAMERAS() {
	}

	public static final String TABLE="VideoEncoderCameras";

	/** <p> Field Name - CIID </p> */

	public static final String CIID="CIID";

	public static final int CIID_IDX=1;

	/** <p> Field Name - CAMERANAME </p> */

	public static final String CAMERANAME="CAMERANAME";

	/**
	 * CAMERANAME follows CIID at index 2; indices here are 1-based.
	 */
	public static final int CAMERANAME_IDX=2;

}
