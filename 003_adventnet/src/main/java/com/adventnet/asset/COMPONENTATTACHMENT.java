/*
 * Gives the table name "ComponentAttachment" and four column names, each with an int counting from
 * 1 to 4 in declaration order; the private constructor leaves only static access.
 */
package com.adventnet.asset;

public final class COMPONENTATTACHMENT {
 private COMPONENTATTACHMENT() {
 }
 public static final String TABLE = "ComponentAttachment";
 public static final String ATTACHMENTID = "ATTACHMENTID";
 public static final int ATTACHMENTID_IDX = 1;
 public static final String COMPONENTID = "COMPONENTID";
 public static final int COMPONENTID_IDX = 2;
 public static final String ATTACHED_BY = "ATTACHED_BY";
 public static final int ATTACHED_BY_IDX = 3;
 public static final String ATTACHED_ON = "ATTACHED_ON";
 public static final int ATTACHED_ON_IDX = 4;
}
