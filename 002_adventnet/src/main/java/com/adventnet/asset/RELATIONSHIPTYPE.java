package com.adventnet.asset;

/**This class holds the definition for the table RelationshipType.
 * </p> RelationshipType
 * The table RelationshipType stores information about the relationship types used to model relationships between configuration items. For example, a configuration item (switch) could have default relationship types such as 'Connected from' or 'Connected to' with other items. *
 **/

public final class RELATIONSHIPTYPE
{
	/**
	 * Private so the class is never instantiated; it only carries the table and column names as
	 * constants.
	 */
	private RELATIONSHIPTYPE()
	{
	}

	/**
	 * Must equal the table name exactly, since it is passed around as a plain string and nothing
	 * checks it at compile time.
	 */
	public static final String TABLE = "RelationshipType";

	/**
	* <p> table RelationshipType
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String RELATIONSHIPTYPEID =  "RELATIONSHIPTYPEID" ;

	/**
	 * Column indexes count from 1 and run 1 to 6 without gaps, so adding a column in the middle
	 * means renumbering every index after it.
	 */
	public static final int   RELATIONSHIPTYPEID_IDX = 1;

	/**
	* <p> table RelationshipType
	* <br> Type : VARCHAR
	**/
	public static final String DESCRIPTION =  "DESCRIPTION" ;

	public static final int   DESCRIPTION_IDX = 2;

	/**
	* <p> File - Refer constants under BResource
	* <br> For example BFile.OPEN. Some more examples are 
	* <br>RELATIONSHIP-CONTAINEDIN
	* <br>RELATIONSHIP-ASSOCIATED
	* <br>RELATIONSHIP-DEPENDSON
	* <br>RELATIONSHIP-RUNON
	* <br>RELATIONSHIP-CONNECTEDTO
	* <br>RELATIONSHIP-INSTALLEDIN
	* <br>RELATIONSHIP-RUNSON
	* <br>RELATIONSHIP_DEPENDSON
	* <br>RELATIONSHIP-CONNECTEDFROM
	* <br>RELATIONSHIP-INSTALLEDON
	* <br>RELATIONSHIP-IMPACTS
	* <br>RELATIONSHIP_IMPACTS
	* <br>RELATIONSHIP_DEPENDANCY
	* <br>RELATIONSHIP_USES
	* <br>RELATIONSHIP_USEDBY
	* <br>RELATIONSHIP_RUNNINGON
	**/
	public static final String RELATIONSHIP =  "RELATIONSHIP" ;

	public static final int   RELATIONSHIP_IDX = 3;

	/**
	* <p> table RelationshipType
	* <br> Type : BIT
	**/
	public static final String ISDEFAULT =  "ISDEFAULT" ;

	public static final int   ISDEFAULT_IDX = 4;

	/**
	* <p> table RelationshipType
	* <br> Type : BIT
	* <br> Default : true
	**/
	public static final String ISEDITABLE =  "ISEDITABLE" ;

	public static final int   ISEDITABLE_IDX = 5;

	/**
	* <p> AM Server ID
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	public static final int   HELPDESKID_IDX = 6;

}
