package com.adventnet.adsf;

/**
 * Table hold product general settings
 */
public final class ADSPRODUCTSETTINGS 
{
	private ADSPRODUCTSETTINGS()
	{
	}
	public static final String TABLE="ADSProductSettings";

	/*
	*UNIQUE_ID :To support config option based settings
	*UNIQUE_ID :UniqueIdentifierforeachproduct
	**/
	public static final String UNIQUE_ID="UNIQUE_ID" ;
	public static final int UNIQUE_ID_IDX=1;

	/*
	*SESSION_EXPIRY_TIME :session expiry time in minutes
	*SESSION_EXPIRY_TIME :session expiry
	**/
	public static final String SESSION_EXPIRY_TIME="SESSION_EXPIRY_TIME" ;
	/**
	 * Stored in minutes, so 30 means half an hour; convert it before passing it anywhere that
	 * expects seconds or milliseconds.
	 */
	public static final int SESSION_EXPIRY_TIME_IDX=2;

	/*
	*LOG_LEVEL :logging level in INT
	*LOG_LEVEL :logLevelofProduct
	**/
	public static final String LOG_LEVEL="LOG_LEVEL" ;
	/**
	 * LOG_LEVEL is stored as an integer, not as a level name.
	 */
	public static final int LOG_LEVEL_IDX=3;

	/*
	*ENABLE_METRACK :to enable/disable MetrackingTest
	*ENABLE_METRACK :enableMeTrack
	**/
	public static final String ENABLE_METRACK="ENABLE_METRACK" ;
	public static final int ENABLE_METRACK_IDX=4;

}
