package com.adventnet.adsf;

/**
 * TABLE CONTAINS THE PROMOTION LINKS AND IMAGES AND ITS ASSOCIATION WITH PROMOTION WITH FEEDBACK MECHANISM
 */
public final class ADSPRODUCTPROMOTIONLINKS 
{
	private ADSPRODUCTPROMOTIONLINKS()
	{
	}
	public static final String TABLE="ADSProductPromotionLinks";

	/*
	*PROMOTION_ID :RECORD ID OF THE PROMOTION FROM THE PROMOTION TABLE
	*PROMOTION_ID :PROMOTIONID
	**/
	public static final String PROMOTION_ID="PROMOTION_ID" ;
	/**
	 * PROMOTION_ID refers to ADSProductPromotions, so one promotion can own several links, told
	 * apart by LINK_ID.
	 */
	public static final int PROMOTION_ID_IDX=1;

	/*
	*LINK_ID :LINK ID
	*LINK_ID :LINKID
	**/
	public static final String LINK_ID="LINK_ID" ;
	public static final int LINK_ID_IDX=2;

	/*
	*DISPLAY_NAME :DISPLAY NAME OF THE LINK
	*DISPLAY_NAME :displayName
	**/
	public static final String DISPLAY_NAME="DISPLAY_NAME" ;
	public static final int DISPLAY_NAME_IDX=3;

	/*
	*URL :URL OF THE LINK
	*URL :URL
	**/
	public static final String URL="URL" ;
	public static final int URL_IDX=4;

}
