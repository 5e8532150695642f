package com.adventnet.asset;

/**
 * Column names and their positions for the ServiceVendor table. Positions run from 1 to 9 in the
 * order the constants appear, with no gaps.
 */
public final class SERVICEVENDOR
{
   /**
    * Private so the class is never instantiated; it only carries constants.
    */
   private SERVICEVENDOR()
   {
   }

   /**
    * A compile-time constant, so callers get the text copied in when they compile; changing it
    * means rebuilding every class that reads it.
    */
   public static final String TABLE = "ServiceVendor";

   /**
    * Each name constant holds the same text as its identifier. SERVICEVENDORID is the column at
    * position 1.
    */
   public static final String SERVICEVENDORID = "SERVICEVENDORID" ;

   /**
    * The index position of the column SERVICEVENDORID in the table.
   **/
   public static final int SERVICEVENDORID_IDX = 1 ;

   /**
    * <p> Service Information ID </p>
    **/
   public static final String SERVICEINFOID = "SERVICEINFOID" ;

   /**
    * The index position of the column SERVICEINFOID in the table.
   **/
   public static final int SERVICEINFOID_IDX = 2 ;

   /**
    * <p> vendor id of service vendor </p>
    **/
   public static final String VENDORID = "VENDORID" ;

   /**
    * The index position of the column VENDORID in the table.
   **/
   public static final int VENDORID_IDX = 3 ;

   /**
    * <p> cost of the service </p>
    **/
   public static final String SERVICECOST = "SERVICECOST" ;

   /**
    * The index position of the column SERVICECOST in the table.
   **/
   public static final int SERVICECOST_IDX = 4 ;

   /**
    * <p> tax rate of service </p>
    **/
   public static final String TAXRATE = "TAXRATE" ;

   /**
    * The index position of the column TAXRATE in the table.
   **/
   public static final int TAXRATE_IDX = 5 ;

   /**
    * <p> period of service in years </p>
    **/
   public static final String SERVICEPERIODYEARS = "SERVICEPERIODYEARS" ;

   /**
    * The index position of the column SERVICEPERIODYEARS in the table.
   **/
   public static final int SERVICEPERIODYEARS_IDX = 6 ;

   /**
    * <p> period of service in months </p>
    **/
   public static final String SERVICEPERIODMONTHS = "SERVICEPERIODMONTHS" ;

   /**
    * The index position of the column SERVICEPERIODMONTHS in the table.
   **/
   public static final int SERVICEPERIODMONTHS_IDX = 7 ;

   /**
    * <p> id of support vendor of service </p>
    **/
   public static final String SUPPORTVENDORID = "SUPPORTVENDORID" ;

   /**
    * The index position of the column SUPPORTVENDORID in the table.
   **/
   public static final int SUPPORTVENDORID_IDX = 8 ;

   /**
    * <p> comments(if any) </p>
    **/
   public static final String COMMENTS = "COMMENTS" ;

   /**
    * The index position of the column COMMENTS in the table.
   **/
   public static final int COMMENTS_IDX = 9 ;

}
