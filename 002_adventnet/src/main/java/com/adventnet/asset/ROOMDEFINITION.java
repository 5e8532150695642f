package com.adventnet.asset;

/**
 * Name constants for RoomDefinition. Declaration order does not follow column order: FLOORID is
 * declared first but is column 2, and ROOMID, declared after it, is column 1. Always use the _IDX
 * values, never the order of the fields.
 */
public final class ROOMDEFINITION
{
    /**
     * ISDELETED, the last column at 8, marks a room as deleted, so a lookup by ROOMID may return a
     * room with this flag set.
     */
    private ROOMDEFINITION(){}
   /**
    *<p> ROOMDEFINITION contains room feature details of each floor and building.</p>
    */
    public  static final String TABLE="RoomDefinition";

	/**
	* FloorID specifies the floor the room belongs to.
	**/
    public  static final String FLOORID="FLOORID";
	/**
     * Column index for the FLOORID field, it can be used to refer FLOORID
     * field instead of column name.
     */
    public  static final int  FLOORID_IDX=2;

        /**RoomID as Primary-Key for unique Identification of 
         * each room in a building.
         */
        public  static final String ROOMID="ROOMID";
	/**
    * <p>Column index for the ROOMID field, it can be used to refer ROOMID
    * field instead of column name.
	*/
    public static final int ROOMID_IDX=1;

	/**
	* <p>RoomName is the descriptive name of a particular room.
	* <br>eg: Office Room, Manager Room, Meeting Hall 4, Store Room ...etc.
	**/
    public  static final String ROOMNAME="ROOMNAME";
	/**
	* <p>Column index for the ROOMNAME field, it can be used to refer ROOMNAME
	* field instead of column name.
	*/
    public  static final int ROOMNAME_IDX=3;

	/**
	* <p>RoomArea represents the space/area in a room.
	**/
    public  static final String ROOMAREA="ROOMAREA";
	/**
	* <p>Column index for the ROOMAREA field, it can be used to refer ROOMAREA
	* field instead of column name.
	*/
    public  static final int ROOMAREA_IDX=4;
   /**
    * <br>RoomCategoryId is the foreign key to RoomCategory table.
    * <br>It defines a room according to its category types - is used to define 
    * a group of rooms for a better understanding of the data.
    */
    public static final String ROOMCATEGORYID="ROOMCATEGORYID";
	/**
    * <p>Column index for the ROOMCATEGORYID field, it can be used to refer ROOMCATEGORYID
    * field instead of column name.
	*/
    public static final int  ROOMCATEGORYID_IDX=5;

	/**
	* <p>RoomType specifies the type of each room present.<strong>For Eg:</strong>
	* <br>Rectangular, Square, Oval, Circle, Rhombus, Triangle, Theatre ...etc.
	**/
    public  static final String ROOMTYPE="ROOMTYPE";
	/**
    * <p>Column index for the ROOMTYPE field, it can be used to refer ROOMTYPE
    * field instead of column name.
	*/
    public  static final int  ROOMTYPE_IDX=6;

	/**
	* <p>User entered description of the room.
	**/
    public  static final String ROOMDESC="ROOMDESC";
	/**
    * <p>Column index for the ROOMDESC field, it can be used to refer ROOMDESC
    * field instead of column name.
	*/
    public  static final int  ROOMDESC_IDX=7;

		/**
		* <p>ISDELETED specifies whether a room was deleted or not.
		**/
    public  static final String ISDELETED="ISDELETED";
	/**
    * <p>Column index for the ISDELETED field, it can be used to refer ISDELETED
    * field instead of column name.
	*/
    public  static final int  ISDELETED_IDX=8;
}
