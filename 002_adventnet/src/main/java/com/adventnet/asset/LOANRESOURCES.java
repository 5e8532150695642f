package com.adventnet.asset;

/**
 * Links a loan to its resources. Only the three id columns carry Not Null, so the times, comments
 * and both status flags may be empty and readers must allow for null. Indexes run 1 to 8, so
 * ISESCALATED, the last column, reads at 8.
 */
public final class LOANRESOURCES
{
  /**
   * Private; never instantiated.
   */
  private LOANRESOURCES()
  {
  }

  /** <p>Resources Assigned to the Loan</p>**/
  public static final  String TABLE = "LoanResources";

  /** <p> </p> Not Null <br>**/
  public static final  String LOANRESOURCEID= "LOANRESOURCEID";

  /**
              * <p> </p>
              **/
  public static final int LOANRESOURCEID_IDX = 1;

  /** <p> </p> Not Null <br>**/
  public static final  String LOANID= "LOANID";

  /**
              * <p> </p>
              **/
  public static final int LOANID_IDX = 2;

  /** <p> </p> Not Null <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p> </p>
              **/
  public static final int RESOURCEID_IDX = 3;

  /** <p>txn start time</p>  <br>**/
  public static final  String STARTTIME= "STARTTIME";

  /**
              * <p>txn start time</p>
              **/
  public static final int STARTTIME_IDX = 4;

  /** <p>If it null then assigned as of now</p>  <br>**/
  public static final  String ENDTIME= "ENDTIME";

  /**
              * <p>If it null then assigned as of now</p>
              **/
  public static final int ENDTIME_IDX = 5;

  /** <p>Any comments provided at the point of '<br>
-1-> not returned (default)<br>
0 -> never checked out<br>
1 -> checked in<b>
assign' of the resource</p>  <br>**/
  public static final  String COMMENTS= "COMMENTS";

  /**
              * <p>Any comments provided at the point of '<br>
-1-> not returned (default)<br>
0 -> never checked out<br>
1 -> checked in<b>
assign' of the resource</p>
              **/
  public static final int COMMENTS_IDX = 6;

  /** <p>Any comments provided at the point of '<br>
-1-> not returned / not escalated (default)<br>
0 -> not returned but escalated</br>
1 returned<b>
assign' of the resource</p>  <br>**/
  public static final  String ISRETURNED= "ISRETURNED";

  /**
              * <p>Any comments provided at the point of '<br>
-1-> not returned / not escalated (default)<br>
0 -> not returned but escalated</br>
1 returned<b>
assign' of the resource</p>
              **/
  public static final int ISRETURNED_IDX = 7;

  /** <p>Any comments provided at the point of '<br>
1-> escalated</br>
assign' of the resource</p>  <br>**/
  public static final  String ISESCALATED= "ISESCALATED";

  /**
              * <p>Any comments provided at the point of '<br>
1-> escalated</br>
assign' of the resource</p>
              **/
  public static final int ISESCALATED_IDX = 8;

}
