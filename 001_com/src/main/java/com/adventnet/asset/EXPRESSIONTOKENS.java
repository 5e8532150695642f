package com.adventnet.asset;

/**
 * Column names and 1-based positions for ExpressionTokens, from EXPRESSIONTOKENID at 1 to
 * COLUMNNAME at 5.
 */
public final class EXPRESSIONTOKENS {
	private EXPRESSIONTOKENS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="ExpressionTokens";

	/**
	*This column specifies the primary key.
	**/
	public static final String EXPRESSIONTOKENID="EXPRESSIONTOKENID";
	public static final int EXPRESSIONTOKENID_IDX	=	1;

	/**
	*Foreign key references to PrimaryKey Column of ExpressionParserConfigurarion table.
	**/
	public static final String PARSERCONFID="PARSERCONFID";
	public static final int PARSERCONFID_IDX	=	2;

	/**
	*This Column specifies which Token has to be replaced by certain values. The value will be replaced in the query while fetching that particular column. This column has a format KEY(#) KEY can be any alphanumeric toke(#) is used to fill the value for that particular key
	**/
	public static final String TOKEN="TOKEN";
	public static final int TOKEN_IDX	=	3;

	/**
	*This column specifies the table to which that particular token is associated
	**/
	public static final String TABLENAME="TABLENAME";
	/**
	 * TABLENAME and COLUMNNAME together name the column a token belongs to. This class defines
	 * only their positions.
	 */
	public static final int TABLENAME_IDX	=	4;

	/**
	*This column specifies the column to which that particular token is associated
	**/
	public static final String COLUMNNAME="COLUMNNAME";
	public static final int COLUMNNAME_IDX	=	5;
}
