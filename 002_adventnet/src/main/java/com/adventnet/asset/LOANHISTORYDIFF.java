package com.adventnet.asset;

/**
 * Rows of changed columns hang off a LoanHistory row through HISTORYID. HISTORYDIFFID is the key,
 * so several rows may share one HISTORYID, one per changed column. PREV_VALUE and CURRENT_VALUE
 * are both Not Null, so both must be supplied for every diff row. Indexes run 1 to 5.
 */
public final class LOANHISTORYDIFF
{
  /**
   * Private so the class stays a holder of constants.
   */
  private LOANHISTORYDIFF()
  {
  }

  /** <p> LOAN HISTORY DIFF
<br>
Table to maintain the diff of history of transactions for the loan objects</p>**/
  public static final  String TABLE = "LoanHistoryDiff";

  /** <p>Unique number to identify the row
<br>
Primary key for the Table</p>  Not Null <br>**/
  public static final  String HISTORYDIFFID= "HISTORYDIFFID";

  /**
              * <p>Unique number to identify the row
<br>
Primary key for the Table</p>
              **/
  public static final int HISTORYDIFFID_IDX = 1;

  /** <p>Unique number to identify the history of latest modification

Referenced from the LoanHistory</p>  Not Null <br>**/
  public static final  String HISTORYID= "HISTORYID";

  /**
              * <p>Unique number to identify the history of latest modification

Referenced from the LoanHistory</p>
              **/
  public static final int HISTORYID_IDX = 2;

  /** <p>The name of the column which has been modified

referenced from the column name of the Loan table</p>  Not Null <br>**/
  public static final  String COLUMNNAME= "COLUMNNAME";

  /**
              * <p>The name of the column which has been modified

referenced from the column name of the Loan table</p>
              **/
  public static final int COLUMNNAME_IDX = 3;

  /** <p>The latest changed value in the column

If the value is in numeric, it will appear as value.
If the value is linked to a different table like "status, priority, etc", the ID will be provided in this column.</p>  Not Null <br>**/
  public static final  String CURRENT_VALUE= "CURRENT_VALUE";

  /**
              * <p>The latest changed value in the column

If the value is in numeric, it will appear as value.
If the value is linked to a different table like "status, priority, etc", the ID will be provided in this column.</p>
              **/
  public static final int CURRENT_VALUE_IDX = 4;

  /** <p>The previous changed value in the column

If the value is in numeric, it will appear as value.
If the value is linked to a different table like "status, priority, etc", the ID will be provided in this column.</p>  Not Null <br>**/
  public static final  String PREV_VALUE= "PREV_VALUE";

  /**
              * <p>The previous changed value in the column

If the value is in numeric, it will appear as value.
If the value is linked to a different table like "status, priority, etc", the ID will be provided in this column.</p>
              **/
  public static final int PREV_VALUE_IDX = 5;

}
