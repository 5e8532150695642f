// Stand-in for the maker's framework class (not available): the primary key of a table.
package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.List;

public class PrimaryKeyDefinition implements java.io.Serializable
{
    String name;
    final List columns = new ArrayList();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void addColumnName(String column)
    {
        columns.add(column);
    }

    public List getColumnList()
    {
        return columns;
    }
}
