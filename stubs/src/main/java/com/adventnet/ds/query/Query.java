// Stand-in for the maker's framework type (not available): any query that RelationalAPI can run.
package com.adventnet.ds.query;

public interface Query extends Cloneable, java.io.Serializable
{
}
