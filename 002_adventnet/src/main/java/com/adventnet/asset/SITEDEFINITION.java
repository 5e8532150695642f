package com.adventnet.asset;

/**
 * Four columns: SITEID, REGIONID, ISDELETED and TIMEZONEID at positions 1 to 4. SITEID carries the
 * same name as SITECONFIGSETTINGS.SITEID, which sits at position 2 there.
 */
public final class SITEDEFINITION
{
   private SITEDEFINITION()
   {
   }

   /**
    * The table name keeps its mixed case, unlike the upper-case column names.
    */
   public static final String TABLE = "SiteDefinition";

   /**
    * <p> Stores the Site Information </p>
    **/
   public static final String SITEID = "SITEID" ;

   /**
    * The index position of the column SITEID in the table.
   **/
   public static final int SITEID_IDX = 1 ;

   /**
    * <p> Stores the Regional Information </p>
    **/
   public static final String REGIONID = "REGIONID" ;

   /**
    * The index position of the column REGIONID in the table.
   **/
   public static final int REGIONID_IDX = 2 ;

   /**
    * <p> Field to indicate Deleted Site </p>
    **/
   public static final String ISDELETED = "ISDELETED" ;

   /**
    * The index position of the column ISDELETED in the table.
   **/
   public static final int ISDELETED_IDX = 3 ;

   /**
    * <p> Time zone id </p>
    **/
   public static final String TIMEZONEID = "TIMEZONEID" ;

   /**
    * The index position of the column TIMEZONEID in the table.
   **/
   public static final int TIMEZONEID_IDX = 4 ;

}
