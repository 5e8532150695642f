package com.adventnet.asset;

/**
 * Column-name and position constants for ServerConfiguration: name/value pairs, positions 1 to 4.
 */
public final class SERVERCONFIGURATION
{
  // This class can't be instanstiated
  private SERVERCONFIGURATION(){}

  public static final String TABLE="ServerConfiguration";
  
  /*
	unique ID
	
  */
  public static final String SERVERCONFIGID="SERVERCONFIGID";
  public static final int SERVERCONFIGID_IDX=1;

  /*
	Name of the Server parameter.
	
  */
  public static final String SERVERPARAMETER="SERVERPARAMETER";
  public static final int SERVERPARAMETER_IDX=2;

  /*
	Values of the Server Parameter refered by Server Parameter column.
	
  */
  public static final String VALUE="VALUE";
  /**
   * Values are held as the stored value of a row matched by SERVERPARAMETER, so one parameter can
   * hold a different value per helpdesk.
   */
  public static final int VALUE_IDX=3;

  /*
	This field is used for adding the server parameter and value for all helpdesk id. If this field value 0 means server parameter is common for all helpdesk id other value means server parameter is created only for particular helpdesk id
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * 0 is documented as covering all helpdesks; a nonzero id limits the row to one helpdesk.
   */
  public static final int HELPDESKID_IDX=4;

}
