package com.adventnet.adsf;

/**
 * Table hold the audit values of all dynamic features which can be enabled or disabled by user.
 */
public final class ADSPRODUCTFEATUREAUDIT 
{
	private ADSPRODUCTFEATUREAUDIT()
	{
	}
	public static final String TABLE="ADSProductFeatureAudit";

	/*
	*PRODUCT_ID :The ProductId.
	*PRODUCT_ID :PRODUCT_ID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=1;

	/*
	*FEATURE_NAME :The name of the feature. Auto sniff.
	*FEATURE_NAME :FEATURE_NAME
	**/
	public static final String FEATURE_NAME="FEATURE_NAME" ;
	/**
	 * FEATURE_NAME uses the same column name as ADSProductFeatureConfig, so audit rows line up
	 * with configured features by product and name.
	 */
	public static final int FEATURE_NAME_IDX=2;

	/*
	*AUDIT_VALUE :audit value of the corresponding audit.
	*AUDIT_VALUE :AUDIT_VALUE
	**/
	public static final String AUDIT_VALUE="AUDIT_VALUE" ;
	public static final int AUDIT_VALUE_IDX=3;

}
