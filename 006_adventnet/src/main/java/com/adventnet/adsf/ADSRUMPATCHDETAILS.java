package com.adventnet.adsf;

/**
 * Table hold the patch details applied to the products.
 */
public final class ADSRUMPATCHDETAILS 
{
	private ADSRUMPATCHDETAILS()
	{
	}
	public static final String TABLE="ADSRUMPatchDetails";

	/*
	*PRODUCT_ID :The ProductId for which the patch is applied.
	*PRODUCT_ID :productIdforwhichthepatchisapplied
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=1;

	/*
	*VERSION :The version
	*VERSION :version
	**/
	public static final String VERSION="VERSION" ;
	public static final int VERSION_IDX=2;

	/*
	*BASE_BUILD :BASE BUILD
	*BASE_BUILD :BASEBUILD
	**/
	public static final String BASE_BUILD="BASE_BUILD" ;
	public static final int BASE_BUILD_IDX=3;

	/*
	*BUILD_NO :Build no
	*BUILD_NO :buildno
	**/
	public static final String BUILD_NO="BUILD_NO" ;
	public static final int BUILD_NO_IDX=4;

	/*
	*PATCH_FILE :Patch file
	*PATCH_FILE :patchfile
	**/
	public static final String PATCH_FILE="PATCH_FILE" ;
	public static final int PATCH_FILE_IDX=5;

	/*
	*STATUS_FLAG :Status flag.0. applied and successful,,1.Failed,2. In progress.
	*STATUS_FLAG :statusflag
	**/
	public static final String STATUS_FLAG="STATUS_FLAG" ;
	/**
	 * Only 0 marks a finished, successful patch. A row left at 2 means the attempt has not ended,
	 * and TRIED_COUNT records how often it was tried.
	 */
	public static final int STATUS_FLAG_IDX=6;

	/*
	*TRIED_COUNT :Tried count
	*TRIED_COUNT :triedcount
	**/
	public static final String TRIED_COUNT="TRIED_COUNT" ;
	public static final int TRIED_COUNT_IDX=7;

}
