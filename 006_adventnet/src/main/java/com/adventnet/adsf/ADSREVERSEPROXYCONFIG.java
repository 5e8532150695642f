package com.adventnet.adsf;

/**
 * TABLE CONTAINS DATA WHICH IS REQUIRED TO ENABLE OR DISABLE PROXY FEATURES IN PRODUCT
 */
public final class ADSREVERSEPROXYCONFIG 
{
	private ADSREVERSEPROXYCONFIG()
	{
	}
	public static final String TABLE="ADSReverseProxyConfig";

	/*
	*CONFIG_ID :CONFIG_ID:
	*CONFIG_ID :CONFIG_ID
	**/
	public static final String CONFIG_ID="CONFIG_ID" ;
	/**
	 * ADSReverseProxyConfigVsProduct rows point to this CONFIG_ID, so one proxy setup can serve
	 * several products.
	 */
	public static final int CONFIG_ID_IDX=1;

	/*
	*PROTOCOL :PROTOCOL::
	*PROTOCOL :PROTOCOL
	**/
	public static final String PROTOCOL="PROTOCOL" ;
	public static final int PROTOCOL_IDX=2;

	/*
	*PORT :PORT
	*PORT :PORT
	**/
	public static final String PORT="PORT" ;
	/**
	 * PORT is a network port, so a usable value lies between 1 and 65535.
	 */
	public static final int PORT_IDX=3;

	/*
	*KEYSTORE_PATH :KEYSTORE_PATH
	*KEYSTORE_PATH :KEYSTORE_PATH
	**/
	public static final String KEYSTORE_PATH="KEYSTORE_PATH" ;
	public static final int KEYSTORE_PATH_IDX=4;

	/*
	*KEYSTORE_PASSWORD :KEYSTORE_PASSWORD
	*KEYSTORE_PASSWORD :KEYSTORE_PASSWORD
	**/
	public static final String KEYSTORE_PASSWORD="KEYSTORE_PASSWORD" ;
	public static final int KEYSTORE_PASSWORD_IDX=5;

	/*
	*IS_CONTEXT_BASED :IS_CONTEXT_BASED
	*IS_CONTEXT_BASED :ISCONTEXTBASED
	**/
	public static final String IS_CONTEXT_BASED="IS_CONTEXT_BASED" ;
	public static final int IS_CONTEXT_BASED_IDX=6;

	/*
	*IS_ENABLED :IS_ENABLED
	*IS_ENABLED :ISENABLED
	**/
	public static final String IS_ENABLED="IS_ENABLED" ;
	public static final int IS_ENABLED_IDX=7;

}
