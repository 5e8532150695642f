package com.adventnet.asset;

/**
 * Column-name and position constants for SDeskAttachment, positions 1 to 8.
 */
public final class SDESKATTACHMENT
{
  // This class can't be instanstiated
  private SDESKATTACHMENT(){}

  public static final String TABLE="SDeskAttachment";
  
  /*
	SdeskAttachment meta data unique id.
	
  */
  public static final String ATTACHMENTID="ATTACHMENTID";
  public static final int ATTACHMENTID_IDX=1;

  /*
	SdeskAttachment Name
	
  */
  public static final String ATTACHMENTNAME="ATTACHMENTNAME";
  public static final int ATTACHMENTNAME_IDX=2;

  /*
	SdeskAttachment path in the file system
	
  */
  public static final String ATTACHMENTPATH="ATTACHMENTPATH";
  public static final int ATTACHMENTPATH_IDX=3;

  /*
	SdeskAttachment Size
	
  */
  public static final String ATTACHMENTSIZE="ATTACHMENTSIZE";
  public static final int ATTACHMENTSIZE_IDX=4;

  /*
	SdeskAttachment field key value.
	
  */
  public static final String ATTACHMENTKEY="ATTACHMENTKEY";
  public static final int ATTACHMENTKEY_IDX=5;

  /*
	SdeskAttachment file description.
	
  */
  public static final String DESCRIPTION="DESCRIPTION";
  /**
   * Rows flagged through ISDELETED are documented as marked, not removed, so queries must check
   * that column to skip deleted attachments.
   */
  public static final int DESCRIPTION_IDX=6;

  /*
	This field is used to check the Sdesk attachment to be deleted or not.<br><ul><li>0 denotes Not deleted,</li><li>1 denotes Deleted.</li></ul>
	
  */
  public static final String ISDELETED="ISDELETED";
  public static final int ISDELETED_IDX=7;

  /*
	This field specifies the helpdesk id value of the helpdesk table. Used to find out the
	          particular helpdesk details attached with the attachment file. If
	          this field value is -1 means it applicable to all the helpdesk
	          details irrespective of the helpdeskid
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * The all-helpdesk value documented here is -1, whereas HELPDESKID in SDRoles, SDAuthorizedRole,
   * ServerConfiguration, ServiceDefinition and ServiceInfo is documented with 0. Don't carry one
   * convention over to the other table.
   */
  public static final int HELPDESKID_IDX=8;

}
