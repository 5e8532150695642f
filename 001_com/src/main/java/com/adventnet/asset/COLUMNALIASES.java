/*
 * Holds the ColumnAliases table name and sixteen column names, each with a literal 1-based
 * position. Only constants and a private constructor are declared, so the class is referenced
 * statically.
 */
package com.adventnet.asset;

public final class COLUMNALIASES
{
     private  COLUMNALIASES()
	{
	}
	public static final String TABLE="ColumnAliases";
	public static final String COLUMNALIASESID="COLUMNALIASESID";
	public static final int COLUMNALIASESID_IDX = 1 ;
	/**
	 * TABLENAME and COLUMNNAME here are column names of this table, not references to the TABLE
	 * constant of any class.
	 */
	public static final String TABLENAME="TABLENAME";
	public static final int TABLENAME_IDX = 2 ;
	public static final String COLUMNNAME="COLUMNNAME";
	public static final int COLUMNNAME_IDX = 3 ;
	public static final String ALIASNAME="ALIASNAME";
	public static final int ALIASNAME_IDX = 4 ;
	public static final String ADMINLABEL="ADMINLABEL";
	public static final int ADMINLABEL_IDX = 5 ;
	public static final String COLUMNDESC="COLUMNDESC";
	public static final int COLUMNDESC_IDX = 6 ;
	public static final String FIELD_TYPE="FIELD_TYPE";
	public static final int FIELD_TYPE_IDX = 7 ;
	public static final String DEFAULT_VALUE="DEFAULT_VALUE";
	public static final int DEFAULT_VALUE_IDX = 8 ;
	public static final String FIXED_LENGTH="FIXED_LENGTH";
	public static final int FIXED_LENGTH_IDX = 9 ;
	public static final String ONLY_NUMERIC="ONLY_NUMERIC";
	public static final int ONLY_NUMERIC_IDX = 10 ;
	public static final String IS_COMMON="IS_COMMON";
	public static final int IS_COMMON_IDX = 11 ;
	public static final String IS_PII="IS_PII";
	public static final int IS_PII_IDX = 12 ;
	public static final String TO_DELETE="TO_DELETE";
	public static final int TO_DELETE_IDX = 13 ;
	public static final String IS_ENCRYPTED="IS_ENCRYPTED";
	public static final int IS_ENCRYPTED_IDX = 14 ;
	public static final String HELP_TEXT="HELP_TEXT";
	public static final int HELP_TEXT_IDX = 15 ;
	/**
	 * CONFIG_JSON closes the list at 16, so a new column appended after it would take index 17 to
	 * keep positions consecutive.
	 */
	public static final String CONFIG_JSON="CONFIG_JSON";
	public static final int CONFIG_JSON_IDX = 16 ;
}
