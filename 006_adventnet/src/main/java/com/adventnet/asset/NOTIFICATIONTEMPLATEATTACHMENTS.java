/*
 * Names the NotificationTemplateAttachments table and its three columns at positions 1 to 3;
 * NOTIFICATIONCONTENTID uses the same column name as the first column of NOTIFICATIONCONTENT.
 */
package com.adventnet.asset;



public final class NOTIFICATIONTEMPLATEATTACHMENTS
{
    private NOTIFICATIONTEMPLATEATTACHMENTS()
    {
    }

    public static final String TABLE="NotificationTemplateAttachments";
    public static final String ATTACHMENTID= "ATTACHMENTID";
    public static final int ATTACHMENTID_IDX=1;
    public static final String NOTIFICATIONCONTENTID= "NOTIFICATIONCONTENTID";
    public static final int NOTIFICATIONCONTENTID_IDX=2;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=3;
  
}
