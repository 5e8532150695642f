package com.adventnet.adsf;

/**
 * Table hold report categories under each tabs.
 */
public final class ADSREPORTCATEGORIES 
{
	private ADSREPORTCATEGORIES()
	{
	}
	public static final String TABLE="ADSReportCategories";

	/*
	*TAB_ID :The tabID to which this category belong to.Primary Key.
	*TAB_ID :TAB_ID
	**/
	public static final String TAB_ID="TAB_ID" ;
	public static final int TAB_ID_IDX=1;

	/*
	*CATEGORY_ID :The ID of the current CategoryUnique across server.Primary Key.
	*CATEGORY_ID :CATEGORY_ID
	**/
	public static final String CATEGORY_ID="CATEGORY_ID" ;
	public static final int CATEGORY_ID_IDX=2;

	/*
	*CATEGORY_NAME :The name of the category to be displayed in UI.
	*CATEGORY_NAME :CATEGORY_NAME
	**/
	public static final String CATEGORY_NAME="CATEGORY_NAME" ;
	public static final int CATEGORY_NAME_IDX=3;

	/*
	*PARENT_CATEGORY_ID :The category ID of the parent Category. 0 is for no parent available.
	*PARENT_CATEGORY_ID :PARENTCATEGORYID
	**/
	public static final String PARENT_CATEGORY_ID="PARENT_CATEGORY_ID" ;
	/**
	 * 0 marks a top-level category, so no real category may use the ID 0, or its children would be
	 * read as having no parent.
	 */
	public static final int PARENT_CATEGORY_ID_IDX=4;

}
