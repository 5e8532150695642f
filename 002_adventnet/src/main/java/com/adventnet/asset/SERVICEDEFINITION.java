package com.adventnet.asset;

/**
 * Column-name and position constants for ServiceDefinition, with 10 columns numbered 1 to 10 in
 * declaration order.
 */
public final class SERVICEDEFINITION
{
  // This class can't be instanstiated
  private SERVICEDEFINITION(){}

  public static final String TABLE="ServiceDefinition";
  
  /*
	This field refers the data base primary key
	
  */
  public static final String SERVICEID="SERVICEID";
  /**
   * Same column name as SERVICEID in ServiceMetaTable.
   */
  public static final int SERVICEID_IDX=1;

  /*
	Name of the service.
	
  */
  public static final String NAME="NAME";
  public static final int NAME_IDX=2;

  /*
	Description of the Service.
	
  */
  public static final String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=3;

  /*
	Owner of the Service.
	
  */
  public static final String OWNERID="OWNERID";
  public static final int OWNERID_IDX=4;

  /*
	ID of the user who created the Service.
	
  */
  public static final String OWNERID_AUTOID="OWNERID_AUTOID";
  /**
   * A separate column from OWNERID, documented as the creator rather than the owner.
   */
  public static final int OWNERID_AUTOID_IDX=5;

  /*
	<ul><li>0-Operational</li><li>1-Outage</li><li>2-Active</li><li>3-In Active</li><li>4-Out of Service</li></ul>
	
  */
  public static final String STATUS="STATUS";
  /**
   * The documented codes run from 0 to 4, and 0 means operational.
   */
  public static final int STATUS_IDX=6;

  /*
	This field is used to check the configured rules to be deleted or not.<br><ul><li>0 denotes Not deleted,</li><li>1 denotes Deleted.</li></ul>
	
  */
  public static final String ISDELETED="ISDELETED";
  /**
   * Deletion is documented as a 0/1 flag, so deleted rows stay in the table.
   */
  public static final int ISDELETED_IDX=7;

  /*
	Image name of the service
	
  */
  public static final String IMAGENAME="IMAGENAME";
  public static final int IMAGENAME_IDX=8;

  /*
	CI id
	
  */
  public static final String CIID="CIID";
  public static final int CIID_IDX=9;

  /*
	This field specifies the helpdesk id. If this field value is 0 means service defination is added for all helpdesk id other value means service defination is addeded only prticular for helpdesk id
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * 0 is documented as covering all helpdesks.
   */
  public static final int HELPDESKID_IDX=10;

}
