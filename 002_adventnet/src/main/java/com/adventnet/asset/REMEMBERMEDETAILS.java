package com.adventnet.asset;

/**This class holds the definition for the table RememberMeDetails.
 * </p> RemenmberMeDetails
 * 
 **/

public final class REMEMBERMEDETAILS
{
	/**
	 * Private constructor; the class only names the columns.
	 */
	private REMEMBERMEDETAILS()
	{
	}

	public static final String TABLE = "RememberMeDetails";

	/**
	* <p> Primary Key ID for the table
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String REMEMBERMEID =  "REMEMBERMEID" ;

	public static final int   REMEMBERMEID_IDX = 1;

	/**
	* <p> ID of User
	* <br> Type : BIGINT
	* <br> ForeignKey : SegUser.USERID
	* <br> Role Type : SegUser.USERID
	* <br> Mandatory :
	**/
	public static final String USERID =  "USERID" ;

	public static final int   USERID_IDX = 2;

	/**
	* <p> Persistent Cookie ID
	* <br> Type : VARCHAR
	* <br> Comments : This has user name and a unique id generated to identify user login
	* <br> Mandatory :
	**/
	public static final String USERUNIQUEID =  "USERUNIQUEID" ;

	public static final int   USERUNIQUEID_IDX = 3;

	/**
	* <p> Unique id for Authentication Token
	* <br> Type : BIGINT
	* <br> Comments : If the previous authtoken is same as the one in cookie, then user will be logged in
	* <br> ForeignKey : WebSessionAuthTokenDetails.AUTHTOKENID
	* <br> Role Type : WebSessionAuthTokenDetails.AUTHTOKENID
	* <br> Mandatory :
	**/
	public static final String AUTHTOKENID =  "AUTHTOKENID" ;

	/**
	 * AUTHTOKENID points to a row in WebSessionAuthTokenDetails, while AUTHTOKEN holds the token
	 * value itself as a number.
	 */
	public static final int   AUTHTOKENID_IDX = 4;

	/**
	* <p> Authentication Token
	* <br> Type : BIGINT
	* <br> Comments : This is a unique for every user
	* <br> Mandatory : true
	**/
	public static final String AUTHTOKEN =  "AUTHTOKEN" ;

	/**
	 * AUTHTOKEN is the only column here marked mandatory true; the others carry an empty Mandatory
	 * entry.
	 */
	public static final int   AUTHTOKEN_IDX = 5;

	/**
	* <p> Created Time for this cookie
	* <br> Type : BIGINT
	* <br> enum.cg.VALUE_TIME
	* <br> Mandatory :
	* <br> Role Type : SysTime
	**/
	public static final String CREATEDTIME =  "CREATEDTIME" ;

	public static final int   CREATEDTIME_IDX = 6;

	/**
	* <p> Last Authenticated Time
	* <br> Type : BIGINT
	* <br> enum.cg.VALUE_TIME
	* <br> Mandatory :
	* <br> Role Type : SysTime
	**/
	public static final String LASTAUTHENTICATEDTIME =  "LASTAUTHENTICATEDTIME" ;

	public static final int   LASTAUTHENTICATEDTIME_IDX = 7;

	/**
	* <p> Last Updated IP Address corresponding to the Authentication Token
	* <br> Type : VARCHAR
	* <br> Comments : The remember me cookies will be valid only for the ip which generated the request
	* <br> Mandatory :
	**/
	public static final String IPADDRESS =  "IPADDRESS" ;

	public static final int   IPADDRESS_IDX = 8;

	/**
	* <p> The agent info which generated this authtoken
	* <br> Type : VARCHAR
	* <br> Comments : The remember me cookie works only for the browser which originally generated the token
	* <br> Mandatory :
	**/
	public static final String USERAGENT =  "USERAGENT" ;

	public static final int   USERAGENT_IDX = 9;

	/**
	* <p> To identify whether cookie is valid or not
	* <br> Type : BIT
	* <br> Comments : If this is FALSE, then cookie is not valid and cannot be used to login. The cookie will get deleted from the table after a stipulated time.
	* <br> Mandatory :
	**/
	public static final String ISVALID =  "ISVALID" ;

	/**
	 * Ten columns, indexed 1 to 10 in the order declared; ISVALID is a bit, so a cookie is either
	 * usable or not, with no third state.
	 */
	public static final int   ISVALID_IDX = 10;

}
