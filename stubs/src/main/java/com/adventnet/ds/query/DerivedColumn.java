// Stand-in for the maker's framework class (not available): a sub-query used as a column or criteria value.
package com.adventnet.ds.query;

public class DerivedColumn extends Column
{
    final SelectQuery subQuery;

    public DerivedColumn(String columnAlias, SelectQuery subQuery)
    {
        super(null, columnAlias, columnAlias);
        this.subQuery = subQuery;
    }

    public SelectQuery getSubQuery()
    {
        return subQuery;
    }
}
