package com.adventnet.adsf;

/**
 * Table hold the product specific properties.
 */
public final class ADSRUMPARAMS 
{
	private ADSRUMPARAMS()
	{
	}
	public static final String TABLE="ADSRUMParams";

	/*
	*PARAM_ID :AUTO GENERATED ID WHICH WILL BE UNIQUE.
	*PARAM_ID :PARAM_ID
	**/
	public static final String PARAM_ID="PARAM_ID" ;
	public static final int PARAM_ID_IDX=1;

	/*
	*PRODUCT_ID :PRODUCT ID
	*PRODUCT_ID :PRODUCT_ID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=2;

	/*
	*PARAM_NAME :Product specific parameters name
	*PARAM_NAME :PARAM_NAME
	**/
	public static final String PARAM_NAME="PARAM_NAME" ;
	public static final int PARAM_NAME_IDX=3;

	/*
	*PARAM_VALUE :The param value
	*PARAM_VALUE :PARAM_VALUE
	**/
	public static final String PARAM_VALUE="PARAM_VALUE" ;
	public static final int PARAM_VALUE_IDX=4;

}
