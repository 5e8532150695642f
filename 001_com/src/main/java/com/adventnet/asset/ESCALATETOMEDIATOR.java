package com.adventnet.asset;

/**
 * Column name and position for EscalateToMediator, whose only column is ESCALATETOID at index 1.
 */
public final class ESCALATETOMEDIATOR {
	private ESCALATETOMEDIATOR() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="EscalateToMediator";

	/**
	* <p> It is a foreign key refering RoleTable</p>
	**/
	public static final String ESCALATETOID="ESCALATETOID";
	public static final int ESCALATETOID_IDX	=	1;
}
