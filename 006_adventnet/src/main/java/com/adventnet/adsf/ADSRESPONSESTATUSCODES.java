package com.adventnet.adsf;

/**
 * Table hold Response Status Codes and its Description
 */
public final class ADSRESPONSESTATUSCODES 
{
	private ADSRESPONSESTATUSCODES()
	{
	}
	public static final String TABLE="ADSResponseStatusCodes";

	/*
	*UNIQUE_ID :UNIQUEID
	*UNIQUE_ID :UNIQUEID
	**/
	public static final String UNIQUE_ID="UNIQUE_ID" ;
	public static final int UNIQUE_ID_IDX=1;

	/*
	*STATUS_CODE :STATUSCODE
	*STATUS_CODE :STATUSCODE
	**/
	public static final String STATUS_CODE="STATUS_CODE" ;
	public static final int STATUS_CODE_IDX=2;

	/*
	*DESCRIPTION :DESCRIPTION
	*DESCRIPTION :DESCRIPTION
	**/
	public static final String DESCRIPTION="DESCRIPTION" ;
	public static final int DESCRIPTION_IDX=3;

	/*
	*DISPLAYTEXT :WHAT TO DISPLAY
	*DISPLAYTEXT :DISPLAYTEXT
	**/
	public static final String DISPLAYTEXT="DISPLAYTEXT" ;
	/**
	 * DISPLAYTEXT has no underscore, unlike the other columns; the constant and its string must
	 * keep exactly that spelling.
	 */
	public static final int DISPLAYTEXT_IDX=4;

	/*
	*TROUBLESHOOTING_LINK :TROUBLESHOOTINGLINK
	*TROUBLESHOOTING_LINK :TROUBLESHOOTINGLINK
	**/
	public static final String TROUBLESHOOTING_LINK="TROUBLESHOOTING_LINK" ;
	public static final int TROUBLESHOOTING_LINK_IDX=5;

}
