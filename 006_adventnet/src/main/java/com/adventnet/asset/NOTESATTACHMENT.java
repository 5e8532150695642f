/*
 * Names the NotesAttachment table: ATTACHMENTID at position 1, and NOTESID, the same name as
 * NOTES.NOTESID, at position 2.
 */
package com.adventnet.asset;



public final class NOTESATTACHMENT
{
    private NOTESATTACHMENT()
    {
    }

    public static final String TABLE="NotesAttachment";
    public static final String ATTACHMENTID= "ATTACHMENTID";
    public static final int ATTACHMENTID_IDX=1;
    public static final String NOTESID= "NOTESID";
    public static final int NOTESID_IDX=2;
  
}
