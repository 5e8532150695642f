// Stand-in for the maker's framework class (not available): a foreign key from a slave table to a master table.
package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.List;

public class ForeignKeyDefinition implements java.io.Serializable
{
    public static final int ON_DELETE_RESTRICT = 0;
    public static final int ON_DELETE_CASCADE = 1;
    public static final int ON_DELETE_SET_NULL = 2;

    String name;
    String slaveTableName;
    String masterTableName;
    int constraints;
    boolean bidirectional;
    final List<ForeignKeyColumnDefinition> columns = new ArrayList<>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSlaveTableName()
    {
        return slaveTableName;
    }

    public void setSlaveTableName(String slaveTableName)
    {
        this.slaveTableName = slaveTableName;
    }

    public String getMasterTableName()
    {
        return masterTableName;
    }

    public void setMasterTableName(String masterTableName)
    {
        this.masterTableName = masterTableName;
    }

    public int getConstraints()
    {
        return constraints;
    }

    public void setConstraints(int constraints)
    {
        this.constraints = constraints;
    }

    public boolean isBidirectional()
    {
        return bidirectional;
    }

    public void setBidirectional(boolean bidirectional)
    {
        this.bidirectional = bidirectional;
    }

    public void addForeignKeyColumns(ForeignKeyColumnDefinition column)
    {
        columns.add(column);
    }

    public List getForeignKeyColumns()
    {
        return columns;
    }

    /** This key with the table names written as the caller gives them. */
    public ForeignKeyDefinition named(String slave, String master)
    {
        ForeignKeyDefinition fk = new ForeignKeyDefinition();
        fk.name = name;
        fk.slaveTableName = slave;
        fk.masterTableName = master;
        fk.constraints = constraints;
        fk.bidirectional = bidirectional;
        fk.columns.addAll(columns);
        return fk;
    }

    /** The local column names. */
    public List getFkColumns()
    {
        List l = new ArrayList();
        for(ForeignKeyColumnDefinition c : columns)
        {
            l.add(c.getLocalColumnDefinition().getColumnName());
        }
        return l;
    }

    /** The referenced column names of the master table. */
    public List getFkRefColumns()
    {
        List l = new ArrayList();
        for(ForeignKeyColumnDefinition c : columns)
        {
            l.add(c.getReferencedColumnDefinition().getColumnName());
        }
        return l;
    }
}
