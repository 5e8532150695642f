package com.adventnet.asset;

/**
 * This class represents MobileLoginCount table
 * This table will be used to store the login count and metrics of mobile devices
 */

public final class MOBILELOGINCOUNT {
	 /**
	 * Constructor for Utility Class
	 */
	private MOBILELOGINCOUNT()
	{

	}

	/**
	 * Table name for the column constants below. Positions count from 1 in the order declared
	 * here.
	 */
	public static final String TABLE = "MobileLoginCount";

	/**
	 * unique identifier for mobile login count
	 */
	public static final String COUNTID = "COUNTID";
	public static final int COUNTID_IDX = 1;

	/**
	 * year and month of login
	 */
	public static final String YEAR = "YEAR";
	public static final int YEAR_IDX = 2;

	/**
	 * The login period is stored as a separate YEAR and MONTH pair, not as one date column.
	 */
	public static final String MONTH = "MONTH";
	public static final int MONTH_IDX = 3;

	/**
	 * unique identifier for mobile device that is logged
	 */
	public static final String MOBILEDEVICEID = "MOBILEDEVICEID";
	/**
	 * Same column name as the key of MobileDeviceType.
	 */
	public static final int MOBILEDEVICEID_IDX	= 4;

	/**
	 * count of login for technicians using mobile specified in MOBILEDEVICEID column
	 */
	public static final String TECHCOUNT = "TECHCOUNT";
	/**
	 * One row keeps technician and requester logins in separate counters.
	 */
	public static final int TECHCOUNT_IDX = 5;

	/**
	 * count of login for requesters using mobile specified in MOBILEDEVICEID column
	 */
	public static final String REQUESTERCOUNT = "REQUESTERCOUNT";
	public static final int REQUESTERCOUNT_IDX = 6;
	
}
