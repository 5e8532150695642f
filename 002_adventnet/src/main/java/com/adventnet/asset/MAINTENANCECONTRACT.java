package com.adventnet.asset;

/**
 * Nineteen columns, with indexes 1 to 19 in declaration order. The indexes are hard-coded, so
 * adding a column in the middle means renumbering every later _IDX by hand; HELPDESKID, for
 * instance, would move from 19 to 20. CONTRACTID is the required key, while CUSTOMCONTRACTID,
 * though described the same way, is optional. The Not Null columns are CONTRACTNAME, CREATEDBY,
 * CREATEDDATE, FROMDATE, TODATE, STATUSID, ISESCALATED and ISRENEWED. Comments, support, vendor,
 * category, the escalation fields, TOTALPRICE, ISMAINCONTRACT and HELPDESKID may be null, so a
 * contract row can exist without a tenant.
 */
public final class MAINTENANCECONTRACT
{
  /**
   * Private so the class is never instantiated. Its values are compile-time constants inlined into
   * callers.
   */
  private MAINTENANCECONTRACT()
  {
  }

  /** <p>Maintenance contracts details are captured here</p>**/
  public static final  String TABLE = "MaintenanceContract";

  /** <p>The unique ID used to identify a contract.</p>  Not Null <br>**/
  public static final  String CONTRACTID= "CONTRACTID";

  /**
              * <p>The unique ID used to identify a contract.</p>
              **/
  public static final int CONTRACTID_IDX = 1;

  /** <p>The unique ID used to identify a contract.</p>  <br>**/
  public static final  String CUSTOMCONTRACTID= "CUSTOMCONTRACTID";

  /**
              * <p>The unique ID used to identify a contract.</p>
              **/
  public static final int CUSTOMCONTRACTID_IDX = 2;

  /** <p>The name of the contract as provided by the user.</p>  Not Null <br>**/
  public static final  String CONTRACTNAME= "CONTRACTNAME";

  /**
              * <p>The name of the contract as provided by the user.</p>
              **/
  public static final int CONTRACTNAME_IDX = 3;

  /** <p>The Comments added on the contract.</p> <br>**/
  public static final  String COMMENTS= "COMMENTS";

  /**
              * <p>The Comments added on the contract.</p>
              **/
  public static final int COMMENTS_IDX = 4;

  /** <p>The support details of the contract.</p>  <br>**/
  public static final  String SUPPORT= "SUPPORT";

  /**
              * <p>The support details of the contract.</p>
              **/
  public static final int SUPPORT_IDX = 5;

  /** <p>Reference for the vendor selected by the user. <br>
Please refer the vendor table for details. </p>  <br>**/
  public static final  String MAINTENANCEVENDOR= "MAINTENANCEVENDOR";

  /**
              * <p>Reference for the vendor selected by the user. <br>
Please refer the vendor table for details. </p>
              **/
  public static final int MAINTENANCEVENDOR_IDX = 6;

  /** <p>The category of the contract provided by the user. <br>
Please refer the enhanced category table for details.</p> <br>**/
  public static final  String CATEGORYID= "CATEGORYID";

  /**
              * <p>The category of the contract provided by the user. <br>
Please refer the enhanced category table for details.</p>
              **/
  public static final int CATEGORYID_IDX = 7;

  /** <p>The duration detail for escalation</p> <br>**/
  public static final  String ESCALATEBEFORE= "ESCALATEBEFORE";

  /**
              * <p>The duration detail for escalation</p>
              **/
  public static final int ESCALATEBEFORE_IDX = 8;

  /** <p>The id details of the escalate user.</p>  <br>**/
  public static final  String ESCALATETOID= "ESCALATETOID";

  /**
              * <p>The id details of the escalate user.</p>
              **/
  public static final int ESCALATETOID_IDX = 9;

  /** <p>Reference id of the user who created the contract.</p>  Not Null <br>**/
  public static final  String CREATEDBY= "CREATEDBY";

  /**
              * <p>Reference id of the user who created the contract.</p>
              **/
  public static final int CREATEDBY_IDX = 10;

  /** <p>The system date of creation</p>  Not Null <br>**/
  public static final  String CREATEDDATE= "CREATEDDATE";

  /**
              * <p>The system date of creation</p>
              **/
  public static final int CREATEDDATE_IDX = 11;

  /** <p>The starting date of the contract</p>  Not Null <br>**/
  public static final  String FROMDATE= "FROMDATE";

  /**
              * <p>The starting date of the contract</p>
              **/
  public static final int FROMDATE_IDX = 12;

  /** <p>The ending date of the contract</p>  Not Null <br>**/
  public static final  String TODATE= "TODATE";

  /**
              * <p>The ending date of the contract</p>
              **/
  public static final int TODATE_IDX = 13;

  /** <p>The total price of the contract <br>
This will be linked with the ContractResourceRelation table. The price of the resources will be added up based on the quantity and the quantity will be added in the workstation/asset table.</p>  <br>**/
  public static final  String TOTALPRICE= "TOTALPRICE";

  /**
              * <p>The total price of the contract <br>
This will be linked with the ContractResourceRelation table. The price of the resources will be added up based on the quantity and the quantity will be added in the workstation/asset table.</p>
              **/
  public static final int TOTALPRICE_IDX = 14;

  /** <p>Reference for the status of the contract <br>
Please refer the states table for details.</p>  Not Null <br>**/
  public static final  String STATUSID= "STATUSID";

  /**
              * <p>Reference for the status of the contract <br>
Please refer the states table for details.</p>
              **/
  public static final int STATUSID_IDX = 15;

  /** <p>The escalation status.</p>  Not Null <br>**/
  public static final  String ISESCALATED= "ISESCALATED";

  /**
              * <p>The escalation status.</p>
              **/
  public static final int ISESCALATED_IDX = 16;

  /** <p>The renewed contract status.</p>  Not Null <br>**/
  public static final  String ISRENEWED= "ISRENEWED";

  /**
              * <p>The renewed contract status.</p>
              **/
  public static final int ISRENEWED_IDX = 17;

  /** <p>If Maintenance Contract is connected as a relation to a Main Maintenance Contract, then it will hold value as 'true'</p> <br>**/
  public static final  String ISMAINCONTRACT= "ISMAINCONTRACT";

  /**
              * <p>If Maintenance Contract is connected as a relation to a Main Maintenance Contract, then it will hold value as 'true'</p>
              **/
  public static final int ISMAINCONTRACT_IDX = 18;

  /** <p> The unique Identity  for the helpdesk tenant, for which this maintenance contract is created</p>  <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> The unique Identity  for the helpdesk tenant, for which this maintenance contract is created</p>
              **/
  public static final int HELPDESKID_IDX = 19;

}
