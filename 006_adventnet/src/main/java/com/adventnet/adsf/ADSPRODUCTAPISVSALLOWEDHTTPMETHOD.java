package com.adventnet.adsf;

/**
 * Table hold the HTTP methods allowed to exist an API.
 */
public final class ADSPRODUCTAPISVSALLOWEDHTTPMETHOD 
{
	private ADSPRODUCTAPISVSALLOWEDHTTPMETHOD()
	{
	}
	public static final String TABLE="ADSProductAPIsVsAllowedHTTPMethod";

	/*
	*API_ID :The api ID from ADSProductAPIs table
	*API_ID :API_ID
	**/
	public static final String API_ID="API_ID" ;
	public static final int API_ID_IDX=1;

	/*
	*HTTP_METHOD :HTTP Methods as SQL Constant. 0-> GET, 1-> PUT, 2 -> POST, 3> DELETE
	*HTTP_METHOD :HTTPMETHOD
	**/
	public static final String HTTP_METHOD="HTTP_METHOD" ;
	/**
	 * Only the codes 0 through 3 are described above; any other stored value maps to no listed
	 * method.
	 */
	public static final int HTTP_METHOD_IDX=2;

}
