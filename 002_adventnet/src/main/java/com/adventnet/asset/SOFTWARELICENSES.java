package com.adventnet.asset;

/**
 * Sixteen columns, positions 1 to 16. Adding a column before HELPDESKID shifts HELPDESKID_IDX and
 * every index after the insertion point, so all later _IDX values must be renumbered together.
 */
public final class SOFTWARELICENSES
{
   /**
    * Private, since instances are never needed, only the static constants.
    */
   private SOFTWARELICENSES()
   {
   }

   /**
    * This is a compile-time constant, so classes that use it hold their own copy of the text. A
    * change here only reaches them after they are rebuilt.
    */
   public static final String TABLE = "SoftwareLicenses";

   public static final String RESOURCEID = "RESOURCEID" ;

   /**
    * The index position of the column RESOURCEID in the table.
   **/
   public static final int RESOURCEID_IDX = 1 ;

   /**
    * <p> Licence key </p>
    **/
   public static final String LICENSEKEY = "LICENSEKEY" ;

   /**
    * The index position of the column LICENSEKEY in the table.
   **/
   public static final int LICENSEKEY_IDX = 2 ;

   /**
    * LICENSETYPEID and LICENSEOPTIONID at 3 and 4 share names with the first columns of
    * SOFTWARELICENSETYPES and SOFTWARELICENSEOPTIONS.
    */
   public static final String LICENSETYPEID = "LICENSETYPEID" ;

   /**
    * The index position of the column LICENSETYPEID in the table.
   **/
   public static final int LICENSETYPEID_IDX = 3 ;

   public static final String LICENSEOPTIONID = "LICENSEOPTIONID" ;

   /**
    * The index position of the column LICENSEOPTIONID in the table.
   **/
   public static final int LICENSEOPTIONID_IDX = 4 ;

   /**
    * DEPTID and PRODUCTID occupy positions 5 and 6, ahead of the two count columns at 7 and 8.
    */
   public static final String DEPTID = "DEPTID" ;

   /**
    * The index position of the column DEPTID in the table.
   **/
   public static final int DEPTID_IDX = 5 ;

   public static final String PRODUCTID = "PRODUCTID" ;

   /**
    * The index position of the column PRODUCTID in the table.
   **/
   public static final int PRODUCTID_IDX = 6 ;

   /**
    * <p> Number of installations performed </p>
    **/
   public static final String INSTALLATIONSCOUNT = "INSTALLATIONSCOUNT" ;

   /**
    * The index position of the column INSTALLATIONSCOUNT in the table.
   **/
   public static final int INSTALLATIONSCOUNT_IDX = 7 ;

   /**
    * <p> Number of times upgraded </p>
    **/
   public static final String UPGRADEDCOUNT = "UPGRADEDCOUNT" ;

   /**
    * The index position of the column UPGRADEDCOUNT in the table.
   **/
   public static final int UPGRADEDCOUNT_IDX = 8 ;

   /**
    * <p> Is it a upgrade license? </p>
    **/
   public static final String ISUPGRADELICENSE = "ISUPGRADELICENSE" ;

   /**
    * The index position of the column ISUPGRADELICENSE in the table.
   **/
   public static final int ISUPGRADELICENSE_IDX = 9 ;

   /**
    * <p> Is it a downgrade license? </p>
    **/
   public static final String ISDOWNGRADELICENSE = "ISDOWNGRADELICENSE" ;

   /**
    * The index position of the column ISDOWNGRADELICENSE in the table.
   **/
   public static final int ISDOWNGRADELICENSE_IDX = 10 ;

   /**
    * <p> Is it a partial upgrade? </p>
    **/
   public static final String ISPARTIALUPGRADE = "ISPARTIALUPGRADE" ;

   /**
    * The index position of the column ISPARTIALUPGRADE in the table.
   **/
   public static final int ISPARTIALUPGRADE_IDX = 11 ;

   /**
    * <p> Is it a renewed one? </p>
    **/
   public static final String ISRENEWED = "ISRENEWED" ;

   /**
    * The index position of the column ISRENEWED in the table.
   **/
   public static final int ISRENEWED_IDX = 12 ;

   /**
    * <p> Is it allocated or free? </p>
    **/
   public static final String ALLOCATED = "ALLOCATED" ;

   /**
    * The index position of the column ALLOCATED in the table.
   **/
   public static final int ALLOCATED_IDX = 13 ;

   /**
    * <p> Status of the license </p>
    **/
   public static final String STATUSID = "STATUSID" ;

   /**
    * The index position of the column STATUSID in the table.
   **/
   public static final int STATUSID_IDX = 14 ;

   /**
    * <p> Description regarding the software license </p>
    **/
   public static final String DESCRIPTION = "DESCRIPTION" ;

   /**
    * The index position of the column DESCRIPTION in the table.
   **/
   public static final int DESCRIPTION_IDX = 15 ;

   /**
    * HELPDESKID is last, at position 16.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 16 ;

}
