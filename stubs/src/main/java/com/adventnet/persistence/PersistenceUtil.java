// Stand-in for the maker's framework class (not available): table order by foreign keys.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PersistenceUtil
{
    /** The table names with each master table before the tables that refer to it. */
    public static List sortTables(List tableNames)
    {
        List sorted = new ArrayList();
        List left = new ArrayList(tableNames);
        while(!left.isEmpty())
        {
            boolean moved = false;
            for(Object o : new ArrayList(left))
            {
                TableDefinition td = MetaDataUtil.getTableDefinitionByName((String) o);
                boolean ready = true;
                for(Object f : td == null ? new ArrayList() : td.getForeignKeyList())
                {
                    String master = ((ForeignKeyDefinition) f).getMasterTableName();
                    for(Object l : left)
                    {
                        ready &= l == o || !((String) l).equalsIgnoreCase(master);
                    }
                }
                if(ready)
                {
                    sorted.add(o);
                    left.remove(o);
                    moved = true;
                }
            }
            if(!moved)
            {
                sorted.addAll(left);
                break;
            }
        }
        return sorted;
    }
}
