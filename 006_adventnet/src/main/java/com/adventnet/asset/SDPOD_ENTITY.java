package com.adventnet.asset;

/**
 * This class holds the field details of the table SDPOD_Entity
 */
 public final class SDPOD_ENTITY{

	private SDPOD_ENTITY()
	{
	}
	//Table name
	public static final String TABLE = "SDPOD_Entity"; //NO I18N

	//The fields of the table
	public static final String ID = "ID";//NO I18N
	/**
	 * ID, NAME and DISPLAY_NAME match SDPMODULES in both string and position, 1 to 3; the rest
	 * continue to 12.
	 */
	public static final int ID_IDX = 1;

	public static final String NAME = "NAME";//NO I18N
	public static final int NAME_IDX = 2;

	public static final String DISPLAY_NAME = "DISPLAY_NAME";//NO I18N
	public static final int DISPLAY_NAME_IDX = 3;

	public static final String DISPLAY_NAME_PLURAL = "DISPLAY_NAME_PLURAL";//NO I18N
	public static final int DISPLAY_NAME_PLURAL_IDX = 4;

	public static final String DESCRIPTION = "DESCRIPTION";//NO I18N
	public static final int DESCRIPTION_IDX = 5;

	public static final String CATEGORY = "CATEGORY";//NO I18N
	public static final int CATEGORY_IDX = 6;

	public static final String API_PLURAL_NAME = "API_PLURAL_NAME";//NO I18N
	public static final int API_PLURAL_NAME_IDX = 7;

	public static final String ICON_NAME = "ICON_NAME";//NO I18N
	public static final int ICON_NAME_IDX = 8;

	/**
	 * The audit columns here use underscores, as in CREATED_TIME and LAST_MODIFIED_BY, unlike
	 * CREATEDTIME and CREATEDBY in RESOURCES.
	 */
	public static final String CREATED_TIME = "CREATED_TIME";//NO I18N
	public static final int CREATED_TIME_IDX = 9;

	public static final String CREATED_BY = "CREATED_BY";//NO I18N
	public static final int CREATED_BY_IDX = 10;

	public static final String LAST_MODIFIED_TIME = "LAST_MODIFIED_TIME";//NO I18N
	public static final int LAST_MODIFIED_TIME_IDX = 11;

	public static final String LAST_MODIFIED_BY = "LAST_MODIFIED_BY";//NO I18N
	public static final int LAST_MODIFIED_BY_IDX = 12;

}
