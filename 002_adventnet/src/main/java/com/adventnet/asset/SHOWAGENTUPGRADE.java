package com.adventnet.asset;

/**
 * Holds a single column, USER_ID, at position 1.
 */
public final class SHOWAGENTUPGRADE
{
   private SHOWAGENTUPGRADE()
   {
   }

   public static final String TABLE = "ShowAgentUpgrade";

   /**
    * <p> User ID </p>
    **/
   public static final String USER_ID = "USER_ID" ;

   /**
    * The index position of the column USER_ID in the table.
   **/
   public static final int USER_ID_IDX = 1 ;

}
