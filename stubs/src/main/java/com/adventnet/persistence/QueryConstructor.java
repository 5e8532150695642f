// Stand-in for the maker's framework class (not available): builds select queries over tables joined by their
// foreign keys (from the catalogue). A personality is taken to be its dominant table.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;

import java.util.ArrayList;
import java.util.List;

public class QueryConstructor
{
    /** All columns of the tables; table i (i > 0) joins an earlier one, left-joined where leftJoins[i]. */
    public static SelectQuery get(List tableNames, boolean[] leftJoins, Criteria criteria)
    {
        SelectQuery q = new SelectQueryImpl(Table.getTable((String) tableNames.get(0)));
        q.addSelectColumn(Column.getColumn(null, "*"));
        List<String> joined = new ArrayList<>();
        joined.add((String) tableNames.get(0));
        for(int i = 1; i < tableNames.size(); i++)
        {
            String t = (String) tableNames.get(i);
            q.addJoin(joinTo(joined, t, leftJoins != null && leftJoins[i] ? Join.LEFT_JOIN : Join.INNER_JOIN));
            joined.add(t);
        }
        q.setCriteria(criteria);
        return q;
    }

    public static SelectQuery getForPersonality(String personality, Criteria criteria)
    {
        List l = new ArrayList();
        l.add(personality);
        return get(l, null, criteria);
    }

    private static Join joinTo(List<String> joined, String table, int type)
    {
        for(String t : joined)
        {
            List fks = MetaDataUtil.getForeignKeys(t, table);
            if(fks != null)
            {
                ForeignKeyDefinition fk = (ForeignKeyDefinition) fks.get(0);
                String[] local = (String[]) fk.getFkColumns().toArray(new String[0]);
                String[] ref = (String[]) fk.getFkRefColumns().toArray(new String[0]);
                boolean tIsSlave = fk.getSlaveTableName().equalsIgnoreCase(t);
                return new Join(t, table, tIsSlave ? local : ref, tIsSlave ? ref : local, type);
            }
        }
        throw new DataAccessException("no foreign key joins " + table + " to " + joined);
    }
}
