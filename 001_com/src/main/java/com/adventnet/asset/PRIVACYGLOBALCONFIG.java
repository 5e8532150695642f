package com.adventnet.asset;

/**
* This class represents PrivacyGlobalConfig table
*/

public final class PRIVACYGLOBALCONFIG
{
    /**
     * Constructor for Utility Class 
     */
    private PRIVACYGLOBALCONFIG()
    {
        
    }

	/**
	 * Table name for the column constants below. The six positions run from 1 to 6 in declaration
	 * order.
	 */
	public static final String TABLE = "PrivacyGlobalConfig";
	
	/**
     * Unique identifier for PrivacyGlobalConfig Table
     */
    public static final String PRIVACYGLOBALCONFIGID = "PRIVACYGLOBALCONFIGID"; 
	public static final int PRIVACYGLOBALCONFIGID_IDX = 1;

	/**
     * category of the privacy config
     * eg : ad privacy
     */
	public static final String CATEGORY = "CATEGORY"; 
	public static final int CATEGORY_IDX = 2; 

	/**
     * parameter for the particular category of privacy config
     */
	public static final String PARAMETER = "PARAMETER"; 
	/**
	 * Rows are identified by CATEGORY together with PARAMETER.
	 */
	public static final int PARAMETER_IDX = 3; 

	/**
     * configured value for the particular parameter of the category 
     */
	public static final String PARAMVALUE = "PARAMVALUE"; 
	public static final int PARAMVALUE_IDX = 4; 
	
	/**
     * Description of the parameter for the category
     */
	public static final String DESCRIPTION = "DESCRIPTION"; 
	public static final int DESCRIPTION_IDX = 5;
	
	/**
     * configured password value for the particular parameter of the category 
     */
	public static final String PASSWORD_VALUE = "PASSWORD_VALUE"; 
	/**
	 * Password values go in this column, apart from PARAMVALUE at position 4.
	 */
	public static final int PASSWORD_VALUE_IDX = 6;
}
