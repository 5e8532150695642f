package com.adventnet.asset;

/**
 * Five columns, positions 1 to 5. One column constant shares the class name, so it is referred to
 * as SOFTWARECATEGORY.SOFTWARECATEGORY.
 */
public final class SOFTWARECATEGORY
{
   private SOFTWARECATEGORY()
   {
   }

   public static final String TABLE = "SoftwareCategory";

   /**
    * <p> ID of the Software Category </p>
    **/
   public static final String SOFTWARECATEGORYID = "SOFTWARECATEGORYID" ;

   /**
    * The index position of the column SOFTWARECATEGORYID in the table.
   **/
   public static final int SOFTWARECATEGORYID_IDX = 1 ;

   /**
    * <p> Specifies the name of the Software Category </p>
    **/
   public static final String SOFTWARECATEGORY = "SOFTWARECATEGORY" ;

   /**
    * The index position of the column SOFTWARECATEGORY in the table.
   **/
   public static final int SOFTWARECATEGORY_IDX = 2 ;

   /**
    * <p> The name of the person who created the Software Category </p>
    **/
   public static final String CREATEDBY = "CREATEDBY" ;

   /**
    * The index position of the column CREATEDBY in the table.
   **/
   public static final int CREATEDBY_IDX = 3 ;

   /**
    * <p> Description regarding the Software category if any </p>
    **/
   public static final String DESCRIPTION = "DESCRIPTION" ;

   /**
    * The index position of the column DESCRIPTION in the table.
   **/
   public static final int DESCRIPTION_IDX = 4 ;

   /**
    * HELPDESKID is last, at position 5.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 5 ;

}
