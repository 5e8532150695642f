// Stand-in for the maker's framework class (not available): the cached objects by key, with the tables each rests on.
package com.adventnet.persistence.cache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataObjectCache
{
    final Map<Object, Object> values = new ConcurrentHashMap<>();
    final Map<Object, List> tables = new ConcurrentHashMap<>();

    public Object get(Object key)
    {
        return values.get(key);
    }

    public void put(Object key, Object value, List tableNames)
    {
        values.put(key, value);
        if(tableNames != null)
        {
            tables.put(key, tableNames);
        }
        else
        {
            tables.remove(key);
        }
    }

    public Object remove(Object key)
    {
        tables.remove(key);
        return values.remove(key);
    }

    /** Drops every entry that rests on one of the tables. */
    public void removeForTables(List tableNames)
    {
        for(Map.Entry<Object, List> e : tables.entrySet())
        {
            for(Object t : tableNames)
            {
                if(e.getValue().stream().anyMatch(x -> String.valueOf(x).equalsIgnoreCase(String.valueOf(t))))
                {
                    remove(e.getKey());
                    break;
                }
            }
        }
    }

    public int size()
    {
        return values.size();
    }

    public Map<Object, Object> entries()
    {
        return values;
    }
}
