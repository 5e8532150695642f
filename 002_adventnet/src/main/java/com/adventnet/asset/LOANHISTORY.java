package com.adventnet.asset;

/**
 * One row per operation on a loan. All six columns carry the Not Null marker, so a history row
 * cannot be written without a description or owner. Indexes run 1 to 6, with HISTORYID first.
 */
public final class LOANHISTORY
{
  /**
   * Constants only. A static final String with a literal value is inlined into callers at compile
   * time, so editing a value means recompiling the code that uses it.
   */
  private LOANHISTORY()
  {
  }

  /** <p> LOAN HISTORY
<br>
Table to maintain the history of transactions for the loan object</p>**/
  public static final  String TABLE = "LoanHistory";

  /** <p>Unique number to identify the history
<br>
Primary key for the Table</p>  Not Null <br>**/
  public static final  String HISTORYID= "HISTORYID";

  /**
              * <p>Unique number to identify the history
<br>
Primary key for the Table</p>
              **/
  public static final int HISTORYID_IDX = 1;

  /** <p>Loan ID

Referenced from the LoanDetails table</p>  Not Null <br>**/
  public static final  String LOANID= "LOANID";

  /**
              * <p>Loan ID

Referenced from the LoanDetails table</p>
              **/
  public static final int LOANID_IDX = 2;

  /** <p>Transaction performed

Resolution, modification etc</p>  Not Null <br>**/
  public static final  String OPERATION= "OPERATION";

  /**
              * <p>Transaction performed

Resolution, modification etc</p>
              **/
  public static final int OPERATION_IDX = 3;

  /** <p>Details of user who performed the operation

References from AAAUser</p>  Not Null <br>**/
  public static final  String OPERATIONOWNERID= "OPERATIONOWNERID";

  /**
              * <p>Details of user who performed the operation

References from AAAUser</p>
              **/
  public static final int OPERATIONOWNERID_IDX = 4;

  /** <p>Time at which the operation was performed

System time.</p>  Not Null <br>**/
  public static final  String OPERATIONTIME= "OPERATIONTIME";

  /**
              * <p>Time at which the operation was performed

System time.</p>
              **/
  public static final int OPERATIONTIME_IDX = 5;

  /** <p>Any description on the operation

In Case of resolution, the response given to the requester. Otherwise the over all description of the operation. Size can extend to 64KB</p>  Not Null <br>**/
  public static final  String DESCRIPTION= "DESCRIPTION";

  /**
              * <p>Any description on the operation

In Case of resolution, the response given to the requester. Otherwise the over all description of the operation. Size can extend to 64KB</p>
              **/
  public static final int DESCRIPTION_IDX = 6;

}
