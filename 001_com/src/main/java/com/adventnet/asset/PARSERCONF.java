package com.adventnet.asset;

/**
* This class represents parserconf table
* It holds different parserconf  for devices like Routers
*/

public final class PARSERCONF
{
    /**
     * Constructor for Utility Class 
     */
    private PARSERCONF()
    {
        
   	}

	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "ParserConf";
	
	/**
     * Unique identifier for parser configuration
     */
    public static final String PARSERCONFID = "PARSERCONFID"; 
	public static final int PARSERCONFID_IDX = 1;

	/**
     * Type of parser
     * eg : DeviceName
     */
	public static final String PARSER = "PARSER"; 
	public static final int PARSER_IDX = 2; 

	/**
     * Expression to parse the parameter value
     * eg : Welcome\s(?<DEVICENAME>[a-zA-Z\d]+)
     */
	public static final String EXPRESSION = "EXPRESSION"; 
	/**
	 * The example expression names its capture group DEVICENAME, matching the PARSER example.
	 */
	public static final int EXPRESSION_IDX = 3; 
	
	
}
