package com.adventnet.asset;

/**
 * Three columns at positions 1 to 3, with SERVERID first.
 */
public final class SMTPAUTHLOGININFO
{
   private SMTPAUTHLOGININFO()
   {
   }

   /**
    * The table name keeps the SMTP prefix in upper case.
    */
   public static final String TABLE = "SMTPAuthLoginInfo";

   /**
    * <p> ServerID </p>
    **/
   public static final String SERVERID = "SERVERID" ;

   /**
    * The index position of the column SERVERID in the table.
   **/
   public static final int SERVERID_IDX = 1 ;

   /**
    * <p> Login name </p>
    **/
   public static final String LOGINNAME = "LOGINNAME" ;

   /**
    * The index position of the column LOGINNAME in the table.
   **/
   public static final int LOGINNAME_IDX = 2 ;

   /**
    * <p> Password ID </p>
    **/
   public static final String PASSWORDID = "PASSWORDID" ;

   /**
    * The index position of the column PASSWORDID in the table.
   **/
   public static final int PASSWORDID_IDX = 3 ;

}
