package com.adventnet.asset;

/**
 * This class represents MobileProductIdentification table
 */

public final class MOBILEPRODUCTIDENTIFICATION {
	 /**
	 * Constructor for Utility Class
	 */

	private MOBILEPRODUCTIDENTIFICATION()
	{

	}
	
	/**
	 * Table name for the column constants below. Column positions count from 1.
	 */
	public static final String TABLE = "MobileProductIdentification";

	/**
	 * Unique identifier for mobile product identification
	 */
	public static final String IDENTIFICATIONID = "IDENTIFICATIONID";
	public static final int IDENTIFICATIONID_IDX = 1;

	/** 
	 * Name as the device specifies
	 */
	public static final String NAMEFROMDEVICE = "NAMEFROMDEVICE";
	public static final int NAMEFROMDEVICE_IDX = 2;

	/**
	 * The general mobile name, for example: iPhone6
	 */
	public static final String GENERALNAME = "GENERALNAME";
	public static final int GENERALNAME_IDX = 3;

	/**
	 * COMPONENTTYPEID has no description here. It is the fourth and last column position.
	 */
	public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
	public static final int COMPONENTTYPEID_IDX = 4;
}
