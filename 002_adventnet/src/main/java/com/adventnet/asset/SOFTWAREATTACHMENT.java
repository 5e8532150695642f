package com.adventnet.asset;

/**
 * Two columns: ATTACHMENTID at position 1 and SOFTWAREID at position 2. SOFTWAREINFO also has
 * SOFTWAREID, at position 3.
 */
public final class SOFTWAREATTACHMENT
{
   private SOFTWAREATTACHMENT()
   {
   }

   public static final String TABLE = "SoftwareAttachment";

   /**
    * <p> Store the attachment Id of the software </p>
    **/
   public static final String ATTACHMENTID = "ATTACHMENTID" ;

   /**
    * The index position of the column ATTACHMENTID in the table.
   **/
   public static final int ATTACHMENTID_IDX = 1 ;

   /**
    * <p> Store the software id </p>
    **/
   public static final String SOFTWAREID = "SOFTWAREID" ;

   /**
    * The index position of the column SOFTWAREID in the table.
   **/
   public static final int SOFTWAREID_IDX = 2 ;

}
