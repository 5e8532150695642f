// Stand-in for the maker's framework class (not available): a column of a query, by table alias and name.
package com.adventnet.ds.query;

import java.util.Objects;

public class Column implements Cloneable, java.io.Serializable
{
    private static final long serialVersionUID = 1L;
    String tableAlias;
    String columnName;
    String columnAlias;
    int type = java.sql.Types.OTHER;

    public Column(String tableAlias, String columnName)
    {
        this.tableAlias = tableAlias;
        this.columnName = columnName;
    }

    public Column(String tableAlias, String columnName, String columnAlias)
    {
        this(tableAlias, columnName);
        this.columnAlias = columnAlias;
    }

    public static Column getColumn(String tableAlias, String columnName)
    {
        return new Column(tableAlias, columnName);
    }

    public static Column getColumn(String tableAlias, String columnName, String columnAlias)
    {
        return new Column(tableAlias, columnName, columnAlias);
    }

    public static Column createFunction(String name, Object[] args)
    {
        return new Function(name, args);
    }

    public Column count()
    {
        return new Function("COUNT", new Object[]{this});
    }

    public Column distinct()
    {
        return new Function("DISTINCT", new Object[]{this});
    }

    public Column maximum()
    {
        return new Function("MAX", new Object[]{this});
    }

    public Column summation()
    {
        return new Function("SUM", new Object[]{this});
    }

    public String getTableAlias()
    {
        return tableAlias;
    }

    public void setTableAlias(String tableAlias)
    {
        this.tableAlias = tableAlias;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getColumnAlias()
    {
        return columnAlias != null ? columnAlias : columnName;
    }

    public void setColumnAlias(String columnAlias)
    {
        this.columnAlias = columnAlias;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof Column) || o.getClass() != getClass())
        {
            return false;
        }
        Column c = (Column) o;
        return eq(tableAlias, c.tableAlias) && eq(columnName, c.columnName) && eq(columnAlias, c.columnAlias);
    }

    static boolean eq(String a, String b)
    {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(columnName == null ? null : columnName.toLowerCase());
    }

    @Override
    public String toString()
    {
        return SQLBuilder.inline(this);
    }
}
