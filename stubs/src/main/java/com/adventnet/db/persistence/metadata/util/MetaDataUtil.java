// Stand-in for the maker's framework class (not available): table definitions read from the PostgreSQL catalogue
// of the current schema. Names match case-insensitively; column names are given in upper case, as the code names them.
package com.adventnet.db.persistence.metadata.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueKeyDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaDataUtil
{
    private static final Map<String, TableDefinition> CACHE = new ConcurrentHashMap<>();

    private static final String FK_SQL = "SELECT c.conname, cl.relname, cl2.relname, a1.attname, a2.attname, c.confdeltype"
        + " FROM pg_constraint c JOIN pg_class cl ON cl.oid = c.conrelid JOIN pg_class cl2 ON cl2.oid = c.confrelid"
        + " JOIN pg_namespace n ON n.oid = cl.relnamespace"
        + " CROSS JOIN LATERAL unnest(c.conkey, c.confkey) WITH ORDINALITY AS k(l, r, ord)"
        + " JOIN pg_attribute a1 ON a1.attrelid = c.conrelid AND a1.attnum = k.l"
        + " JOIN pg_attribute a2 ON a2.attrelid = c.confrelid AND a2.attnum = k.r"
        + " WHERE c.contype = 'f' AND n.nspname = current_schema() AND %s = lower(?) ORDER BY c.conname, k.ord";

    /** The definition of a table, or null when the database has no such table. */
    public static TableDefinition getTableDefinitionByName(String tableName)
    {
        if(tableName == null)
        {
            return null;
        }
        TableDefinition td = CACHE.get(tableName.toLowerCase());
        if(td == null)
        {
            try
            {
                td = read(tableName);
            }
            catch(SQLException e)
            {
                throw new IllegalStateException("cannot read the definition of " + tableName + ": " + e.getMessage(), e);
            }
            if(td != null)
            {
                CACHE.put(tableName.toLowerCase(), td);
            }
        }
        return td;
    }

    public static void removeTableDefinition(String tableName)
    {
        CACHE.remove(tableName.toLowerCase());
    }

    /** The column's name when the table has it, else null. */
    public static String getDefinedColumnName(String tableName, String columnName)
    {
        TableDefinition td = getTableDefinitionByName(tableName);
        ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName(columnName);
        return cd == null ? null : cd.getColumnName();
    }

    /** The foreign keys between two tables, either way round; null when there are none. */
    public static List getForeignKeys(String table1, String table2)
    {
        List l = new ArrayList();
        collect(table1, table2, l);
        if(!table1.equalsIgnoreCase(table2))
        {
            collect(table2, table1, l);
        }
        return l.isEmpty() ? null : l;
    }

    private static void collect(String slave, String master, List into)
    {
        TableDefinition td = getTableDefinitionByName(slave);
        if(td == null)
        {
            return;
        }
        for(Object o : td.getForeignKeyList())
        {
            ForeignKeyDefinition fk = (ForeignKeyDefinition) o;
            if(fk.getMasterTableName().equalsIgnoreCase(master))
            {
                into.add(fk.named(slave, master));
            }
        }
    }

    /** The master table of the foreign key between two tables, or null. */
    public static String getMasterTableName(String table1, String table2)
    {
        List fks = getForeignKeys(table1, table2);
        return fks == null ? null : ((ForeignKeyDefinition) fks.get(0)).getMasterTableName();
    }

    /** The foreign keys of other tables that refer to this table's column. */
    public static List getReferringForeignKeyDefinitions(String tableName, String columnName)
    {
        List l = new ArrayList();
        try
        {
            for(ForeignKeyDefinition fk : foreignKeys("cl2.relname", tableName))
            {
                if(columnName == null || containsIgnoreCase(fk.getFkRefColumns(), columnName))
                {
                    l.add(fk);
                }
            }
        }
        catch(SQLException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return l;
    }

    private static boolean containsIgnoreCase(List names, String name)
    {
        for(Object o : names)
        {
            if(name.equalsIgnoreCase((String) o))
            {
                return true;
            }
        }
        return false;
    }

    private static TableDefinition read(String tableName) throws SQLException
    {
        try(Connection c = RelationalAPI.getInstance().getConnection())
        {
            TableDefinition td = new TableDefinition();
            td.setTableName(tableName);
            try(PreparedStatement ps = c.prepareStatement("SELECT column_name, data_type, is_nullable, column_default, character_maximum_length"
                + " FROM information_schema.columns WHERE table_schema = current_schema() AND table_name = lower(?) ORDER BY ordinal_position"))
            {
                ps.setString(1, tableName);
                try(ResultSet rs = ps.executeQuery())
                {
                    while(rs.next())
                    {
                        ColumnDefinition cd = new ColumnDefinition();
                        cd.setTableName(tableName);
                        cd.setColumnName(rs.getString(1).toUpperCase());
                        cd.setDataType(type(rs.getString(2)));
                        cd.setNullable("YES".equals(rs.getString(3)));
                        String def = rs.getString(4);
                        cd.setGenerated(def != null && def.startsWith("nextval("));
                        cd.setDefaultValue(def);
                        cd.setMaxLength(rs.getObject(5) == null ? -1 : rs.getInt(5));
                        td.addColumnDefinition(cd);
                    }
                }
            }
            if(td.getColumnList().isEmpty())
            {
                return null;
            }
            try(PreparedStatement ps = c.prepareStatement("SELECT tc.constraint_name, tc.constraint_type, k.column_name"
                + " FROM information_schema.table_constraints tc JOIN information_schema.key_column_usage k"
                + " ON k.constraint_name = tc.constraint_name AND k.table_schema = tc.table_schema AND k.table_name = tc.table_name"
                + " WHERE tc.table_schema = current_schema() AND tc.table_name = lower(?) AND tc.constraint_type IN ('PRIMARY KEY', 'UNIQUE')"
                + " ORDER BY tc.constraint_name, k.ordinal_position"))
            {
                ps.setString(1, tableName);
                try(ResultSet rs = ps.executeQuery())
                {
                    UniqueKeyDefinition uk = null;
                    while(rs.next())
                    {
                        String column = rs.getString(3).toUpperCase();
                        if("PRIMARY KEY".equals(rs.getString(2)))
                        {
                            if(td.getPrimaryKey() == null)
                            {
                                PrimaryKeyDefinition pk = new PrimaryKeyDefinition();
                                pk.setName(rs.getString(1));
                                td.setPrimaryKey(pk);
                            }
                            td.getPrimaryKey().addColumnName(column);
                            td.getColumnDefinitionByName(column).setKey(true);
                        }
                        else
                        {
                            if(uk == null || !uk.getName().equals(rs.getString(1)))
                            {
                                uk = new UniqueKeyDefinition();
                                uk.setName(rs.getString(1));
                                td.addUniqueKey(uk);
                            }
                            uk.addColumnName(column);
                        }
                    }
                }
            }
            for(ForeignKeyDefinition fk : foreignKeys("cl.relname", tableName))
            {
                fk.setSlaveTableName(tableName);
                td.addForeignKey(fk);
            }
            return td;
        }
    }

    private static List<ForeignKeyDefinition> foreignKeys(String side, String tableName) throws SQLException
    {
        List<ForeignKeyDefinition> l = new ArrayList<>();
        try(Connection c = RelationalAPI.getInstance().getConnection(); PreparedStatement ps = c.prepareStatement(String.format(FK_SQL, side)))
        {
            ps.setString(1, tableName);
            try(ResultSet rs = ps.executeQuery())
            {
                ForeignKeyDefinition fk = null;
                while(rs.next())
                {
                    if(fk == null || !fk.getName().equals(rs.getString(1)))
                    {
                        fk = new ForeignKeyDefinition();
                        fk.setName(rs.getString(1));
                        fk.setSlaveTableName(rs.getString(2));
                        fk.setMasterTableName(rs.getString(3));
                        String del = rs.getString(6);
                        fk.setConstraints("c".equals(del) ? ForeignKeyDefinition.ON_DELETE_CASCADE : "n".equals(del) ? ForeignKeyDefinition.ON_DELETE_SET_NULL : ForeignKeyDefinition.ON_DELETE_RESTRICT);
                        l.add(fk);
                    }
                    ForeignKeyColumnDefinition fc = new ForeignKeyColumnDefinition();
                    ColumnDefinition local = new ColumnDefinition();
                    local.setTableName(rs.getString(2));
                    local.setColumnName(rs.getString(4).toUpperCase());
                    ColumnDefinition ref = new ColumnDefinition();
                    ref.setTableName(rs.getString(3));
                    ref.setColumnName(rs.getString(5).toUpperCase());
                    fc.setLocalColumnDefinition(local);
                    fc.setReferencedColumnDefinition(ref);
                    fk.addForeignKeyColumns(fc);
                }
            }
        }
        return l;
    }

    private static String type(String pgType)
    {
        switch(pgType)
        {
            case "bigint": return "BIGINT";
            case "integer": return "INTEGER";
            case "smallint": return "TINYINT";
            case "boolean": return "BOOLEAN";
            case "character varying": case "character": case "text": return "CHAR";
            case "timestamp without time zone": case "timestamp with time zone": return "TIMESTAMP";
            case "date": return "DATE";
            case "time without time zone": return "TIME";
            case "double precision": return "DOUBLE";
            case "real": return "FLOAT";
            case "numeric": return "DECIMAL";
            case "bytea": return "BLOB";
            default: return pgType.toUpperCase();
        }
    }
}
