package com.adventnet.asset;

/**
* This class represents PasswordInfo table
* This table holds the value of the parent password for the domains
*/

public final class PASSWORDINFO
{
   /**
	* Constructor for Utility Class
	*/

    private PASSWORDINFO()
    {

    }
	
	/**
	 * Table name for the columns below. Positions count from 1.
	 */
	public static final String TABLE = "PasswordInfo";
	
	/**
	 * PASSWORDID has no description. It is the first position.
	 */
	public static final String PASSWORDID = "PASSWORDID";
	public static final int PASSWORDID_IDX = 1;

	/**
	 * Specifies the value for the parent password
	 */
	public static final String DOMAINPASSWORD = "DOMAINPASSWORD";
	public static final int DOMAINPASSWORD_IDX = 2;
	
	
	/**
	 * Specifies the algorithm used for encryption
	 */
	public static final String ALGORITHM = "ALGORITHM";
	/**
	 * The algorithm is stored per row next to the password value.
	 */
	public static final int ALGORITHM_IDX = 3;
}
