package com.adventnet.asset;

/**
 * Fifteen columns, positions 1 to 15. Several names recur in other classes at other positions.
 * TRACKBYID is 5 here, 3 in SOFTWARELICENSEOPTIONS and 1 in SOFTWARECOMPLIANCETRACKING, and
 * INSTALLATIONTYPEID is 6 here and 1 in SOFTWAREINSTALLATIONTYPES. An index is only valid with the
 * class it comes from.
 */
public final class SOFTWARELICENSETYPES
{
   /**
    * Private, so no instance is ever made.
    */
   private SOFTWARELICENSETYPES()
   {
   }

   public static final String TABLE = "SoftwareLicenseTypes";

   /**
    * LICENSETYPEID is the first column here, while SOFTWARELICENSES holds it at 3 and
    * SOFTWARELICENSEOPTIONS at 2.
    */
   public static final String LICENSETYPEID = "LICENSETYPEID" ;

   /**
    * The index position of the column LICENSETYPEID in the table.
   **/
   public static final int LICENSETYPEID_IDX = 1 ;

   /**
    * <p> internal name of the license type </p>
    **/
   public static final String LICENSETYPE = "LICENSETYPE" ;

   /**
    * The index position of the column LICENSETYPE in the table.
   **/
   public static final int LICENSETYPE_IDX = 2 ;

   /**
    * <p> name that is displayed </p>
    **/
   public static final String DISPLAYNAME = "DISPLAYNAME" ;

   /**
    * The index position of the column DISPLAYNAME in the table.
   **/
   public static final int DISPLAYNAME_IDX = 3 ;

   /**
    * SWMANUFACTURERID, TRACKBYID, INSTALLATIONTYPEID and USERACCESSTYPEID run in order at
    * positions 4 to 7.
    */
   public static final String SWMANUFACTURERID = "SWMANUFACTURERID" ;

   /**
    * The index position of the column SWMANUFACTURERID in the table.
   **/
   public static final int SWMANUFACTURERID_IDX = 4 ;

   public static final String TRACKBYID = "TRACKBYID" ;

   /**
    * The index position of the column TRACKBYID in the table.
   **/
   public static final int TRACKBYID_IDX = 5 ;

   public static final String INSTALLATIONTYPEID = "INSTALLATIONTYPEID" ;

   /**
    * The index position of the column INSTALLATIONTYPEID in the table.
   **/
   public static final int INSTALLATIONTYPEID_IDX = 6 ;

   public static final String USERACCESSTYPEID = "USERACCESSTYPEID" ;

   /**
    * The index position of the column USERACCESSTYPEID in the table.
   **/
   public static final int USERACCESSTYPEID_IDX = 7 ;

   /**
    * <p> Person who added the License </p>
    **/
   public static final String CREATEDBY = "CREATEDBY" ;

   /**
    * The index position of the column CREATEDBY in the table.
   **/
   public static final int CREATEDBY_IDX = 8 ;

   /**
    * <p> Is it perpetual </p>
    **/
   public static final String ISPERPETUAL = "ISPERPETUAL" ;

   /**
    * The index position of the column ISPERPETUAL in the table.
   **/
   public static final int ISPERPETUAL_IDX = 9 ;

   /**
    * <p> Is it Free license </p>
    **/
   public static final String ISFREELICENSE = "ISFREELICENSE" ;

   /**
    * The index position of the column ISFREELICENSE in the table.
   **/
   public static final int ISFREELICENSE_IDX = 10 ;

   /**
    * <p> Is it Free support </p>
    **/
   public static final String ISFREESUPPORT = "ISFREESUPPORT" ;

   /**
    * The index position of the column ISFREESUPPORT in the table.
   **/
   public static final int ISFREESUPPORT_IDX = 11 ;

   /**
    * <p> Is it Company wide </p>
    **/
   public static final String ISCOMPANYWIDE = "ISCOMPANYWIDE" ;

   /**
    * The index position of the column ISCOMPANYWIDE in the table.
   **/
   public static final int ISCOMPANYWIDE_IDX = 12 ;

   /**
    * <p> Is it Node locked </p>
    **/
   public static final String ISNODELOCKED = "ISNODELOCKED" ;

   /**
    * The index position of the column ISNODELOCKED in the table.
   **/
   public static final int ISNODELOCKED_IDX = 13 ;

   /**
    * <p> Field for arranging licenses </p>
    **/
   public static final String LICENSEORDER = "LICENSEORDER" ;

   /**
    * The index position of the column LICENSEORDER in the table.
   **/
   public static final int LICENSEORDER_IDX = 14 ;

   /**
    * HELPDESKID comes last, after LICENSEORDER, at position 15.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 15 ;

}
