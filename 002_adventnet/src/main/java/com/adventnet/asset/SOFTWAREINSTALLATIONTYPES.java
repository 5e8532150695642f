package com.adventnet.asset;

/**
 * Four columns, positions 1 to 4. NAME and DISPLAYNAME are separate columns at 2 and 3.
 */
public final class SOFTWAREINSTALLATIONTYPES
{
   private SOFTWAREINSTALLATIONTYPES()
   {
   }

   public static final String TABLE = "SoftwareInstallationTypes";

   /**
    * Same name as the INSTALLATIONTYPEID column of SOFTWARELICENSETYPES, where it is at position
    * 6.
    */
   public static final String INSTALLATIONTYPEID = "INSTALLATIONTYPEID" ;

   /**
    * The index position of the column INSTALLATIONTYPEID in the table.
   **/
   public static final int INSTALLATIONTYPEID_IDX = 1 ;

   /**
    * <p> The name of type of installation </p>
    **/
   public static final String NAME = "NAME" ;

   /**
    * The index position of the column NAME in the table.
   **/
   public static final int NAME_IDX = 2 ;

   /**
    * <p> Display name of the installation type </p>
    **/
   public static final String DISPLAYNAME = "DISPLAYNAME" ;

   /**
    * The index position of the column DISPLAYNAME in the table.
   **/
   public static final int DISPLAYNAME_IDX = 3 ;

   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 4 ;

}
