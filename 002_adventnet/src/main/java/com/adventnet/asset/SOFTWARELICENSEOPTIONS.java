package com.adventnet.asset;

/**
 * Five columns, positions 1 to 5.
 */
public final class SOFTWARELICENSEOPTIONS
{
   private SOFTWARELICENSEOPTIONS()
   {
   }

   public static final String TABLE = "SoftwareLicenseOptions";

   public static final String LICENSEOPTIONID = "LICENSEOPTIONID" ;

   /**
    * The index position of the column LICENSEOPTIONID in the table.
   **/
   public static final int LICENSEOPTIONID_IDX = 1 ;

   /**
    * LICENSETYPEID is at 2 here, 3 in SOFTWARELICENSES and 1 in SOFTWARELICENSETYPES.
    */
   public static final String LICENSETYPEID = "LICENSETYPEID" ;

   /**
    * The index position of the column LICENSETYPEID in the table.
   **/
   public static final int LICENSETYPEID_IDX = 2 ;

   /**
    * TRACKBYID is at 3 here and 1 in SOFTWARECOMPLIANCETRACKING.
    */
   public static final String TRACKBYID = "TRACKBYID" ;

   /**
    * The index position of the column TRACKBYID in the table.
   **/
   public static final int TRACKBYID_IDX = 3 ;

   /**
    * <p> Name of the optional type </p>
    **/
   public static final String OPTIONNAME = "OPTIONNAME" ;

   /**
    * The index position of the column OPTIONNAME in the table.
   **/
   public static final int OPTIONNAME_IDX = 4 ;

   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 5 ;

}
