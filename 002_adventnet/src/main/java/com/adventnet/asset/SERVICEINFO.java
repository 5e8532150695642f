package com.adventnet.asset;

/**
 * Column-name and position constants for ServiceInfo, positions 1 to 8.
 */
public final class SERVICEINFO
{
  // This class can't be instanstiated
  private SERVICEINFO(){}

  public static final String TABLE="ServiceInfo";
  
  /*
	Id
	
  */
  public static final String SERVICEINFOID="SERVICEINFOID";
  public static final int SERVICEINFOID_IDX=1;

  /*
	this field store the ServiceInfo Name
	
  */
  public static final String SERVICENAME="SERVICENAME";
  public static final int SERVICENAME_IDX=2;

  /*
	this field referred with VendorServiceType id for ServiceType details
	
  */
  public static final String VENDORSERVICESTYPEID="VENDORSERVICESTYPEID";
  public static final int VENDORSERVICESTYPEID_IDX=3;

  /*
	general ledger code reference template table
	
  */
  public static final String GLCODEID="GLCODEID";
  /**
   * GLCODEID and VENDORSERVICESTYPEID are both id columns pointing at other tables.
   */
  public static final int GLCODEID_IDX=4;

  /*
	this field store the unique reference code of the ServiceInfo
	
  */
  public static final String PARTNO="PARTNO";
  /**
   * Documented as a unique reference code, unlike SERVICENAME.
   */
  public static final int PARTNO_IDX=5;

  /*
	this field store the description of the ServiceInfo
	
  */
  public static final String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=6;

  /*
	this field is used to check the Service Info to be deleted or not
	
  */
  public static final String ISDELETED="ISDELETED";
  /**
   * Deletion is a flag, so deleted rows stay in the table.
   */
  public static final int ISDELETED_IDX=7;

  /*
	This field specifies the helpdesk id. If this field value is 0 means service info is added for all helpdesk id other value means  service info is added only for particular helpdesk id
	
  */
  public static final String HELPDESKID="HELPDESKID";
  /**
   * 0 is documented as covering all helpdesks.
   */
  public static final int HELPDESKID_IDX=8;

}
