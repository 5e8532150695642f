// Stand-in for the maker's framework class (not available): a named group of table definitions.
package com.adventnet.db.persistence.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataDictionary implements java.io.Serializable
{
    final String name;
    final Map<String, TableDefinition> tables = new LinkedHashMap<>();

    public DataDictionary(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void addTableDefinition(TableDefinition def)
    {
        tables.put(def.getTableName().toLowerCase(), def);
    }

    public TableDefinition getTableDefinitionByName(String tableName)
    {
        return tables.get(tableName.toLowerCase());
    }

    public List getTableDefinitions()
    {
        return new ArrayList(tables.values());
    }
}
