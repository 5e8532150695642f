/*
 * Holds the Attributes table name and thirteen column names, each with a position constant from 1
 * to 13, so code can look a column up by name or by index without repeating string literals.
 */
package com.adventnet.asset;

public final class ATTRIBUTES
{
     private  ATTRIBUTES()
	{
	}
	/**
	 * The table name is mixed case, while each column constant is upper case and holds a string
	 * equal to its own identifier.
	 */
	public static final String TABLE="Attributes";
	public static final String ATTRIBUTEID="ATTRIBUTEID";
	public static final int ATTRIBUTEID_IDX = 1 ;
	public static final String ATTRIBUTE="ATTRIBUTE";
	public static final int ATTRIBUTE_IDX = 2 ;
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX = 3 ;
	public static final String DATATYPEID="DATATYPEID";
	public static final int DATATYPEID_IDX = 4 ;
	public static final String SOURCEFIELDID="SOURCEFIELDID";
	public static final int SOURCEFIELDID_IDX = 5 ;
	public static final String TYPEOFFIELD="TYPEOFFIELD";
	public static final int TYPEOFFIELD_IDX = 6 ;
	public static final String COLUMNNAME="COLUMNNAME";
	public static final int COLUMNNAME_IDX = 7 ;
	public static final String OPERATOR="OPERATOR";
	public static final int OPERATOR_IDX = 8 ;
	public static final String OPERAND="OPERAND";
	public static final int OPERAND_IDX = 9 ;
	public static final String UNITSTODISPLAY="UNITSTODISPLAY";
	public static final int UNITSTODISPLAY_IDX = 10 ;
	public static final String ISATTACHMENT="ISATTACHMENT";
	public static final int ISATTACHMENT_IDX = 11 ;
	public static final String ISDELETABLE="ISDELETABLE";
	public static final int ISDELETABLE_IDX = 12 ;
	/**
	 * DEFAULT_VALUE is the last column here, so 13 is the highest index; a new column would need
	 * the next free number, 14.
	 */
	public static final String DEFAULT_VALUE="DEFAULT_VALUE";
	public static final int DEFAULT_VALUE_IDX = 13 ;
}
