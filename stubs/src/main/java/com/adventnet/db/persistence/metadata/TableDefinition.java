// Stand-in for the maker's framework class (not available): a table's columns and keys, read from the database
// catalogue (MetaDataUtil) or built by the code to create a table.
package com.adventnet.db.persistence.metadata;

import com.adventnet.ds.query.SQLBuilder;

import java.util.ArrayList;
import java.util.List;

public class TableDefinition implements java.io.Serializable
{
    String tableName;
    final List<ColumnDefinition> columns = new ArrayList<>();
    PrimaryKeyDefinition primaryKey;
    final List<ForeignKeyDefinition> foreignKeys = new ArrayList<>();
    final List<UniqueKeyDefinition> uniqueKeys = new ArrayList<>();

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public void addColumnDefinition(ColumnDefinition c)
    {
        if(c.getTableName() == null)
        {
            c.setTableName(tableName);
        }
        columns.add(c);
    }

    public List getColumnList()
    {
        return columns;
    }

    public List getColumnNames()
    {
        List l = new ArrayList();
        for(ColumnDefinition c : columns)
        {
            l.add(c.getColumnName());
        }
        return l;
    }

    public ColumnDefinition getColumnDefinitionByName(String name)
    {
        for(ColumnDefinition c : columns)
        {
            if(c.getColumnName().equalsIgnoreCase(name))
            {
                return c;
            }
        }
        return null;
    }

    public boolean hasColumn(String name)
    {
        return getColumnDefinitionByName(name) != null;
    }

    public String getColumnType(String name)
    {
        ColumnDefinition c = getColumnDefinitionByName(name);
        return c == null ? null : c.getDataType();
    }

    public PrimaryKeyDefinition getPrimaryKey()
    {
        return primaryKey;
    }

    public void setPrimaryKey(PrimaryKeyDefinition primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public void addForeignKey(ForeignKeyDefinition fk)
    {
        if(fk.getSlaveTableName() == null)
        {
            fk.setSlaveTableName(tableName);
        }
        foreignKeys.add(fk);
    }

    public List getForeignKeyList()
    {
        return foreignKeys;
    }

    public void addUniqueKey(UniqueKeyDefinition uk)
    {
        uniqueKeys.add(uk);
    }

    public List getUniqueKeys()
    {
        return uniqueKeys;
    }

    /** CREATE TABLE text for this definition; a lone BIGINT key column is generated (BIGSERIAL). */
    public String toCreateSQL()
    {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(SQLBuilder.id(tableName)).append(" (");
        List pk = primaryKey == null ? new ArrayList() : primaryKey.getColumnList();
        for(int i = 0; i < columns.size(); i++)
        {
            ColumnDefinition c = columns.get(i);
            boolean serial = pk.size() == 1 && c.getColumnName().equalsIgnoreCase((String) pk.get(0)) && "BIGINT".equalsIgnoreCase(c.getDataType()) && foreignKeyOf(c.getColumnName()) == null;
            sb.append(i > 0 ? ", " : "").append(SQLBuilder.id(c.getColumnName())).append(' ').append(serial ? "BIGSERIAL" : c.sqlType());
            if(!c.isNullable())
            {
                sb.append(" NOT NULL");
            }
        }
        if(!pk.isEmpty())
        {
            sb.append(", PRIMARY KEY (").append(ids(pk)).append(')');
        }
        for(ForeignKeyDefinition fk : foreignKeys)
        {
            sb.append(", FOREIGN KEY (").append(ids(fk.getFkColumns())).append(") REFERENCES ").append(SQLBuilder.id(fk.getMasterTableName()));
            sb.append(" (").append(ids(fk.getFkRefColumns())).append(')');
            sb.append(fk.getConstraints() == ForeignKeyDefinition.ON_DELETE_CASCADE ? " ON DELETE CASCADE" : fk.getConstraints() == ForeignKeyDefinition.ON_DELETE_SET_NULL ? " ON DELETE SET NULL" : "");
        }
        for(UniqueKeyDefinition uk : uniqueKeys)
        {
            sb.append(", UNIQUE (").append(ids(uk.getColumns())).append(')');
        }
        return sb.append(')').toString();
    }

    private ForeignKeyDefinition foreignKeyOf(String column)
    {
        for(ForeignKeyDefinition fk : foreignKeys)
        {
            for(Object o : fk.getFkColumns())
            {
                if(column.equalsIgnoreCase((String) o))
                {
                    return fk;
                }
            }
        }
        return null;
    }

    private static String ids(List names)
    {
        StringBuilder sb = new StringBuilder();
        for(Object o : names)
        {
            sb.append(sb.length() > 0 ? ", " : "").append(SQLBuilder.id((String) o));
        }
        return sb.toString();
    }
}
