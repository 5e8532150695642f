// Stand-in for the maker's framework class (not available): a join between two tables of a query.
package com.adventnet.ds.query;

public class Join implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;
    public static final int LEFT_JOIN = 1;
    public static final int INNER_JOIN = 2;

    final String baseTable;
    final String refTable;
    final String baseAlias;
    final String refAlias;
    final String[] baseColumns;
    final String[] refColumns;
    final int joinType;

    public Join(String baseTable, String refTable, String[] baseColumns, String[] refColumns, int joinType)
    {
        this(baseTable, refTable, baseColumns, refColumns, baseTable, refTable, joinType);
    }

    public Join(Table baseTable, Table refTable, String[] baseColumns, String[] refColumns, int joinType)
    {
        this(baseTable.getTableName(), refTable.getTableName(), baseColumns, refColumns, baseTable.getTableAlias(), refTable.getTableAlias(), joinType);
    }

    public Join(String baseTable, String refTable, String[] baseColumns, String[] refColumns, String baseAlias, String refAlias, int joinType)
    {
        if(baseColumns.length != refColumns.length)
        {
            throw new QueryConstructionException("join columns differ in number: " + baseTable + " " + refTable);
        }
        this.baseTable = baseTable;
        this.refTable = refTable;
        this.baseColumns = baseColumns;
        this.refColumns = refColumns;
        this.baseAlias = baseAlias == null ? baseTable : baseAlias;
        this.refAlias = refAlias == null ? refTable : refAlias;
        this.joinType = joinType;
    }

    public String getBaseTableName()
    {
        return baseTable;
    }

    public String getReferencedTableName()
    {
        return refTable;
    }

    public String getBaseTableAlias()
    {
        return baseAlias;
    }

    public String getReferencedTableAlias()
    {
        return refAlias;
    }

    public String getBaseTableColumn(int i)
    {
        return baseColumns[i];
    }

    public String getReferencedTableColumn(int i)
    {
        return refColumns[i];
    }

    public int getNumberOfColumns()
    {
        return baseColumns.length;
    }

    public int getJoinType()
    {
        return joinType;
    }
}
