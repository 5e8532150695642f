package com.adventnet.asset;

/**
 * Column-name and position constants for SDPamConf, positions 1 and 2.
 */
public final class SDPAMCONF
{
  // This class can't be instanstiated
  private SDPAMCONF(){}

  public static final String TABLE="SDPamConf";
  
  /*
	id of the PAM module
	
  */
  public static final String PAMMODULE_ID="PAMMODULE_ID";
  public static final int PAMMODULE_ID_IDX=1;

  /*
	execution order of the PAM module
	
  */
  public static final String EXECORDER="EXECORDER";
  /**
   * Order in which PAM modules run; rows are ranked by this column.
   */
  public static final int EXECORDER_IDX=2;

}
