// Stand-in for the maker's framework class (not available): an in-memory cache of values by key; DataObjects are
// handed out as copies (unless the caller asks for the shared one).
package com.adventnet.persistence.cache;

import com.adventnet.persistence.DataObject;

import java.util.List;
import java.util.Map;

public class CacheRepositoryImpl
{
    private DataObjectCache dataObjectCache = new DataObjectCache();
    private final boolean cloning = true;

    public Object addToCache(Object key, Object value, List tableNames)
    {
        if(value == null)
        {
            return dataObjectCache.remove(key);
        }
        dataObjectCache.put(key, value, tableNames);
        return value;
    }

    public Object getFromCache(Object key)
    {
        return getFromCache(key, null, cloning);
    }

    public Object getFromCache(Object key, List tableNames, boolean cloneData)
    {
        Object v = dataObjectCache.get(key);
        if(cloneData && v instanceof DataObject)
        {
            return ((DataObject) v).clone();
        }
        return v;
    }

    public void removeCachedData(Object key)
    {
        dataObjectCache.remove(key);
    }

    /** Drops what rests on these tables (after they were written). */
    public void removeCachedDataForTables(List tableNames)
    {
        dataObjectCache.removeForTables(tableNames);
    }

    public boolean getCloningStatus()
    {
        return cloning;
    }

    /** The keys (and with details, the values) held. */
    public Object getCacheSummary(boolean withValues, boolean withKeys)
    {
        StringBuilder sb = new StringBuilder("Cache entries: ").append(dataObjectCache.size()).append('\n');
        if(withKeys || withValues)
        {
            for(Map.Entry<Object, Object> e : dataObjectCache.entries().entrySet())
            {
                sb.append(e.getKey());
                if(withValues)
                {
                    sb.append(" = ").append(e.getValue());
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
