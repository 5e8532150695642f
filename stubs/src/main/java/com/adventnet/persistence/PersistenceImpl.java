// Stand-in for the maker's framework class (not available): the Persistence on PostgreSQL through RelationalAPI.
// Every read funnels into get(SelectQuery); every call runs through the interceptor chain (addInterceptor), whose
// last link does the work; listeners (addListener) hear of each write after it is committed, and the cache drops
// what rests on the tables written.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.AlterTableQuery;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DerivedColumn;
import com.adventnet.ds.query.Function;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SQLBuilder;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.interceptor.PersistenceInterceptor;
import com.adventnet.persistence.interceptor.PersistenceRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PersistenceImpl implements Persistence
{
    private static final PersistenceImpl INSTANCE = new PersistenceImpl();
    private static final List<Consumer<OperationInfo>> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile PersistenceInterceptor chain;
    private static volatile boolean configured;

    public static PersistenceImpl getInstance()
    {
        return INSTANCE;
    }

    /** Puts an interceptor at the head of the chain; it passes requests on with its next interceptor. */
    public static synchronized void addInterceptor(PersistenceInterceptor interceptor)
    {
        interceptor.setNextInterceptor(chain == null ? new Worker() : chain);
        chain = interceptor;
    }

    /** Tells the listener of every write once it is committed. */
    public static void addListener(Consumer<OperationInfo> listener)
    {
        LISTENERS.add(listener);
    }

    /** On first use, the interceptors that conf/persistence-interceptors.conf of the server home names, one class a line. */
    private static synchronized void configure()
    {
        if(configured)
        {
            return;
        }
        configured = true;
        java.io.File conf = new java.io.File(System.getProperty("server.home", "."), "conf/persistence-interceptors.conf");
        try
        {
            for(String line : conf.exists() ? java.nio.file.Files.readAllLines(conf.toPath()) : new ArrayList<String>())
            {
                if(!line.trim().isEmpty() && !line.trim().startsWith("#"))
                {
                    addInterceptor((PersistenceInterceptor) Class.forName(line.trim()).getDeclaredConstructor().newInstance());
                }
            }
        }
        catch(Exception e)
        {
            throw new DataAccessException("cannot set up the interceptors of " + conf + ": " + e, e);
        }
    }

    private Object run(String operation, Object... args)
    {
        if(!configured)
        {
            configure();
        }
        PersistenceRequest request = new PersistenceRequest(operation, args);
        PersistenceInterceptor head = chain;
        return head == null ? new Worker().process(request) : head.process(request);
    }

    /** The last link of the chain: does the call. */
    static class Worker implements PersistenceInterceptor
    {
        public Object process(PersistenceRequest request)
        {
            Object[] a = request.getArguments();
            switch(request.getOperation())
            {
                case "get": return INSTANCE.select((SelectQuery) a[0]);
                case "add":
                case "update": return INSTANCE.write((DataObject) a[0]);
                case "updateQuery": return INSTANCE.updateQuery((UpdateQuery) a[0]);
                case "delete": return INSTANCE.deleteWhere((String) a[0], (Criteria) a[1]);
                default: throw new DataAccessException("unknown operation " + request.getOperation());
            }
        }

        public void setNextInterceptor(PersistenceInterceptor next)
        {
        }

        public String getInterceptorName()
        {
            return "DB";
        }

        public void setBeanConfiguration(DataObject beanDO)
        {
        }

        public void cleanup()
        {
        }
    }

    public DataObject constructDataObject()
    {
        return new WritableDataObject();
    }

    // ---- reads ----

    public DataObject get(SelectQuery query)
    {
        return (DataObject) run("get", query);
    }

    public DataObject get(String tableName, Criteria criteria)
    {
        return get(Arrays.asList(tableName), null, criteria);
    }

    public DataObject get(String tableName, Row instance)
    {
        return get(tableName, criteria(instance));
    }

    public DataObject get(String tableName, List instances)
    {
        return get(tableName, criteria(instances));
    }

    public DataObject get(List tableNames, Criteria criteria)
    {
        return get(tableNames, null, criteria);
    }

    public DataObject get(List tableNames, Row instance)
    {
        return get(tableNames, null, criteria(instance));
    }

    public DataObject get(List tableNames, List instances)
    {
        return get(tableNames, null, criteria(instances));
    }

    /** All columns of the tables, the first joined to the others through foreign keys (optional ones left-joined). */
    public DataObject get(List tableNames, List optionalTableNames, Criteria criteria)
    {
        List all = new ArrayList(tableNames);
        if(optionalTableNames != null)
        {
            for(Object o : optionalTableNames)
            {
                if(!all.contains(o))
                {
                    all.add(o);
                }
            }
        }
        boolean[] left = new boolean[all.size()];
        for(int i = 0; i < left.length; i++)
        {
            left[i] = !tableNames.contains(all.get(i));
        }
        return get(QueryConstructor.get(all, left, criteria));
    }

    /** Criteria for the values set in a row. */
    static Criteria criteria(Row r)
    {
        Criteria c = null;
        for(Object o : r.getValues().entrySet())
        {
            Map.Entry e = (Map.Entry) o;
            Criteria one = new Criteria(Column.getColumn(r.getTableName(), (String) e.getKey()), e.getValue(), QueryConstants.EQUAL);
            c = c == null ? one : c.and(one);
        }
        return c;
    }

    private static Criteria criteria(List rows)
    {
        Criteria c = null;
        for(Object o : rows)
        {
            Criteria one = criteria((Row) o);
            c = c == null ? one : c.or(one);
        }
        return c;
    }

    public DataObject getForPersonality(String personality, Criteria criteria)
    {
        return personality(personality, null, criteria);
    }

    public DataObject getForPersonality(String personality, Row instance)
    {
        return personality(personality, instance.getOriginalTableName(), criteria(instance));
    }

    /**
     * A personality: its dominant table, joined to the table that the condition is on, with the tables that
     * refer to either by a foreign key (left-joined, so that those without rows are left out).
     */
    private DataObject personality(String personality, String conditionTable, Criteria criteria)
    {
        if(MetaDataUtil.getTableDefinitionByName(personality) == null && criteria != null && criteria.getColumn() != null)
        {
            // A personality that names no table (AccountInfo) is led by the table its condition is on.
            personality = criteria.getColumn().getTableAlias();
        }
        List tables = new ArrayList(Arrays.asList(personality));
        if(conditionTable != null && !conditionTable.equalsIgnoreCase(personality))
        {
            tables.add(conditionTable);
        }
        List optional = new ArrayList();
        for(Object t : new ArrayList(tables))
        {
            for(Object o : MetaDataUtil.getReferringForeignKeyDefinitions((String) t, null))
            {
                String slave = ((ForeignKeyDefinition) o).getSlaveTableName();
                if(!tables.stream().anyMatch(n -> slave.equalsIgnoreCase((String) n)) && !optional.contains(slave))
                {
                    optional.add(slave);
                }
            }
        }
        return get(tables, optional, criteria);
    }

    public DataObject getForPersonality(String personality, List instances)
    {
        return get(personality, instances);
    }

    public DataObject getForPersonalities(List personalities, Criteria criteria)
    {
        return get(personalities, criteria);
    }

    public DataObject getForPersonalities(List personalities, Row instance)
    {
        return get(personalities, instance);
    }

    public DataObject getForPersonalities(List personalities, List instances)
    {
        return get(personalities, instances);
    }

    public DataObject getForPersonalities(List personalities, List deepRetrieved, Criteria criteria)
    {
        return get(personalities, deepRetrieved, criteria);
    }

    public DataObject getForPersonalities(List personalities, List deepRetrieved, Row instance)
    {
        return get(personalities, deepRetrieved, criteria(instance));
    }

    public DataObject getForPersonalities(List personalities, List deepRetrieved, List instances)
    {
        return get(personalities, deepRetrieved, criteria(instances));
    }

    public DataObject getPrimaryKeys(String tableName, Criteria criteria)
    {
        SelectQuery q = new SelectQueryImpl(Table.getTable(tableName));
        for(Object o : definition(tableName).getPrimaryKey().getColumnList())
        {
            q.addSelectColumn(Column.getColumn(tableName, (String) o));
        }
        q.setCriteria(criteria);
        return get(q);
    }

    public DataObject getCompleteData(Row row)
    {
        return get(row.getOriginalTableName(), row);
    }

    public List getPersonalities(Row instance)
    {
        return new ArrayList(Arrays.asList(instance.getOriginalTableName()));
    }

    public List getDominantPersonalities(Row instance)
    {
        return getPersonalities(instance);
    }

    public boolean isInstanceOf(Row instance, String personality)
    {
        return instance.getOriginalTableName().equalsIgnoreCase(personality);
    }

    public boolean isInstanceOf(Row instance, List personalities)
    {
        for(Object o : personalities)
        {
            if(isInstanceOf(instance, (String) o))
            {
                return true;
            }
        }
        return false;
    }

    private static TableDefinition definition(String table)
    {
        TableDefinition td = MetaDataUtil.getTableDefinitionByName(table);
        if(td == null)
        {
            throw new DataAccessException("no table " + table);
        }
        return td;
    }

    /** The one query path: runs the query and splits each result row into rows per table alias. */
    DataObject select(SelectQuery query)
    {
        SelectQuery q = (SelectQuery) query.clone();
        List<String[]> cols = new ArrayList<>();
        List<Column> select = new ArrayList<>();
        for(Object o : query.getSelectColumns())
        {
            Column c = (Column) o;
            if(c instanceof Function && c.getTableAlias() != null && c.getColumnName() != null)
            {
                // a function named as a column of a table of the query (COUNT(...) as DynamicNotifications.DYNAMICNOTIFICATIONID)
                // gives that column its value; counts come as Integer
                for(Object t : query.getTableList())
                {
                    if(((Table) t).getTableAlias().equalsIgnoreCase(c.getTableAlias()))
                    {
                        cols.add(new String[]{((Table) t).getTableAlias(), ((Table) t).getTableName(), c.getColumnName(), ((Function) c).getFunctionName()});
                        select.add(c);
                    }
                }
                continue;
            }
            if(c instanceof Function || c instanceof DerivedColumn)
            {
                continue;
            }
            List<Table> tables = new ArrayList<>();
            for(Object t : query.getTableList())
            {
                Table tb = (Table) t;
                if(c.getTableAlias() == null ? "*".equals(c.getColumnName()) : tb.getTableAlias().equalsIgnoreCase(c.getTableAlias()))
                {
                    tables.add(tb);
                }
            }
            for(Table tb : tables)
            {
                List names = "*".equals(c.getColumnName()) ? definition(tb.getTableName()).getColumnNames() : Arrays.asList(c.getColumnName());
                for(Object n : names)
                {
                    cols.add(new String[]{tb.getTableAlias(), tb.getTableName(), (String) n});
                    select.add(Column.getColumn(tb.getTableAlias(), (String) n));
                }
            }
        }
        while(!q.getSelectColumns().isEmpty())
        {
            q.removeSelectColumn(0);
        }
        if(select.isEmpty())
        {
            throw new DataAccessException("no table columns selected: " + query);
        }
        q.addSelectColumns(select);
        WritableDataObject d = new WritableDataObject();
        d.joins.addAll(query.getJoins());
        Map<String, Set<Object>> seen = new LinkedHashMap<>();
        List<Object> values = new ArrayList<>();
        String sql = SQLBuilder.select(q, values);
        try(Connection c = RelationalAPI.getInstance().getConnection(); PreparedStatement ps = RelationalAPI.prepare(c, sql, values); ResultSet rs = ps.executeQuery())
        {
            while(rs.next())
            {
                Map<String, Row> rows = new LinkedHashMap<>();
                for(int i = 0; i < cols.size(); i++)
                {
                    String[] col = cols.get(i);
                    Row r = rows.computeIfAbsent(col[0].toLowerCase(), k -> new Row(col[0], col[1]));
                    Object v = rs.getObject(i + 1);
                    if(col.length > 3 && "COUNT".equalsIgnoreCase(col[3]) && v instanceof Number)
                    {
                        v = ((Number) v).intValue();
                    }
                    if(v != null || !r.has(col[2]))
                    {
                        r.set(col[2], v);
                    }
                }
                for(Row r : rows.values())
                {
                    if(r.values.values().stream().allMatch(v -> v == null))
                    {
                        continue;
                    }
                    r.stored();
                    List<Object> pk = r.pkValues();
                    Object key = pk != null ? pk : r.values;
                    if(seen.computeIfAbsent(r.getTableName().toLowerCase(), k -> new HashSet<>()).add(key))
                    {
                        d.load(r);
                    }
                }
            }
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage() + " in " + sql, e);
        }
        return d;
    }

    // ---- writes ----

    public DataObject add(DataObject dataObject)
    {
        return (DataObject) run("add", dataObject);
    }

    public DataObject update(DataObject dataObject)
    {
        return (DataObject) run("update", dataObject);
    }

    public void update(UpdateQuery query)
    {
        run("updateQuery", query);
    }

    public void delete(Criteria criteria)
    {
        run("delete", table(criteria), criteria);
    }

    public void delete(Row row)
    {
        List pk = row.pkValues() == null ? null : row.getPKColumns();
        Criteria c = null;
        for(Object o : pk != null ? pk : new ArrayList(row.getValues().keySet()))
        {
            Criteria one = new Criteria(Column.getColumn(row.getOriginalTableName(), (String) o), row.getOriginalValue((String) o), QueryConstants.EQUAL);
            c = c == null ? one : c.and(one);
        }
        run("delete", row.getOriginalTableName(), c);
    }

    private static String table(Criteria c)
    {
        while(c.getColumn() == null)
        {
            c = c.getLeftCriteria();
        }
        return c.getColumn().getTableAlias();
    }

    /** Writes the operations in one transaction (or in the thread's running one). */
    Object write(DataObject dataObject)
    {
        WritableDataObject d = (WritableDataObject) dataObject;
        if(d.operations.isEmpty())
        {
            return d;
        }
        RelationalAPI api = RelationalAPI.getInstance();
        try
        {
            boolean own = api.beginTransaction();
            boolean done = false;
            try
            {
                try(Connection c = api.getConnection())
                {
                    for(OperationInfo.Operation op : ordered(d.operations))
                    {
                        writeRow(c, op.getOperation(), op.getRow());
                    }
                }
                done = true;
            }
            finally
            {
                if(own)
                {
                    api.endTransaction(done);
                }
            }
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
        List tables = new ArrayList();
        for(OperationInfo.Operation op : d.operations)
        {
            tables.add(op.getRow().getOriginalTableName());
        }
        api.afterCommit(() -> CacheManager.tablesWritten(tables));
        if(!LISTENERS.isEmpty())
        {
            DataObject written = (DataObject) d.clone();
            api.afterCommit(() -> tell(written));
        }
        d.clearOperations();
        return d;
    }

    /**
     * The operations in the order recorded, except that within a run of inserts master tables go first, and
     * within a run of deletes the tables that refer to others go first (by foreign keys).
     */
    private static List<OperationInfo.Operation> ordered(List<OperationInfo.Operation> ops)
    {
        List<OperationInfo.Operation> out = new ArrayList<>();
        int i = 0;
        while(i < ops.size())
        {
            int kind = ops.get(i).getOperation();
            int j = i;
            while(j < ops.size() && ops.get(j).getOperation() == kind)
            {
                j++;
            }
            List<OperationInfo.Operation> run = new ArrayList<>(ops.subList(i, j));
            if(kind != Row.UPDATE && run.size() > 1)
            {
                List<String> tables = new ArrayList<>();
                for(OperationInfo.Operation op : run)
                {
                    String t = op.getRow().getOriginalTableName().toLowerCase();
                    if(!tables.contains(t))
                    {
                        tables.add(t);
                    }
                }
                List order = PersistenceUtil.sortTables(tables);
                run.sort((a, b) -> {
                    int d = order.indexOf(a.getRow().getOriginalTableName().toLowerCase()) - order.indexOf(b.getRow().getOriginalTableName().toLowerCase());
                    return kind == Row.INSERT ? d : -d;
                });
            }
            out.addAll(run);
            i = j;
        }
        return out;
    }

    private void writeRow(Connection c, int operation, Row r) throws SQLException
    {
        String table = r.getOriginalTableName();
        List<Object> values = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if(operation == Row.INSERT)
        {
            StringBuilder marks = new StringBuilder();
            for(Object o : r.getValues().entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                if(e.getValue() != null)
                {
                    sql.append(sql.length() > 0 ? ", " : "").append(SQLBuilder.id((String) e.getKey()));
                    marks.append(marks.length() > 0 ? ", " : "").append('?');
                    values.add(e.getValue());
                }
            }
            String text = values.isEmpty() ? "INSERT INTO " + SQLBuilder.id(table) + " DEFAULT VALUES RETURNING *"
                : "INSERT INTO " + SQLBuilder.id(table) + " (" + sql + ") VALUES (" + marks + ") RETURNING *";
            try(PreparedStatement ps = RelationalAPI.prepare(c, text, values); ResultSet rs = ps.executeQuery())
            {
                rs.next();
                for(int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                {
                    String name = rs.getMetaData().getColumnName(i);
                    r.set(r.names.getOrDefault(name, name.toUpperCase()), rs.getObject(i));
                }
            }
            return;
        }
        if(operation == Row.UPDATE)
        {
            for(Object o : r.getChangedColumns())
            {
                sql.append(sql.length() > 0 ? ", " : "").append(SQLBuilder.id((String) o)).append(" = ?");
                values.add(r.get((String) o));
            }
            if(values.isEmpty())
            {
                return;
            }
            sql.insert(0, "UPDATE " + SQLBuilder.id(table) + " SET ");
        }
        else
        {
            sql.append("DELETE FROM ").append(SQLBuilder.id(table));
        }
        sql.append(" WHERE ");
        List keys = r.pkValues() != null ? r.getPKColumns() : new ArrayList(r.original.keySet());
        for(int i = 0; i < keys.size(); i++)
        {
            String k = (String) keys.get(i);
            Object v = r.getOriginalValue(k);
            sql.append(i > 0 ? " AND " : "").append(SQLBuilder.id(k)).append(v == null ? " IS NULL" : " = ?");
            if(v != null)
            {
                values.add(v);
            }
        }
        try(PreparedStatement ps = RelationalAPI.prepare(c, sql.toString(), values))
        {
            ps.executeUpdate();
        }
    }

    private Object updateQuery(UpdateQuery q)
    {
        try
        {
            RelationalAPI.getInstance().executeUpdate(q);
            RelationalAPI.getInstance().afterCommit(() -> CacheManager.tablesWritten(Arrays.asList(q.getTableName())));
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
        return null;
    }

    /** Deletes the table's rows that match; those told of writes hear of the deleted rows. */
    private Object deleteWhere(String table, Criteria c)
    {
        List<Object> values = new ArrayList<>();
        DataObject gone = LISTENERS.isEmpty() ? null : get(table, c);
        try
        {
            RelationalAPI.getInstance().execute(SQLBuilder.delete(table, c, values), values);
            RelationalAPI.getInstance().afterCommit(() -> CacheManager.tablesWritten(Arrays.asList(table)));
            if(gone != null && !gone.isEmpty())
            {
                gone.deleteRows(table, null);
                RelationalAPI.getInstance().afterCommit(() -> tell(gone));
            }
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
        return null;
    }

    private static void tell(DataObject written)
    {
        OperationInfo info = new OperationInfo(written);
        for(Consumer<OperationInfo> l : LISTENERS)
        {
            l.accept(info);
        }
    }

    public DataObject fillGeneratedValues(DataObject dataObject)
    {
        for(Object t : dataObject.getTableNames())
        {
            dataObject.getRows((String) t).forEachRemaining(r -> fillGenerated((Row) r));
        }
        return dataObject;
    }

    /** Gives a row without its generated key the next value of the key's sequence. */
    static void fillGenerated(Row r)
    {
        TableDefinition td = r.definition();
        if(td == null)
        {
            return;
        }
        for(Object o : td.getColumnList())
        {
            ColumnDefinition cd = (ColumnDefinition) o;
            if(cd.isGenerated() && r.raw(cd.getColumnName()) == null)
            {
                try(Connection c = RelationalAPI.getInstance().getConnection(); Statement st = c.createStatement();
                    ResultSet rs = st.executeQuery("SELECT " + cd.getDefaultValue()))
                {
                    rs.next();
                    r.set(cd.getColumnName(), rs.getObject(1));
                }
                catch(SQLException e)
                {
                    throw new DataAccessException(e.getMessage(), e);
                }
            }
        }
    }

    // ---- schema ----

    public void createTable(String moduleName, TableDefinition definition)
    {
        try
        {
            RelationalAPI.getInstance().createTable(definition, null);
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
    }

    public void createTables(List definitions)
    {
        for(Object o : definitions)
        {
            createTable(null, (TableDefinition) o);
        }
    }

    public void createTables(String moduleName)
    {
        throw new DataAccessException("modules are not kept; the schema is in home/schema: " + moduleName);
    }

    public void dropTable(String tableName)
    {
        try
        {
            RelationalAPI.getInstance().dropTable(tableName, false, null);
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
    }

    public void dropTables(String moduleName)
    {
        throw new DataAccessException("modules are not kept; the schema is in home/schema: " + moduleName);
    }

    public void alterTable(AlterTableQuery query)
    {
        try
        {
            RelationalAPI.getInstance().execute(query.getSQL());
        }
        catch(SQLException e)
        {
            throw new DataAccessException(e.getMessage(), e);
        }
    }
}
