// Stand-in for the maker's framework class (not available): select queries kept in the database, one row of table
// SelectQuery (QUERYID generated, QUERY the serialized query) each.
package com.adventnet.ds.query.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class QueryUtil
{
    public static final String TABLE = "SelectQuery";

    /** Adds the query's row to the DataObject; its QUERYID is known once the row is added. */
    public static Row addSelectQueryIntoDO(SelectQuery query, DataObject dataObject)
    {
        Row r = new Row(TABLE);
        try(ByteArrayOutputStream b = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(b))
        {
            out.writeObject(query);
            out.flush();
            r.set("QUERY", Base64.getEncoder().encodeToString(b.toByteArray()));
        }
        catch(IOException e)
        {
            throw new DataAccessException(e);
        }
        dataObject.addRow(r);
        return r;
    }

    public static SelectQuery getSelectQuery(long queryId)
    {
        DataObject d = DataAccess.get(TABLE, new Criteria(Column.getColumn(TABLE, "QUERYID"), queryId, QueryConstants.EQUAL));
        if(d.isEmpty())
        {
            throw new DataAccessException("no select query " + queryId);
        }
        byte[] bytes = Base64.getDecoder().decode((String) d.getFirstValue(TABLE, "QUERY"));
        try(ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)))
        {
            return (SelectQuery) in.readObject();
        }
        catch(IOException | ClassNotFoundException e)
        {
            throw new DataAccessException(e);
        }
    }
}
