package com.adventnet.asset;

/**
 * The column LOANFREQUENCY shares the class name, so callers write LOANFREQUENCY.LOANFREQUENCY. It
 * sits at index 2 of 3, and DAYSLOANED is last at 3.
 */
public final class LOANFREQUENCY
{
  private LOANFREQUENCY()
  {
  }

  /** <p> LOAN FREQUENCY table</p>**/
  public static final  String TABLE = "LoanFrequency";

  /** <p>Loan Frequency</p>  <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p>Loan Frequency</p>
              **/
  public static final int RESOURCEID_IDX = 1;

  /** <p>Loan Frequency</p>  <br>**/
  public static final  String LOANFREQUENCY= "LOANFREQUENCY";

  /**
              * <p>Loan Frequency</p>
              **/
  public static final int LOANFREQUENCY_IDX = 2;

  /** <p>Day from which the count starts</p>  <br>**/
  public static final  String DAYSLOANED= "DAYSLOANED";

  /**
              * <p>Day from which the count starts</p>
              **/
  public static final int DAYSLOANED_IDX = 3;

}
