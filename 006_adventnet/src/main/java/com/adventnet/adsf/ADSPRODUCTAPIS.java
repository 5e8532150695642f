package com.adventnet.adsf;

/**
 * Table hold a list of APIs and their properties exposed by a product
 */
public final class ADSPRODUCTAPIS 
{
	/**
	 * Constants only; the private constructor prevents instances.
	 */
	private ADSPRODUCTAPIS()
	{
	}
	public static final String TABLE="ADSProductAPIs";

	/*
	*PRODUCT_ID :The ProductId to which this APIs belong to. Primary key
	*PRODUCT_ID :Unique identifier of the product. The value will be taken from DE.getDefaultDBProductID() function
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	/**
	 * Indexes are 1-based positions in this table's column order, running from PRODUCT_ID at 1 to
	 * TOKEN_HANDSHAKE at 14 with no gaps.
	 */
	public static final int PRODUCT_ID_IDX=1;

	/*
	*API_ID :Primary key. sequence generator is used to get the key value. System server and servlet container will generate the same sequence.
	*API_ID :Primary key
	**/
	public static final String API_ID="API_ID" ;
	/**
	 * ADSProductAPIScopes and ADSProductAPIsVsAllowedHTTPMethod use this same API_ID column name,
	 * but there it sits at index 1, not 2.
	 */
	public static final int API_ID_IDX=2;

	/*
	*API_NAME :The name of the API. It will be unique
	*API_NAME :APINAME
	**/
	public static final String API_NAME="API_NAME" ;
	public static final int API_NAME_IDX=3;

	/*
	*API_URL :The URL which need to be hit in-order to get access to API. no prefix context like /baseGroupName/textModule details. Only /Private/Access method will be retrieved/ Exact mapping with the url.
	*API_URL :APIURL
	**/
	public static final String API_URL="API_URL" ;
	public static final int API_URL_IDX=4;

	/*
	*SERVLET_CLASS_NAME :Servlet class name to handle the request. This ServletClass should have a constructor with no parameter. it will register with server after the server startup is completed.
	*SERVLET_CLASS_NAME :SERVLETNAME
	**/
	public static final String SERVLET_CLASS_NAME="SERVLET_CLASS_NAME" ;
	public static final int SERVLET_CLASS_NAME_IDX=5;

	/*
	*MTCALL_NAME :The MT name which need to be called if this url needs to expose API
	*MTCALL_NAME :MTCALLNAME
	**/
	public static final String MTCALL_NAME="MTCALL_NAME" ;
	public static final int MTCALL_NAME_IDX=6;

	/*
	*MTCALL_VALUE :MTCALLVALUE
	*MTCALL_VALUE :MTCALLVALUE
	**/
	public static final String MTCALL_VALUE="MTCALL_VALUE" ;
	public static final int MTCALL_VALUE_IDX=7;

	/*
	*IS_HS_REQUIRED :Is handshaking caller is required for this api
	*IS_HS_REQUIRED :ISHSREQUIRED
	**/
	public static final String IS_HS_REQUIRED="IS_HS_REQUIRED" ;
	public static final int IS_HS_REQUIRED_IDX=8;

	/*
	*IS_ALLOWED_ON_DEMO :IS_ALLOWED_ON_DEMO
	*IS_ALLOWED_ON_DEMO :ISALLOWEDONDEMO
	**/
	public static final String IS_ALLOWED_ON_DEMO="IS_ALLOWED_ON_DEMO" ;
	public static final int IS_ALLOWED_ON_DEMO_IDX=9;

	public static final String IS_DB_SYNC_ENABLED="IS_DB_SYNC_ENABLED" ;
	/**
	 * These index values must match the table's column order; a wrong number here reads a
	 * neighbouring column instead.
	 */
	public static final int IS_DB_SYNC_ENABLED_IDX=10;

	/*
	*API_AUTHORIZATION :APIAUTHORIZATION
	*API_AUTHORIZATION :APIAUTHORIZATION
	**/
	public static final String API_AUTHORIZATION="API_AUTHORIZATION" ;
	public static final int API_AUTHORIZATION_IDX=11;

	public static final String API_ERROR_HANDLER="API_ERROR_HANDLER" ;
	public static final int API_ERROR_HANDLER_IDX=12;

	public static final String IS_API_EXPOSED="IS_API_EXPOSED" ;
	public static final int IS_API_EXPOSED_IDX=13;

	/*
	*TOKEN_HANDSHAKE :To identify whether token handshake is enabled or not
	*TOKEN_HANDSHAKE :TOKENHANDSHAKE
	**/
	public static final String TOKEN_HANDSHAKE="TOKEN_HANDSHAKE" ;
	/**
	 * TOKEN_HANDSHAKE is the last column, so a column added after it would take index 15.
	 */
	public static final int TOKEN_HANDSHAKE_IDX=14;

}
