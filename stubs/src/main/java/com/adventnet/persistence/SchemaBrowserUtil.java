// Stand-in for the maker's framework class (not available): data dictionaries. No modules are kept: every
// dictionary holds all tables of the database's current schema.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SchemaBrowserUtil
{
    public static DataDictionary getDataDictionary(String name)
    {
        DataDictionary dd = new DataDictionary(name);
        try(Connection c = RelationalAPI.getInstance().getConnection(); Statement st = c.createStatement();
            ResultSet rs = st.executeQuery("SELECT table_name FROM information_schema.tables WHERE table_schema = current_schema() AND table_type = 'BASE TABLE' ORDER BY table_name"))
        {
            while(rs.next())
            {
                TableDefinition td = MetaDataUtil.getTableDefinitionByName(rs.getString(1));
                if(td != null)
                {
                    dd.addTableDefinition(td);
                }
            }
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e);
        }
        return dd;
    }

    /** Definitions are read from the catalogue when asked for; nothing to load ahead. */
    public static void loadAllDDs()
    {
    }
}
