// Stand-in for the maker's framework class (not available): a page of rows, 1-based start, 0 or less rows for all.
package com.adventnet.ds.query;

public class Range implements java.io.Serializable
{
    final int startIndex;
    final int numberOfObjects;

    public Range(int startIndex, int numberOfObjects)
    {
        this.startIndex = startIndex;
        this.numberOfObjects = numberOfObjects;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public int getNumberOfObjects()
    {
        return numberOfObjects;
    }
}
