package com.adventnet.asset;

/**This class holds the definition for the table RelationshipTypeHierarchy.
 * </p> RelationshipTypeHierarchy
 * Thsi table is used to model information about hierarchial relationships between relationship types. For example, a relationship combination of 'Dpeends On' and 'Installed In' could mean that the item is 'Part Of' another item. *
 **/

public final class RELATIONSHIPTYPEHIERARCHY
{
	/**
	 * Private constructor; the class is only a holder for the name constants below.
	 */
	private RELATIONSHIPTYPEHIERARCHY()
	{
	}

	public static final String TABLE = "RelationshipTypeHierarchy";

	/**
	* <p> Parent relationship type ID.
	* <br> Type : BIGINT
	**/
	public static final String PARENTRTID =  "PARENTRTID" ;

	/**
	 * Parent and child both hold relationship type ids, so one row links two types; indexes count
	 * from 1 up to 3.
	 */
	public static final int   PARENTRTID_IDX = 1;

	/**
	* <p> Child relationship type ID.
	* <br> Type : BIGINT
	**/
	public static final String CHILDRTID =  "CHILDRTID" ;

	public static final int   CHILDRTID_IDX = 2;

	/**
	* <p> AM Server ID
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	public static final int   HELPDESKID_IDX = 3;

}
