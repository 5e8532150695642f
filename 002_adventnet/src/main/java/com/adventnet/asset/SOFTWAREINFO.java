package com.adventnet.asset;

/**
 * Twelve columns, positions 1 to 12, and unlike most classes here there is no HELPDESKID column.
 * SOFTWAREID sits at 3 here and at 2 in SOFTWAREATTACHMENT, so index lookups stay tied to this
 * class.
 */
public final class SOFTWAREINFO
{
   /**
    * The private constructor means the class only carries constants and is never created.
    */
   private SOFTWAREINFO()
   {
   }

   /**
    * As a constant String, this value is copied into calling classes when they compile; renaming
    * the table means rebuilding them.
    */
   public static final String TABLE = "SoftwareInfo";

   /**
    * This is the first column, so its index is 1. Indexes count from one, not zero, and run
    * without gaps to ISSUITEINSTALLATION at 12.
    */
   public static final String SOFTWAREINFOID = "SOFTWAREINFOID" ;

   /**
    * The index position of the column SOFTWAREINFOID in the table.
   **/
   public static final int SOFTWAREINFOID_IDX = 1 ;

   /**
    * <p> 'Work Station Id' of workstation in which software is installed </p>
    **/
   public static final String WORKSTATIONID = "WORKSTATIONID" ;

   /**
    * The index position of the column WORKSTATIONID in the table.
   **/
   public static final int WORKSTATIONID_IDX = 2 ;

   /**
    * <p> 'Software Id' of the software </p>
    **/
   public static final String SOFTWAREID = "SOFTWAREID" ;

   /**
    * The index position of the column SOFTWAREID in the table.
   **/
   public static final int SOFTWAREID_IDX = 3 ;

   /**
    * <p> Specify the License of the software  </p>
    **/
   public static final String LICENSEID = "LICENSEID" ;

   /**
    * The index position of the column LICENSEID in the table.
   **/
   public static final int LICENSEID_IDX = 4 ;

   /**
    * <p> Specifies the name of the software  </p>
    **/
   public static final String SOFTWARE = "SOFTWARE" ;

   /**
    * The index position of the column SOFTWARE in the table.
   **/
   public static final int SOFTWARE_IDX = 5 ;

   /**
    * <p> 'Location' of the workstation  </p>
    **/
   public static final String LOCATION = "LOCATION" ;

   /**
    * The index position of the column LOCATION in the table.
   **/
   public static final int LOCATION_IDX = 6 ;

   /**
    * <p> Specifies the file size of the software </p>
    **/
   public static final String FILESIZE = "FILESIZE" ;

   /**
    * The index position of the column FILESIZE in the table.
   **/
   public static final int FILESIZE_IDX = 7 ;

   /**
    * <p> Specifies the version of the file </p>
    **/
   public static final String FILEVERSION = "FILEVERSION" ;

   /**
    * The index position of the column FILEVERSION in the table.
   **/
   public static final int FILEVERSION_IDX = 8 ;

   /**
    * <p> Specifies the time when file was created </p>
    **/
   public static final String FILECREATEDTIME = "FILECREATEDTIME" ;

   /**
    * The index position of the column FILECREATEDTIME in the table.
   **/
   public static final int FILECREATEDTIME_IDX = 9 ;

   /**
    * <p> Name of the person who has added the software to the workstation  </p>
    **/
   public static final String ADDEDBY = "ADDEDBY" ;

   /**
    * The index position of the column ADDEDBY in the table.
   **/
   public static final int ADDEDBY_IDX = 10 ;

   /**
    * <p> CI ID  </p>
    **/
   public static final String CIID = "CIID" ;

   /**
    * The index position of the column CIID in the table.
   **/
   public static final int CIID_IDX = 11 ;

   /**
    * <p> Field to indicate suite installation or general installation </p>
    **/
   public static final String ISSUITEINSTALLATION = "ISSUITEINSTALLATION" ;

   /**
    * The index position of the column ISSUITEINSTALLATION in the table.
   **/
   public static final int ISSUITEINSTALLATION_IDX = 12 ;

}
