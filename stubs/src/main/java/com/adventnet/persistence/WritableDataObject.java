// Stand-in for the maker's framework class (not available): the DataObject.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SQLBuilder;
import com.adventnet.ds.query.SortColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WritableDataObject implements DataObject
{
    LinkedHashMap<String, List<Row>> tables = new LinkedHashMap<>();
    ArrayList<OperationInfo.Operation> operations = new ArrayList<>();
    /** The joins of the query the rows came from: they relate rows of different tables. */
    ArrayList<Join> joins = new ArrayList<>();
    boolean immutable;

    public WritableDataObject()
    {
    }

    /** From now on every change throws. */
    public void makeImmutable()
    {
        immutable = true;
    }

    private void writable()
    {
        if(immutable)
        {
            throw new DataAccessException("the DataObject cannot be changed");
        }
    }

    private List<Row> rows(String table)
    {
        List<Row> l = tables.get(table.toLowerCase());
        return l == null ? Collections.emptyList() : l;
    }

    /** Puts a read row in, without recording an operation. */
    void load(Row row)
    {
        tables.computeIfAbsent(row.getTableName().toLowerCase(), k -> new ArrayList<>()).add(row);
    }

    public void addRow(Row row)
    {
        writable();
        PersistenceImpl.fillGenerated(row);
        load(row);
        row.operationIndex = Row.INSERT;
        operations.add(new OperationInfo.Operation(Row.INSERT, row));
    }

    public void updateRow(Row row)
    {
        writable();
        Row held = findRow(row);
        if(held == null)
        {
            load(row);
            held = row;
        }
        else if(held != row)
        {
            for(Object o : row.getValues().entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                held.set((String) e.getKey(), e.getValue());
            }
        }
        if(held.operationIndex == Row.NO_OPERATION)
        {
            held.operationIndex = Row.UPDATE;
            operations.add(new OperationInfo.Operation(Row.UPDATE, held));
        }
    }

    public void deleteRow(Row row)
    {
        writable();
        Row found = findRow(row);
        Row held = found == null ? row : found;
        rows(held.getTableName()).remove(held);
        if(held.operationIndex == Row.INSERT)
        {
            operations.removeIf(op -> op.getRow() == row || op.getRow() == held);
            return;
        }
        operations.removeIf(op -> op.getRow() == held);
        held.operationIndex = Row.DELETE;
        operations.add(new OperationInfo.Operation(Row.DELETE, held));
    }

    public void deleteRows(String tableName, Criteria criteria)
    {
        for(Row r : list(getRows(tableName, criteria)))
        {
            deleteRow(r);
        }
    }

    public void set(String tableName, String columnName, Object value)
    {
        for(Row r : new ArrayList<>(rows(tableName)))
        {
            r.set(columnName, value);
            updateRow(r);
        }
    }

    public boolean containsTable(String tableName)
    {
        return !rows(tableName).isEmpty();
    }

    public boolean isEmpty()
    {
        for(List<Row> l : tables.values())
        {
            if(!l.isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    public int size(String tableName)
    {
        return rows(tableName).size();
    }

    public List getTableNames()
    {
        List l = new ArrayList();
        for(List<Row> rows : tables.values())
        {
            if(!rows.isEmpty())
            {
                l.add(rows.get(0).getTableName());
            }
        }
        return l;
    }

    public Iterator getRows(String tableName)
    {
        return new ArrayList<>(rows(tableName)).iterator();
    }

    public Iterator getRows(String tableName, Criteria criteria)
    {
        return getRows(tableName, criteria, null);
    }

    public Iterator getRows(String tableName, Row condition)
    {
        return getRows(tableName, condition, null);
    }

    /**
     * Rows of the table that satisfy the criteria. The criteria may name other tables: a row qualifies when rows of
     * those tables related to it (through the joins of the query the rows came from, the join given, or else the
     * foreign keys) satisfy it.
     */
    public Iterator getRows(String tableName, Criteria criteria, Join join)
    {
        List<Row> l = new ArrayList<>();
        Set<String> others = new LinkedHashSet<>();
        if(criteria != null)
        {
            aliases(criteria, tableName, others);
        }
        for(Row r : rows(tableName))
        {
            if(criteria == null || matchesWith(r, criteria, new ArrayList<>(others), new LinkedHashMap<>(), others.isEmpty() ? null : reachable(r, join)))
            {
                l.add(r);
            }
        }
        return l.iterator();
    }

    /** The table aliases that the criteria names besides the given table. */
    private static void aliases(Criteria c, String table, Set<String> into)
    {
        if(c.getLeftCriteria() != null)
        {
            aliases(c.getLeftCriteria(), table, into);
            aliases(c.getRightCriteria(), table, into);
            return;
        }
        for(Object o : new Object[]{c.getColumn(), c.getValue()})
        {
            if(o instanceof Column && ((Column) o).getTableAlias() != null && !((Column) o).getTableAlias().equalsIgnoreCase(table))
            {
                into.add(((Column) o).getTableAlias().toLowerCase());
            }
        }
    }

    /** Tries each combination of related rows of the other tables. */
    private static boolean matchesWith(Row r, Criteria c, List<String> others, Map<String, Row> chosen, List<Row> reach)
    {
        if(chosen.size() == others.size())
        {
            return SQLBuilder.matches(c, col -> {
                Row from = col.getTableAlias() == null ? r : chosen.getOrDefault(col.getTableAlias().toLowerCase(), r);
                return from.get(col.getColumnName());
            });
        }
        String next = others.get(chosen.size());
        boolean any = false;
        for(Row o : reach)
        {
            if(o.getTableName().equalsIgnoreCase(next))
            {
                any = true;
                chosen.put(next, o);
                if(matchesWith(r, c, others, chosen, reach))
                {
                    return true;
                }
                chosen.remove(next);
            }
        }
        if(!any)
        {
            chosen.put(next, new Row(next));
            boolean m = matchesWith(r, c, others, chosen, reach);
            chosen.remove(next);
            return m;
        }
        return false;
    }

    /**
     * Rows of the table that have the condition row's values; when the condition row is of another table, the rows
     * related to it.
     */
    public Iterator getRows(String tableName, Row condition, Join join)
    {
        List<Row> l = new ArrayList<>();
        if(condition.getTableName().equalsIgnoreCase(tableName))
        {
            for(Row r : rows(tableName))
            {
                if(r.matches(condition))
                {
                    l.add(r);
                }
            }
            return l.iterator();
        }
        Row start = findRow(condition);
        for(Row r : reachable(start == null ? condition : start, join))
        {
            if(r.getTableName().equalsIgnoreCase(tableName))
            {
                l.add(r);
            }
        }
        return l.iterator();
    }

    /** The rows of other tables that hang on the row, directly or through other rows. */
    private List<Row> reachable(Row start, Join join)
    {
        List<Row> taken = new ArrayList<>();
        taken.add(start);
        boolean grew = true;
        while(grew)
        {
            grew = false;
            for(List<Row> l : tables.values())
            {
                for(Row r : l)
                {
                    if(!r.getTableName().equalsIgnoreCase(start.getTableName()) && !containsSame(taken, r) && related(r, taken, join))
                    {
                        taken.add(r);
                        grew = true;
                    }
                }
            }
        }
        taken.remove(0);
        return taken;
    }

    private static boolean containsSame(List<Row> l, Row r)
    {
        for(Row o : l)
        {
            if(o == r)
            {
                return true;
            }
        }
        return false;
    }

    private boolean related(Row r, List<Row> taken, Join join)
    {
        for(Row o : taken)
        {
            if(!o.getTableName().equalsIgnoreCase(r.getTableName()) && related(r, o, join))
            {
                return true;
            }
        }
        return false;
    }

    /** Related through a join between the two tables (the query's or the one given), else through a foreign key. */
    private boolean related(Row a, Row b, Join extra)
    {
        List<Join> all = new ArrayList<>(joins);
        if(extra != null)
        {
            all.add(extra);
        }
        boolean edge = false;
        for(Join j : all)
        {
            String base = j.getBaseTableAlias();
            String ref = j.getReferencedTableAlias();
            if(base.equalsIgnoreCase(a.getTableName()) && ref.equalsIgnoreCase(b.getTableName()))
            {
                edge = true;
                if(agree(a, b, j))
                {
                    return true;
                }
            }
            else if(base.equalsIgnoreCase(b.getTableName()) && ref.equalsIgnoreCase(a.getTableName()))
            {
                edge = true;
                if(agree(b, a, j))
                {
                    return true;
                }
            }
        }
        return !edge && relatedByForeignKey(a, b);
    }

    private static boolean agree(Row base, Row ref, Join j)
    {
        for(int i = 0; i < j.getNumberOfColumns(); i++)
        {
            Object x = base.get(j.getBaseTableColumn(i));
            if(x == null || SQLBuilder.compare(x, ref.get(j.getReferencedTableColumn(i)), true) != 0)
            {
                return false;
            }
        }
        return true;
    }

    private static boolean relatedByForeignKey(Row r, Row o)
    {
        List fks = null;
        try
        {
            fks = MetaDataUtil.getForeignKeys(r.getOriginalTableName(), o.getOriginalTableName());
        }
        catch(RuntimeException e)
        {
            // no catalogue: no relation known
        }
        if(fks == null)
        {
            return false;
        }
        for(Object f : fks)
        {
            ForeignKeyDefinition fk = (ForeignKeyDefinition) f;
            Row slave = fk.getSlaveTableName().equalsIgnoreCase(r.getOriginalTableName()) ? r : o;
            Row master = slave == r ? o : r;
            boolean all = true;
            for(int i = 0; i < fk.getFkColumns().size(); i++)
            {
                Object a = slave.get((String) fk.getFkColumns().get(i));
                all &= a != null && SQLBuilder.compare(a, master.get((String) fk.getFkRefColumns().get(i)), true) == 0;
            }
            if(all)
            {
                return true;
            }
        }
        return false;
    }

    private static Row first(Iterator it)
    {
        return it.hasNext() ? (Row) it.next() : null;
    }

    private static List<Row> list(Iterator it)
    {
        List<Row> l = new ArrayList<>();
        it.forEachRemaining(o -> l.add((Row) o));
        return l;
    }

    public Row getRow(String tableName)
    {
        return first(getRows(tableName));
    }

    public Row getRow(String tableName, Criteria criteria)
    {
        return first(getRows(tableName, criteria));
    }

    public Row getRow(String tableName, Row condition)
    {
        return first(getRows(tableName, condition));
    }

    public Row getRow(String tableName, Row condition, Join join)
    {
        return first(getRows(tableName, condition, join));
    }

    public Row getFirstRow(String tableName)
    {
        return getRow(tableName);
    }

    /** The row held here that is the given row: the same object, the same primary key, or the same values. */
    public Row findRow(Row row)
    {
        List<Object> pk = row.pkValues();
        for(Row r : rows(row.getTableName()))
        {
            if(r == row)
            {
                return r;
            }
        }
        for(Row r : rows(row.getTableName()))
        {
            if(pk != null ? pk.equals(r.pkValues()) : r.equals(row))
            {
                return r;
            }
        }
        return null;
    }

    public Object getFirstValue(String tableName, String columnName)
    {
        Row r = getRow(tableName);
        return r == null ? null : r.get(columnName);
    }

    public Object getFirstValue(String tableName, int columnIndex)
    {
        Row r = getRow(tableName);
        return r == null ? null : r.get(columnIndex);
    }

    public Object getValue(String tableName, String columnName, Criteria criteria)
    {
        Row r = getRow(tableName, criteria);
        return r == null ? null : r.get(columnName);
    }

    public Object getValue(String tableName, int columnIndex, Criteria criteria)
    {
        Row r = getRow(tableName, criteria);
        return r == null ? null : r.get(columnIndex);
    }

    public Object getValue(String tableName, String columnName, Row condition)
    {
        Row r = getRow(tableName, condition);
        return r == null ? null : r.get(columnName);
    }

    public Iterator get(String tableName, String columnName)
    {
        List l = new ArrayList();
        for(Row r : rows(tableName))
        {
            l.add(r.get(columnName));
        }
        return l.iterator();
    }

    /** A new DataObject with the given row and the rows of the listed tables that hang on it. */
    public DataObject getDataObject(List tableNames, Row row)
    {
        WritableDataObject d = new WritableDataObject();
        d.joins.addAll(joins);
        Row found = findRow(row);
        Row start = found == null ? row : found;
        d.load(start);
        for(Row r : reachable(start, null))
        {
            for(Object t : tableNames)
            {
                if(r.getTableName().equalsIgnoreCase((String) t))
                {
                    d.load(r);
                }
            }
        }
        return d;
    }

    /** Adds the other's rows and operations. */
    public void append(DataObject other)
    {
        writable();
        WritableDataObject o = (WritableDataObject) other;
        for(List<Row> l : o.tables.values())
        {
            for(Row r : l)
            {
                if(!rows(r.getTableName()).contains(r) || findRow(r) != r)
                {
                    load(r);
                }
            }
        }
        operations.addAll(o.operations);
        joins.addAll(o.joins);
    }

    /** Adds the other's rows, replacing rows held here with the same key. */
    public void merge(DataObject other)
    {
        writable();
        WritableDataObject o = (WritableDataObject) other;
        for(List<Row> l : o.tables.values())
        {
            for(Row r : l)
            {
                Row held = findRow(r);
                if(held != null)
                {
                    List<Row> mine = tables.get(r.getTableName().toLowerCase());
                    mine.set(mine.indexOf(held), r);
                }
                else
                {
                    load(r);
                }
            }
        }
        for(OperationInfo.Operation op : o.operations)
        {
            if(!operations.contains(op))
            {
                operations.add(op);
            }
        }
        joins.addAll(o.joins);
    }

    public void sortRows(String tableName, SortColumn[] sortColumns)
    {
        List<Row> l = tables.get(tableName.toLowerCase());
        if(l == null)
        {
            return;
        }
        Comparator<Row> cmp = (a, b) -> {
            for(SortColumn s : sortColumns)
            {
                int d = SQLBuilder.compare(a.get(s.getColumnName()), b.get(s.getColumnName()), true);
                if(d != 0)
                {
                    return s.isAscending() ? d : -d;
                }
            }
            return 0;
        };
        l.sort(cmp);
    }

    public List getOperations()
    {
        return new ArrayList(operations);
    }

    void clearOperations()
    {
        for(OperationInfo.Operation op : operations)
        {
            op.getRow().stored();
        }
        operations.clear();
    }

    @Override
    public Object clone()
    {
        WritableDataObject d = new WritableDataObject();
        d.joins.addAll(joins);
        Map<Row, Row> copies = new java.util.IdentityHashMap<>();
        for(List<Row> l : tables.values())
        {
            for(Row r : l)
            {
                Row c = (Row) r.clone();
                copies.put(r, c);
                d.load(c);
            }
        }
        for(OperationInfo.Operation op : operations)
        {
            Row c = copies.get(op.getRow());
            d.operations.add(new OperationInfo.Operation(op.getOperation(), c == null ? (Row) op.getRow().clone() : c));
        }
        return d;
    }

    @Override
    public String toString()
    {
        return "DataObject" + tables.values();
    }
}
