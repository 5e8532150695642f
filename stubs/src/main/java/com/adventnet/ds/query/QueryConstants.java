// Stand-in for the maker's framework class (not available): criteria comparator numbers as the project passes them.
package com.adventnet.ds.query;

public class QueryConstants
{
    public static final int EQUAL = 0;
    public static final int NOT_EQUAL = 1;
    public static final int LIKE = 2;
    public static final int NOT_LIKE = 3;
    public static final int GREATER_EQUAL = 4;
    public static final int GREATER_THAN = 5;
    public static final int LESS_EQUAL = 6;
    public static final int LESS_THAN = 7;
    public static final int IN = 8;
    public static final int NOT_IN = 9;
    /** Search of a text field (the v3 API passes it with case sensitivity off): the value anywhere in it. */
    public static final int CONTAINS = 12;
}
