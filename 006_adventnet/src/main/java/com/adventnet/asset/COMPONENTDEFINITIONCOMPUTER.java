/*
 * Names the two-column ComponentDefinitionComputer table, COMPONENTID at position 1 and
 * COMPUTERGROUPID at position 2, as string constants.
 */
package com.adventnet.asset;

public final class COMPONENTDEFINITIONCOMPUTER {
  private COMPONENTDEFINITIONCOMPUTER() {
  }

  public static final String TABLE = "ComponentDefinitionComputer";

  public static final String COMPONENTID = "COMPONENTID";

  public static final int COMPONENTID_IDX = 1;

  public static final String COMPUTERGROUPID = "COMPUTERGROUPID";

  public static final int COMPUTERGROUPID_IDX = 2;

}
