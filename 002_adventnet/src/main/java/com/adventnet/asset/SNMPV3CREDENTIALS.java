package com.adventnet.asset;

/**
 * Ten columns, positions 1 to 10. Compared with SNMPCREDENTIALS, the shared columns move:
 * PORTNUMBER is 8 here but 3 there, TIMEOUT is 9 against 4, and RETRIES is 10 against 5, while
 * CREDENTIALID is 1 in both. Code reading either table by position needs the constants of the
 * class it reads.
 */
public final class SNMPV3CREDENTIALS
{
   /**
    * Private and empty, so the class can't be instantiated; only its static constants are used.
    */
   private SNMPV3CREDENTIALS()
   {
   }

   /**
    * The table name differs from SNMPCREDENTIALS only by the V3 part.
    */
   public static final String TABLE = "SnmpV3Credentials";

   /**
    * <p> CREDENTIAL ID </p>
    **/
   public static final String CREDENTIALID = "CREDENTIALID" ;

   /**
    * The index position of the column CREDENTIALID in the table.
   **/
   public static final int CREDENTIALID_IDX = 1 ;

   /**
    * <p> USER NAME </p>
    **/
   public static final String USERNAME = "USERNAME" ;

   /**
    * The index position of the column USERNAME in the table.
   **/
   public static final int USERNAME_IDX = 2 ;

   /**
    * <p> CONTEXT NAME </p>
    **/
   public static final String CONTEXTNAME = "CONTEXTNAME" ;

   /**
    * The index position of the column CONTEXTNAME in the table.
   **/
   public static final int CONTEXTNAME_IDX = 3 ;

   /**
    * <p> AUTHENTICATION PROTOCOL </p>
    **/
   public static final String AUTHENTICATIONPROTOCOL = "AUTHENTICATIONPROTOCOL" ;

   /**
    * The index position of the column AUTHENTICATIONPROTOCOL in the table.
   **/
   public static final int AUTHENTICATIONPROTOCOL_IDX = 4 ;

   /**
    * <p> AUTHENTICATION PASSWORD </p>
    **/
   public static final String AUTHENTICATIONPWD = "AUTHENTICATIONPWD" ;

   /**
    * The index position of the column AUTHENTICATIONPWD in the table.
   **/
   public static final int AUTHENTICATIONPWD_IDX = 5 ;

   /**
    * <p> ENCRYPTION PROTOCOL </p>
    **/
   public static final String ENCRYPTIONPROTOCOL = "ENCRYPTIONPROTOCOL" ;

   /**
    * The index position of the column ENCRYPTIONPROTOCOL in the table.
   **/
   public static final int ENCRYPTIONPROTOCOL_IDX = 6 ;

   /**
    * <p> ENCRYPTION PWD </p>
    **/
   public static final String ENCRYPTIONPWD = "ENCRYPTIONPWD" ;

   /**
    * The index position of the column ENCRYPTIONPWD in the table.
   **/
   public static final int ENCRYPTIONPWD_IDX = 7 ;

   /**
    * <p> PORT NUMBER </p>
    **/
   public static final String PORTNUMBER = "PORTNUMBER" ;

   /**
    * The index position of the column PORTNUMBER in the table.
   **/
   public static final int PORTNUMBER_IDX = 8 ;

   /**
    * <p> TIMEOUT </p>
    **/
   public static final String TIMEOUT = "TIMEOUT" ;

   /**
    * The index position of the column TIMEOUT in the table.
   **/
   public static final int TIMEOUT_IDX = 9 ;

   /**
    * <p> RETRIES </p>
    **/
   public static final String RETRIES = "RETRIES" ;

   /**
    * The index position of the column RETRIES in the table.
   **/
   public static final int RETRIES_IDX = 10 ;

}
