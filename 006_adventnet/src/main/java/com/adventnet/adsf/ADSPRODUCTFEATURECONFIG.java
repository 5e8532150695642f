package com.adventnet.adsf;

/**
 * Table hold dynamic features which can be enabled or disabled by user.
 */
public final class ADSPRODUCTFEATURECONFIG 
{
	private ADSPRODUCTFEATURECONFIG()
	{
	}
	public static final String TABLE="ADSProductFeatureConfig";

	/*
	*PRODUCT_ID :The ProductId. Primary key.
	*PRODUCT_ID :Primary key
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=1;

	/*
	*FEATURE_NAME :The name of the feature. Primary key.
	*FEATURE_NAME :Primarykey
	**/
	public static final String FEATURE_NAME="FEATURE_NAME" ;
	/**
	 * PRODUCT_ID and FEATURE_NAME together form the primary key, so a feature name appears at most
	 * once per product.
	 */
	public static final int FEATURE_NAME_IDX=2;

	/*
	*IS_ENABLED :The key based on which the enabled status is configurable. If this field is empty, then this feature will be treated as always enabled if it that is specified with ADSProductSchedulerConfig. If this 'isEnabled' FALSE, this feature will be exposed as disabled.
	*IS_ENABLED :ISENABLED
	**/
	public static final String IS_ENABLED="IS_ENABLED" ;
	/**
	 * An empty IS_ENABLED does not mean disabled; only an explicit FALSE exposes the feature as
	 * disabled.
	 */
	public static final int IS_ENABLED_IDX=3;

	/*
	*ADDITONAL_PARAMS :Any otherExecution parameters.
	*ADDITONAL_PARAMS :ADDITONAL_PARAMS
	**/
	public static final String ADDITONAL_PARAMS="ADDITONAL_PARAMS" ;
	public static final int ADDITONAL_PARAMS_IDX=4;

}
