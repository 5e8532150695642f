package com.adventnet.asset;

/**
 * Four columns, positions 1 to 4. TRACKBYID has the same name in SOFTWARELICENSEOPTIONS, at
 * position 3, and in SOFTWARELICENSETYPES, at position 5.
 */
public final class SOFTWARECOMPLIANCETRACKING
{
   private SOFTWARECOMPLIANCETRACKING()
   {
   }

   public static final String TABLE = "SoftwareComplianceTracking";

   /**
    * <p> ID of the trackby String </p>
    **/
   public static final String TRACKBYID = "TRACKBYID" ;

   /**
    * The index position of the column TRACKBYID in the table.
   **/
   public static final int TRACKBYID_IDX = 1 ;

   /**
    * <p> Specifies the trackby String </p>
    **/
   public static final String TRACKBY = "TRACKBY" ;

   /**
    * The index position of the column TRACKBY in the table.
   **/
   public static final int TRACKBY_IDX = 2 ;

   /**
    * <p> Description regarding the software compliance tracking </p>
    **/
   public static final String DESCRIPTION = "DESCRIPTION" ;

   /**
    * The index position of the column DESCRIPTION in the table.
   **/
   public static final int DESCRIPTION_IDX = 3 ;

   /**
    * HELPDESKID closes the table at position 4.
    */
   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 4 ;

}
