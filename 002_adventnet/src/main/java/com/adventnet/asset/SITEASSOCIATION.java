package com.adventnet.asset;

/**
 * Two columns: ASSOCIATED_SITEID at position 1 and HELPDESKID at position 2.
 */
public final class SITEASSOCIATION
{
   private SITEASSOCIATION()
   {
   }

   public static final String TABLE = "SiteAssociation";

   public static final String ASSOCIATED_SITEID = "ASSOCIATED_SITEID" ;

   /**
    * The index position of the column ASSOCIATED_SITEID in the table.
   **/
   public static final int ASSOCIATED_SITEID_IDX = 1 ;

   public static final String HELPDESKID = "HELPDESKID" ;

   /**
    * The index position of the column HELPDESKID in the table.
   **/
   public static final int HELPDESKID_IDX = 2 ;

}
