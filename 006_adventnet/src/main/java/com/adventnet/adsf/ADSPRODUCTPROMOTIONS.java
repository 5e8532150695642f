package com.adventnet.adsf;

/**
 * THIS TABEL HOLD DETAILS ABOUT PROMOTIONS OF ANY OTHER PRODUCTS.
 */
public final class ADSPRODUCTPROMOTIONS 
{
	private ADSPRODUCTPROMOTIONS()
	{
	}
	public static final String TABLE="ADSProductPromotions";

	/*
	*PROMOTION_ID :PROMOTION ID
	*PROMOTION_ID :PromotionID
	**/
	public static final String PROMOTION_ID="PROMOTION_ID" ;
	/**
	 * This is the value that ADSProductPromotionLinks and ADSPromotionAudit store in their own
	 * PROMOTION_ID columns.
	 */
	public static final int PROMOTION_ID_IDX=1;

	/*
	*PRODUCT_ID :PRODUCTID
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=2;

	/*
	*DESCRIPTION :DESCRIPTION
	*DESCRIPTION :DESCRIPTION
	**/
	public static final String DESCRIPTION="DESCRIPTION" ;
	public static final int DESCRIPTION_IDX=3;

	/*
	*LEARN_MORE_LINK :URL LINK FOR LEARNING MORE ABOUT PROMOTION
	*LEARN_MORE_LINK :LEARN MORE LINK PROMOTION
	**/
	public static final String LEARN_MORE_LINK="LEARN_MORE_LINK" ;
	public static final int LEARN_MORE_LINK_IDX=4;

}
