// Stand-in for the maker's framework class (not available): one row of a table, its values by column name
// (any case), with the values it was read with. get(int) is 1-based in the catalogue's column order.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Row implements Cloneable, java.io.Serializable
{
    public static final int NO_OPERATION = 0;
    public static final int INSERT = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;

    String tableName;
    String originalTableName;
    LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    LinkedHashMap<String, String> names = new LinkedHashMap<>();
    LinkedHashMap<String, Object> original = new LinkedHashMap<>();
    LinkedHashSet<String> changed = new LinkedHashSet<>();
    int operationIndex = NO_OPERATION;

    public Row(String tableName)
    {
        this(tableName, tableName);
    }

    public Row(String tableName, String originalTableName)
    {
        this.tableName = tableName;
        this.originalTableName = originalTableName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public String getOriginalTableName()
    {
        return originalTableName;
    }

    TableDefinition definition()
    {
        try
        {
            return MetaDataUtil.getTableDefinitionByName(originalTableName);
        }
        catch(RuntimeException e)
        {
            return null;
        }
    }

    /** A new row's generated key is drawn when it is first read, so children can copy it before the add. */
    public Object get(String column)
    {
        String key = column.toLowerCase();
        if(!values.containsKey(key) && isGenerated(key))
        {
            PersistenceImpl.fillGenerated(this);
        }
        return values.get(key);
    }

    Object raw(String column)
    {
        return values.get(column.toLowerCase());
    }

    private boolean isGenerated(String key)
    {
        TableDefinition td = definition();
        ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName(key);
        return cd != null && cd.isGenerated();
    }

    /** The value at a 1-based column position. */
    public Object get(int index)
    {
        return get((String) getColumns().get(index - 1));
    }

    public void set(String column, Object value)
    {
        String key = column.toLowerCase();
        names.putIfAbsent(key, column);
        Object old = values.put(key, value);
        if(!Objects.equals(old, value))
        {
            changed.add(key);
        }
    }

    public void set(int index, Object value)
    {
        set((String) getColumns().get(index - 1), value);
    }

    /** A value as read from the database, before any set. */
    public Object getOriginalValue(String column)
    {
        String key = column.toLowerCase();
        return original.containsKey(key) ? original.get(key) : values.get(key);
    }

    /** The column names: the table's columns in catalogue order, else the names set so far. */
    public List getColumns()
    {
        TableDefinition td = definition();
        if(td != null)
        {
            return td.getColumnNames();
        }
        return new ArrayList(names.values());
    }

    public List getPKColumns()
    {
        TableDefinition td = definition();
        return td == null || td.getPrimaryKey() == null ? new ArrayList() : new ArrayList(td.getPrimaryKey().getColumnList());
    }

    public boolean isPKColumn(int index)
    {
        String name = (String) getColumns().get(index - 1);
        for(Object o : getPKColumns())
        {
            if(name.equalsIgnoreCase((String) o))
            {
                return true;
            }
        }
        return false;
    }

    /** 1-based positions of the columns set since the row was read. */
    public List getChangedColumnIndices()
    {
        List cols = getColumns();
        List l = new ArrayList();
        for(int i = 0; i < cols.size(); i++)
        {
            if(changed.contains(((String) cols.get(i)).toLowerCase()))
            {
                l.add(i + 1);
            }
        }
        return l;
    }

    /** The names of the columns set since the row was read, as the code gave them. */
    public List getChangedColumns()
    {
        List l = new ArrayList();
        for(String k : changed)
        {
            l.add(names.get(k));
        }
        return l;
    }

    public int getOperationIndex()
    {
        return operationIndex;
    }

    /** The values set, by the names the code gave (or upper case names read from the database). */
    public Map getValues()
    {
        Map m = new LinkedHashMap();
        for(Map.Entry<String, Object> e : values.entrySet())
        {
            m.put(names.get(e.getKey()), e.getValue());
        }
        return m;
    }

    boolean has(String column)
    {
        return values.containsKey(column.toLowerCase());
    }

    /** Marks the current values as the stored ones. */
    void stored()
    {
        original = new LinkedHashMap<>(values);
        changed.clear();
        operationIndex = NO_OPERATION;
    }

    /** The primary key values, or null when the table has no key or a key value is missing. */
    List<Object> pkValues()
    {
        List pk = getPKColumns();
        if(pk.isEmpty())
        {
            return null;
        }
        List<Object> l = new ArrayList<>();
        for(Object o : pk)
        {
            Object v = getOriginalValue((String) o);
            if(v == null)
            {
                return null;
            }
            l.add(v);
        }
        return l;
    }

    /** Whether this row has every value the other row has set. */
    boolean matches(Row condition)
    {
        for(Map.Entry<String, Object> e : condition.values.entrySet())
        {
            if(e.getValue() != null && com.adventnet.ds.query.SQLBuilder.compare(values.get(e.getKey()), e.getValue(), true) != 0)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object clone()
    {
        try
        {
            Row r = (Row) super.clone();
            r.values = new LinkedHashMap<>(values);
            r.names = new LinkedHashMap<>(names);
            r.original = new LinkedHashMap<>(original);
            r.changed = new LinkedHashSet<>(changed);
            return r;
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof Row) || !((Row) o).tableName.equalsIgnoreCase(tableName))
        {
            return false;
        }
        return o == this || values.equals(((Row) o).values);
    }

    @Override
    public int hashCode()
    {
        return tableName.toLowerCase().hashCode();
    }

    @Override
    public String toString()
    {
        return tableName + getValues();
    }
}
