package com.adventnet.asset;

/**
 * HELPDESKID is Not Null, so every port row belongs to exactly one helpdesk tenant. EMAILTYPE
 * separates incoming rows from outgoing ones. Indexes run 1 to 5.
 */
public final class MAILPORTDETAILS
{
  private MAILPORTDETAILS()
  {
  }

  /** <p>Mail port details the incoming and outgoing mail properties</p>**/
  public static final  String TABLE = "MailPortDetails";

  /** <p>PortId is the PK</p>  Not Null <br>**/
  public static final  String PORTID= "PORTID";

  /**
              * <p>PortId is the PK</p>
              **/
  public static final int PORTID_IDX = 1;

  /** <p> Email Type can be InComing or Outgoing</p>  Not Null <br>**/
  public static final  String EMAILTYPE= "EMAILTYPE";

  /**
              * <p> Email Type can be InComing or Outgoing</p>
              **/
  public static final int EMAILTYPE_IDX = 2;

  /** <p>Port number of the email.</p>  Not Null <br>**/
  public static final  String PORT= "PORT";

  /**
              * <p>Port number of the email.</p>
              **/
  public static final int PORT_IDX = 3;

  /** <p>Tls Enabled or Not</p>  Not Null <br>**/
  public static final  String TLSENABLED= "TLSENABLED";

  /**
              * <p>Tls Enabled or Not</p>
              **/
  public static final int TLSENABLED_IDX = 4;

  /** <p> The unique Identity  for the helpdesk tenant, for which this mail property is loaded</p>  Not Null <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> The unique Identity  for the helpdesk tenant, for which this mail property is loaded</p>
              **/
  public static final int HELPDESKID_IDX = 5;

}
