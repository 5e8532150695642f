package com.adventnet.asset;

/**
 * This class holds the field details of the table SectionConfig
 */
 public final class SECTIONCONFIG{

	private SECTIONCONFIG()
	{
	}
	//Table name
	public static final String TABLE = "SectionConfig"; //NO I18N

	//The fields of the table
	public static final String SECTION_ID = "SECTION_ID";//NO I18N
	/**
	 * Positions start at 1. SECTION_ID and ENTITY_ID keep underscores, while FIELDATTRIBUTES,
	 * SECTIONATTRIBUTES and COLUMNCOUNT do not.
	 */
	public static final int SECTION_ID_IDX = 1;

	public static final String NAME = "NAME";//NO I18N
	public static final int NAME_IDX = 2;

	public static final String FIELDATTRIBUTES = "FIELDATTRIBUTES";//NO I18N
	public static final int FIELDATTRIBUTES_IDX = 3;

	public static final String SECTIONATTRIBUTES = "SECTIONATTRIBUTES";//NO I18N
	public static final int SECTIONATTRIBUTES_IDX = 4;

	public static final String COLUMNCOUNT = "COLUMNCOUNT";//NO I18N
	public static final int COLUMNCOUNT_IDX = 5;

	public static final String HELPTEXT = "HELPTEXT";//NO I18N
	public static final int HELPTEXT_IDX = 6;

	public static final String IS_COMMON = "IS_COMMON";//NO I18N
	public static final int IS_COMMON_IDX = 7;

	/**
	 * ENTITY_ID is the last position, 8, so a column appended here takes 9.
	 */
	public static final String ENTITY_ID = "ENTITY_ID";//NO I18N
	public static final int ENTITY_ID_IDX = 8;

}
