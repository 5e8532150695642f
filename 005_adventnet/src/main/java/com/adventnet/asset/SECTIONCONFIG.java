package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SECTIONCONFIG
{
	/**
	 * Private constructor
	 */
	private SECTIONCONFIG()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SectionConfig";

	/**
	 * Column name of SECTION_ID, index 1. This table uses SECTION_ID rather than the bare ID used
	 * in other tables, so the string must match exactly.
	 */
	public static final String SECTION_ID = "SECTION_ID";

	/**
	 * Index of the column SECTION_ID
	 */
	public static final int SECTION_ID_IDX = 1;

	/**
	 * Column name of NAME, index 2. The HelpDeskDetails table also has NAME at index 2, but the
	 * two constants belong to different tables.
	 */
	public static final String NAME = "NAME";

	/**
	 * Index of the column NAME
	 */
	public static final int NAME_IDX = 2;

	public static final String FIELDATTRIBUTES = "FIELDATTRIBUTES";

	/**
	 * Index of the column FIELDATTRIBUTES
	 */
	public static final int FIELDATTRIBUTES_IDX = 3;

	public static final String SECTIONATTRIBUTES = "SECTIONATTRIBUTES";

	/**
	 * Index of the column SECTIONATTRIBUTES
	 */
	public static final int SECTIONATTRIBUTES_IDX = 4;

	public static final String STYLE_PROPERTIES = "STYLE_PROPERTIES";

	/**
	 * Index of the column STYLE_PROPERTIES
	 */
	public static final int STYLE_PROPERTIES_IDX = 5;

	public static final String COLUMNCOUNT = "COLUMNCOUNT";

	/**
	 * Index of the column COLUMNCOUNT
	 */
	public static final int COLUMNCOUNT_IDX = 6;

	public static final String HELPTEXT = "HELPTEXT";

	/**
	 * Index of the column HELPTEXT
	 */
	public static final int HELPTEXT_IDX = 7;

	public static final String IS_COMMON = "IS_COMMON";

	/**
	 * Index of the column IS_COMMON
	 */
	public static final int IS_COMMON_IDX = 8;

	public static final String ENTITY_ID = "ENTITY_ID";

	/**
	 * Index of the column ENTITY_ID
	 */
	public static final int ENTITY_ID_IDX = 9;

}
