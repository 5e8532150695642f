package com.adventnet.adsf;

/**
 * THIS TABLE HOLD INFORMATIONS ABOUT WHICH PROMOTION IS VIEWED,, CLICKED OR IGNORED BY USER
 */
public final class ADSPROMOTIONAUDIT 
{
	private ADSPROMOTIONAUDIT()
	{
	}
	public static final String TABLE="ADSPromotionAudit";

	/*
	*AUDIT_ID :PRIMARY KEY
	*AUDIT_ID :AuditID
	**/
	public static final String AUDIT_ID="AUDIT_ID" ;
	/**
	 * AUDIT_ID alone is the primary key, so the same user, product and promotion may appear in
	 * more than one row.
	 */
	public static final int AUDIT_ID_IDX=1;

	/*
	*USER_ID :USER ID OF WHO PERFORMED ACTION ON PROMOTION
	*USER_ID :USERID
	**/
	public static final String USER_ID="USER_ID" ;
	public static final int USER_ID_IDX=2;

	/*
	*PRODUCT_ID :PRODUCT ID TO WHICH PROMOTION BELONG TO
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=3;

	/*
	*PROMOTION_ID :PRIMARY KEY FROM PRODUCT PROMOTION TABLE
	*PROMOTION_ID :PromotionID
	**/
	public static final String PROMOTION_ID="PROMOTION_ID" ;
	/**
	 * Refers to ADSProductPromotions.PROMOTION_ID.
	 */
	public static final int PROMOTION_ID_IDX=4;

	/*
	*STATUS_FLAG :01. VIEWED,, 02. LEARN MORE SELECTED, 03. NO THANKS
	*STATUS_FLAG :STATUSFLAG
	**/
	public static final String STATUS_FLAG="STATUS_FLAG" ;
	public static final int STATUS_FLAG_IDX=5;

}
