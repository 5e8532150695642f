package com.adventnet.asset;

/**
 * Name and value pairs per protocol and tenant. All seven columns, DESCRIPTION and ENABLED
 * included, are Not Null, so every property row needs a description. Indexes run 1 to 7, with
 * HELPDESKID last.
 */
public final class MAILPROPERTIES
{
  private MAILPROPERTIES()
  {
  }

  /** <p>Mail Properties for SMTP</p>**/
  public static final  String TABLE = "MailProperties";

  /** <p>PK</p>  Not Null <br>**/
  public static final  String PROPID= "PROPID";

  /**
              * <p>PK</p>
              **/
  public static final int PROPID_IDX = 1;

  /** <p>The Mail protocol</p>  Not Null <br>**/
  public static final  String PROTOCOL= "PROTOCOL";

  /**
              * <p>The Mail protocol</p>
              **/
  public static final int PROTOCOL_IDX = 2;

  /** <p>The Name of the SMTP Property</p>  Not Null <br>**/
  public static final  String PROPNAME= "PROPNAME";

  /**
              * <p>The Name of the SMTP Property</p>
              **/
  public static final int PROPNAME_IDX = 3;

  /** <p>The Value for the SMTP property</p>  Not Null <br>**/
  public static final  String PROPVALUE= "PROPVALUE";

  /**
              * <p>The Value for the SMTP property</p>
              **/
  public static final int PROPVALUE_IDX = 4;

  /** <p>The Description for the SMTP property</p>  Not Null <br>**/
  public static final  String DESCRIPTION= "DESCRIPTION";

  /**
              * <p>The Description for the SMTP property</p>
              **/
  public static final int DESCRIPTION_IDX = 5;

  /** <p>To keep track of enabled or disabled status</p>  Not Null <br>**/
  public static final  String ENABLED= "ENABLED";

  /**
              * <p>To keep track of enabled or disabled status</p>
              **/
  public static final int ENABLED_IDX = 6;

  /** <p> The unique Identity  for the helpdesk tenant, for which this mail property is loaded</p>  Not Null <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> The unique Identity  for the helpdesk tenant, for which this mail property is loaded</p>
              **/
  public static final int HELPDESKID_IDX = 7;

}
