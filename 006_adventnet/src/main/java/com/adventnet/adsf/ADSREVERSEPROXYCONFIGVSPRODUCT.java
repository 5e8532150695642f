package com.adventnet.adsf;

/**
 * TABLE CONTAINS DATA WHICH IS REQUIRED TO ENABLE OR DISABLE PROXY FEATURES FOR DIFFERENT PRODUCT/CONTEXTS IN PRODUCT
 */
public final class ADSREVERSEPROXYCONFIGVSPRODUCT 
{
	private ADSREVERSEPROXYCONFIGVSPRODUCT()
	{
	}
	public static final String TABLE="ADSReverseProxyConfigVsProduct";

	/*
	*CONFIG_ID :CONFIG_ID
	*CONFIG_ID :ADSREVERSEPROXYCONFIG.CONFIG_ID
	**/
	public static final String CONFIG_ID="CONFIG_ID" ;
	public static final int CONFIG_ID_IDX=1;

	/*
	*PRODUCT_ID :PRODUCTID
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=2;

	/*
	*CONTEXT :CONTEXTPATH:
	*CONTEXT :CONTEXTPATH
	**/
	public static final String CONTEXT="CONTEXT" ;
	public static final int CONTEXT_IDX=3;

	/*
	*IS_ENABLED :IS_ENABLED
	*IS_ENABLED :ISENABLED
	**/
	public static final String IS_ENABLED="IS_ENABLED" ;
	/**
	 * This IS_ENABLED applies to a single product mapping; the ADSReverseProxyConfig row has its
	 * own separate IS_ENABLED column.
	 */
	public static final int IS_ENABLED_IDX=4;

}
