package com.adventnet.asset;

/**
 * Name constants for RoomCategory. ROOMCATEGORYID is the key that ROOMCATEGORYID in RoomDefinition
 * refers to, where it sits at column 5 rather than 1.
 */
public final class ROOMCATEGORY
{
    private ROOMCATEGORY(){}
    /**
     * Column positions are 1 to 3 in declaration order, unlike RoomDefinition, where declaration
     * order and index differ.
     */
    public  static final String TABLE="RoomCategory";
	/**
	 * <p>The unique identification number for each inserted room category.
     * <br>ROOMCATEGORYID is the primary key field of the RoomCategory table.
     **/

    public  static final String ROOMCATEGORYID="ROOMCATEGORYID";
      /**
         * <p>Column index for the ROOMCATEGORYID field, it can be used to refer
         * ROOMCATEGORYID field instead of column name.
         */
    public  static final int ROOMCATEGORYID_IDX=1;
	/**
    * <p>Name of the new Room Category created.
    */
    public  static final String ROOMCATEGORYNAME="ROOMCATEGORYNAME";
    /**
    * <p>Column index for the ROOMCATEGORYNAME field, it can be used to refer
    * ROOMCATEGORYNAME field instead of column name.
    */
    public  static final int ROOMCATEGORYNAME_IDX=2;
	/**
	* <p>Description of each room category.
	*/
    public  static final String ROOMCATEGORYDESC="ROOMCATEGORYDESC";
    /**
    * <p>Column index for the ROOMCATEGORYDESC field, it can be used to refer
    * ROOMCATEGORYDESC field instead of column name.
    */
    public  static final int ROOMCATEGORYDESC_IDX=3;
}
