package com.adventnet.adsf;

/**
 * Table hold a list of APIs and there associated scopes under which this API exposed .
 */
public final class ADSPRODUCTAPISCOPES 
{
	private ADSPRODUCTAPISCOPES()
	{
	}
	public static final String TABLE="ADSProductAPIScopes";

	/*
	*API_ID :The API ID. Primary key
	*API_ID :API_ID
	**/
	public static final String API_ID="API_ID" ;
	/**
	 * API_ID matches ADSPRODUCTAPIS.API_ID by name; here it is the first of only two columns.
	 */
	public static final int API_ID_IDX=1;

	/*
	*API_SCOPE :The scope to which this api associated
	*API_SCOPE :APISCOPE
	**/
	public static final String API_SCOPE="API_SCOPE" ;
	public static final int API_SCOPE_IDX=2;

}
