package com.adventnet.adsf;

/**
 * Table hold product and its locale specific exe download link
 */
public final class ADSPRODUCTLOCALEVSINFOS 
{
	private ADSPRODUCTLOCALEVSINFOS()
	{
	}
	public static final String TABLE="ADSProductLocaleVsInfos";

	/*
	*PRODUCT_ID :Unique identifier of the product.
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=1;

	/*
	*LOCALE :Locale for which link information is to be taken
	*LOCALE :LOCALE
	**/
	public static final String LOCALE="LOCALE" ;
	/**
	 * Each row pairs one product with one locale. The three link columns here start at index 3,
	 * not 9 as in ADSProductInfos, so always take the index from this class.
	 */
	public static final int LOCALE_IDX=2;

	/*
	*EXE_LINK_32BIT :Link to 32bit executable file of particular locale
	*EXE_LINK_32BIT :EXELINK32BIT
	**/
	public static final String EXE_LINK_32BIT="EXE_LINK_32BIT" ;
	public static final int EXE_LINK_32BIT_IDX=3;

	/*
	*EXE_LINK_64BIT :Link to 64bit executable file of particular locale
	*EXE_LINK_64BIT :EXELINK64BIT
	**/
	public static final String EXE_LINK_64BIT="EXE_LINK_64BIT" ;
	public static final int EXE_LINK_64BIT_IDX=4;

	/*
	*PPM_LINK :Link to PPM file of particular locale
	*PPM_LINK :PPMLINK
	**/
	public static final String PPM_LINK="PPM_LINK" ;
	public static final int PPM_LINK_IDX=5;

}
