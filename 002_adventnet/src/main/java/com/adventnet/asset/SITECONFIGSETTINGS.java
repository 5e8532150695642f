package com.adventnet.asset;

/**
 * Six columns, positions 1 to 6. Adding one in the middle would shift every later _IDX value.
 */
public final class SITECONFIGSETTINGS
{
   private SITECONFIGSETTINGS()
   {
   }

   public static final String TABLE = "SiteConfigSettings";

   /**
    * SITECONFIGID is the first column, so its index is 1, not 0: positions count from one.
    */
   public static final String SITECONFIGID = "SITECONFIGID" ;

   /**
    * The index position of the column SITECONFIGID in the table.
   **/
   public static final int SITECONFIGID_IDX = 1 ;

   /**
    * <p> Site ID </p>
    **/
   public static final String SITEID = "SITEID" ;

   /**
    * The index position of the column SITEID in the table.
   **/
   public static final int SITEID_IDX = 2 ;

   /**
    * <p> Configuration Type Code </p>
    **/
   public static final String CONFIGID = "CONFIGID" ;

   /**
    * The index position of the column CONFIGID in the table.
   **/
   public static final int CONFIGID_IDX = 3 ;

   /**
    * <p> Details of the Configuration </p>
    **/
   public static final String SETTINGDETAIL = "SETTINGDETAIL" ;

   /**
    * The index position of the column SETTINGDETAIL in the table.
   **/
   public static final int SETTINGDETAIL_IDX = 4 ;

   public static final String REFER_TO_SITE_ID = "REFER_TO_SITE_ID" ;

   /**
    * The index position of the column REFER_TO_SITE_ID in the table.
   **/
   public static final int REFER_TO_SITE_ID_IDX = 5 ;

   /**
    * HELPDESKID closes the table at position 6.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 6 ;

}
