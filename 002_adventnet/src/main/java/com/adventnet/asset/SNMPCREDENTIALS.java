package com.adventnet.asset;

/**
 * Five columns, positions 1 to 5. SNMPV3CREDENTIALS reuses CREDENTIALID, PORTNUMBER, TIMEOUT and
 * RETRIES but at other positions, so an index from one class must not be used with the other.
 */
public final class SNMPCREDENTIALS
{
   private SNMPCREDENTIALS()
   {
   }

   public static final String TABLE = "SnmpCredentials";

   public static final String CREDENTIALID = "CREDENTIALID" ;

   /**
    * The index position of the column CREDENTIALID in the table.
   **/
   public static final int CREDENTIALID_IDX = 1 ;

   public static final String COMMUNITYSTRINGID = "COMMUNITYSTRINGID" ;

   /**
    * The index position of the column COMMUNITYSTRINGID in the table.
   **/
   public static final int COMMUNITYSTRINGID_IDX = 2 ;

   public static final String PORTNUMBER = "PORTNUMBER" ;

   /**
    * The index position of the column PORTNUMBER in the table.
   **/
   public static final int PORTNUMBER_IDX = 3 ;

   public static final String TIMEOUT = "TIMEOUT" ;

   /**
    * The index position of the column TIMEOUT in the table.
   **/
   public static final int TIMEOUT_IDX = 4 ;

   public static final String RETRIES = "RETRIES" ;

   /**
    * The index position of the column RETRIES in the table.
   **/
   public static final int RETRIES_IDX = 5 ;

}
