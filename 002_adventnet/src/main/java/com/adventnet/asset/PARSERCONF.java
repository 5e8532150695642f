/*
 * Names the ParserConf table and its four columns, PARSERCONFID, PARSER, EXPRESSION and
 * HELPDESKID, with _IDX positions 1 through 4.
 */
package com.adventnet.asset;

public final class PARSERCONF
{

	/**
	 * Private; the class exists only for its constants.
	 */
	private PARSERCONF()
	{
	}

	//Constants for table name
	public static final String TABLE = "ParserConf";
	
	//Constants for Column Names
	 public static final String PARSERCONFID="PARSERCONFID";
	 public static final int PARSERCONFID_IDX=1;
	 public static final String PARSER="PARSER";
	 public static final int PARSER_IDX=2;
	 public static final String EXPRESSION="EXPRESSION";
	 public static final int EXPRESSION_IDX=3;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=4;

}
