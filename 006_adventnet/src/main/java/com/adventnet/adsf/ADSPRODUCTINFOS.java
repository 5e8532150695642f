package com.adventnet.adsf;

/**
 * Table hold product and its exe download link
 */
public final class ADSPRODUCTINFOS 
{
	/**
	 * Constants only; the private constructor prevents instances.
	 */
	private ADSPRODUCTINFOS()
	{
	}
	public static final String TABLE="ADSProductInfos";

	/*
	*PRODUCT_ID :Unique identifier of the product.
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	/**
	 * Indexes run from 1 to 18 in column order with no gaps; adding or moving a column shifts
	 * every later index.
	 */
	public static final int PRODUCT_ID_IDX=1;

	/*
	*INSTALLATION_PRODUCT_NAME :The name to be used in InstalledProducts.txt while installing
	*INSTALLATION_PRODUCT_NAME :INSTALLATIONPRODUCTNAME
	**/
	public static final String INSTALLATION_PRODUCT_NAME="INSTALLATION_PRODUCT_NAME" ;
	public static final int INSTALLATION_PRODUCT_NAME_IDX=2;

	/*
	*INSTALLATION_TAG_NAME :INSTALLATIONTAGNAME
	*INSTALLATION_TAG_NAME :INSTALLATIONTAGNAME
	**/
	public static final String INSTALLATION_TAG_NAME="INSTALLATION_TAG_NAME" ;
	public static final int INSTALLATION_TAG_NAME_IDX=3;

	/*
	*INSTALLATION_DISPLAY_NAME :INSTALLATIONDISPLAYNAME
	*INSTALLATION_DISPLAY_NAME :INSTALLATIONDISPLAYNAME
	**/
	public static final String INSTALLATION_DISPLAY_NAME="INSTALLATION_DISPLAY_NAME" ;
	public static final int INSTALLATION_DISPLAY_NAME_IDX=4;

	/*
	*INSTALLATION_FOLDER_NAME :INSTALLATIONFOLDERNAME
	*INSTALLATION_FOLDER_NAME :INSTALLATIONFOLDERNAME
	**/
	public static final String INSTALLATION_FOLDER_NAME="INSTALLATION_FOLDER_NAME" ;
	public static final int INSTALLATION_FOLDER_NAME_IDX=5;

	/*
	*DEFAULT_PORT :Default port on which the product runs.
	*DEFAULT_PORT :DEFAULTPORT
	**/
	public static final String DEFAULT_PORT="DEFAULT_PORT" ;
	public static final int DEFAULT_PORT_IDX=6;

	/*
	*DEFAULT_CONTEXT :DEFAULTCONTEXT
	*DEFAULT_CONTEXT :DEFAULTCONTEXT
	**/
	public static final String DEFAULT_CONTEXT="DEFAULT_CONTEXT" ;
	public static final int DEFAULT_CONTEXT_IDX=7;

	/*
	*GUID :GUID used in registry for uninstallation
	*GUID :GUID
	**/
	public static final String GUID="GUID" ;
	public static final int GUID_IDX=8;

	/*
	*EXE_LINK_32BIT :Link to 32bit executable file
	*EXE_LINK_32BIT :EXELINK32BIT
	**/
	public static final String EXE_LINK_32BIT="EXE_LINK_32BIT" ;
	/**
	 * Each link column has a locale-specific counterpart in ADSProductLocaleVsInfos, where the
	 * same names sit at indexes 3 to 5 instead of 9 to 11, so the index constants of the two
	 * classes are not interchangeable.
	 */
	public static final int EXE_LINK_32BIT_IDX=9;

	/*
	*EXE_LINK_64BIT :Link to 64bit executable file
	*EXE_LINK_64BIT :EXELINK64BIT
	**/
	public static final String EXE_LINK_64BIT="EXE_LINK_64BIT" ;
	public static final int EXE_LINK_64BIT_IDX=10;

	/*
	*PPM_LINK :Link to PPM file
	*PPM_LINK :PPMLINK
	**/
	public static final String PPM_LINK="PPM_LINK" ;
	public static final int PPM_LINK_IDX=11;

	/*
	*RELEASE_NOTE_LINK :ReleaseNote link
	*RELEASE_NOTE_LINK :RELEASENOTELINK
	**/
	public static final String RELEASE_NOTE_LINK="RELEASE_NOTE_LINK" ;
	public static final int RELEASE_NOTE_LINK_IDX=12;

	/*
	*IS_VISIBLE :Is this product visible
	*IS_VISIBLE :ISVISIBLE
	**/
	public static final String IS_VISIBLE="IS_VISIBLE" ;
	public static final int IS_VISIBLE_IDX=13;

	public static final String IS_ACTIVATED="IS_ACTIVATED" ;
	public static final int IS_ACTIVATED_IDX=14;

	/*
	*LOAD_ON_IFRAME :LOADONIFRAME
	*LOAD_ON_IFRAME :LOADONIFRAME
	**/
	public static final String LOAD_ON_IFRAME="LOAD_ON_IFRAME" ;
	public static final int LOAD_ON_IFRAME_IDX=15;

	/*
	*SHOW_SPLASHSCREEN :SHOWSPLASHSCREEN
	*SHOW_SPLASHSCREEN :SHOWSPLASHSCREEN
	**/
	public static final String SHOW_SPLASHSCREEN="SHOW_SPLASHSCREEN" ;
	public static final int SHOW_SPLASHSCREEN_IDX=16;

	public static final String REVERSE_PROXY_CONTEXT="REVERSE_PROXY_CONTEXT" ;
	public static final int REVERSE_PROXY_CONTEXT_IDX=17;

	/*
	*ACTIVATED_BY_BUNDLE :Mention whether product is activated by any bundle.
	*ACTIVATED_BY_BUNDLE :ACTIVATEDBYBUNDLE
	**/
	public static final String ACTIVATED_BY_BUNDLE="ACTIVATED_BY_BUNDLE" ;
	/**
	 * Kept apart from IS_ACTIVATED at index 14, so whether a product is activated and whether a
	 * bundle activated it are stored independently.
	 */
	public static final int ACTIVATED_BY_BUNDLE_IDX=18;

}
