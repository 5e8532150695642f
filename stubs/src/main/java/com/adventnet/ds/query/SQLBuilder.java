// Stand-in helper of the framework stand-ins: turns queries into PostgreSQL text with parameters, and matches
// criteria against rows held in memory. Identifiers are written quoted in lower case, as unquoted DDL stores them.
package com.adventnet.ds.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SQLBuilder
{
    /** The values for the '?' marks; null writes the values into the text as literals. */
    private final List<Object> params;
    private final StringBuilder sb = new StringBuilder();

    private SQLBuilder(List<Object> params)
    {
        this.params = params;
    }

    /** SQL text with the values written in, for toString and RelationalAPI.getSelectSQL. */
    public static String inline(Object query)
    {
        SQLBuilder b = new SQLBuilder(null);
        if(query instanceof SelectQuery)
        {
            b.select((SelectQuery) query);
        }
        else if(query instanceof Criteria)
        {
            b.criteria((Criteria) query);
        }
        else if(query instanceof Column)
        {
            b.column((Column) query);
        }
        else if(query instanceof UpdateQuery)
        {
            b.update((UpdateQuery) query);
        }
        return b.sb.toString();
    }

    public static String select(SelectQuery q, List<Object> params)
    {
        SQLBuilder b = new SQLBuilder(params);
        b.select(q);
        return b.sb.toString();
    }

    public static String update(UpdateQuery q, List<Object> params)
    {
        SQLBuilder b = new SQLBuilder(params);
        b.update(q);
        return b.sb.toString();
    }

    /** DELETE FROM table WHERE criteria (all rows for no criteria). */
    public static String delete(String table, Criteria c, List<Object> params)
    {
        SQLBuilder b = new SQLBuilder(params);
        b.sb.append("DELETE FROM ").append(id(table));
        if(c != null)
        {
            b.sb.append(" WHERE ");
            b.criteria(c);
        }
        return b.sb.toString();
    }

    public static String id(String name)
    {
        return '"' + name.toLowerCase().replace("\"", "\"\"") + '"';
    }

    private void select(SelectQuery q)
    {
        List tables = q.getTableList();
        sb.append("SELECT ");
        List cols = q.getSelectColumns();
        if(cols.isEmpty())
        {
            sb.append('*');
        }
        for(int i = 0; i < cols.size(); i++)
        {
            sb.append(i > 0 ? ", " : "");
            Column c = (Column) cols.get(i);
            column(c);
            if(c instanceof DerivedColumn || (c.columnAlias != null && !"*".equals(c.columnName)))
            {
                sb.append(" AS ").append(id(c.getColumnAlias()));
            }
        }
        Table base = (Table) tables.get(0);
        sb.append(" FROM ");
        table(base.getTableName(), base.getTableAlias());
        for(Object o : q.getJoins())
        {
            Join j = (Join) o;
            sb.append(j.getJoinType() == Join.INNER_JOIN ? " INNER JOIN " : " LEFT JOIN ");
            table(j.getReferencedTableName(), j.getReferencedTableAlias());
            sb.append(" ON ");
            for(int i = 0; i < j.getNumberOfColumns(); i++)
            {
                sb.append(i > 0 ? " AND " : "").append(id(j.getBaseTableAlias())).append('.').append(id(j.getBaseTableColumn(i)));
                sb.append(" = ").append(id(j.getReferencedTableAlias())).append('.').append(id(j.getReferencedTableColumn(i)));
            }
        }
        if(q.getCriteria() != null)
        {
            sb.append(" WHERE ");
            criteria(q.getCriteria());
        }
        List group = q.getGroupByColumns();
        for(int i = 0; i < group.size(); i++)
        {
            sb.append(i == 0 ? " GROUP BY " : ", ");
            column((Column) group.get(i));
        }
        GroupByClause gb = q.getGroupByClause();
        if(gb != null && gb.getCriteriaForHavingClause() != null)
        {
            sb.append(" HAVING ");
            criteria(gb.getCriteriaForHavingClause());
        }
        List sorts = q.getSortColumns();
        for(int i = 0; i < sorts.size(); i++)
        {
            SortColumn s = (SortColumn) sorts.get(i);
            sb.append(i == 0 ? " ORDER BY " : ", ");
            column(s.getColumn());
            sb.append(s.isAscending() ? " ASC" : " DESC");
        }
        Range r = q.getRange();
        if(r != null)
        {
            if(r.getNumberOfObjects() > 0)
            {
                sb.append(" LIMIT ").append(r.getNumberOfObjects());
            }
            if(r.getStartIndex() > 1)
            {
                sb.append(" OFFSET ").append(r.getStartIndex() - 1);
            }
        }
    }

    private void table(String name, String alias)
    {
        sb.append(id(name));
        if(alias != null && !alias.equalsIgnoreCase(name))
        {
            sb.append(' ').append(id(alias));
        }
    }

    private void update(UpdateQuery q)
    {
        sb.append("UPDATE ").append(id(q.getTableName())).append(" SET ");
        int i = 0;
        for(Object o : q.getUpdateColumns().entrySet())
        {
            Map.Entry e = (Map.Entry) o;
            sb.append(i++ > 0 ? ", " : "").append(id((String) e.getKey())).append(" = ");
            argument(e.getValue());
        }
        if(q.getCriteria() != null)
        {
            sb.append(" WHERE ");
            criteria(q.getCriteria());
        }
    }

    private void column(Column c)
    {
        if(c instanceof DerivedColumn)
        {
            sb.append('(');
            select(((DerivedColumn) c).getSubQuery());
            sb.append(')');
        }
        else if(c instanceof Function)
        {
            Function f = (Function) c;
            Object[] args = f.getFunctionArguments();
            if("DISTINCT".equalsIgnoreCase(f.getFunctionName()))
            {
                sb.append("DISTINCT ");
                argument(args[0]);
                return;
            }
            sb.append(f.getFunctionName()).append('(');
            for(int i = 0; i < args.length; i++)
            {
                if(i > 0)
                {
                    sb.append("CAST".equalsIgnoreCase(f.getFunctionName()) ? " AS " : ", ");
                }
                argument(args[i]);
            }
            sb.append(')');
        }
        else if("*".equals(c.getColumnName()))
        {
            sb.append(c.getTableAlias() == null ? "*" : id(c.getTableAlias()) + ".*");
        }
        else
        {
            if(c.getTableAlias() != null)
            {
                sb.append(id(c.getTableAlias())).append('.');
            }
            sb.append(id(c.getColumnName()));
        }
    }

    private void argument(Object v)
    {
        if(v instanceof Column)
        {
            column((Column) v);
        }
        else if(v instanceof Function.ReservedParameter)
        {
            sb.append(v);
        }
        else
        {
            value(v);
        }
    }

    private void value(Object v)
    {
        v = plain(v);
        if(v == null)
        {
            sb.append("NULL");
        }
        else if(params != null)
        {
            params.add(v);
            sb.append('?');
        }
        else
        {
            sb.append('\'').append(String.valueOf(v).replace("'", "''")).append('\'');
        }
    }

    /** A value as the database takes it: dates become timestamps, characters strings. */
    public static Object plain(Object v)
    {
        if(v instanceof java.util.Date && !(v instanceof java.sql.Timestamp) && !(v instanceof java.sql.Date) && !(v instanceof java.sql.Time))
        {
            return new java.sql.Timestamp(((java.util.Date) v).getTime());
        }
        if(v instanceof Character)
        {
            return v.toString();
        }
        return v;
    }

    private void criteria(Criteria c)
    {
        if(c.negated)
        {
            sb.append("NOT ");
        }
        sb.append('(');
        if(c.left != null)
        {
            criteria(c.left);
            sb.append(' ').append(c.operator).append(' ');
            criteria(c.right);
        }
        else
        {
            leaf(c);
        }
        sb.append(')');
    }

    private void leaf(Criteria c)
    {
        Object v = c.value;
        int cmp = c.comparator;
        boolean lower = !c.caseSensitive && (v instanceof String || v instanceof String[] || v instanceof Collection);
        if(v == null && (cmp == QueryConstants.EQUAL || cmp == QueryConstants.NOT_EQUAL))
        {
            column(c.column);
            sb.append(cmp == QueryConstants.EQUAL ? " IS NULL" : " IS NOT NULL");
            return;
        }
        if(cmp == QueryConstants.IN || cmp == QueryConstants.NOT_IN)
        {
            lhs(c.column, lower);
            sb.append(cmp == QueryConstants.IN ? " IN (" : " NOT IN (");
            if(v instanceof DerivedColumn)
            {
                select(((DerivedColumn) v).getSubQuery());
            }
            else
            {
                List<Object> list = values(v);
                if(list.isEmpty())
                {
                    sb.append("NULL");
                }
                for(int i = 0; i < list.size(); i++)
                {
                    sb.append(i > 0 ? ", " : "");
                    rhs(list.get(i), lower);
                }
            }
            sb.append(')');
            return;
        }
        if(cmp == QueryConstants.LIKE || cmp == QueryConstants.NOT_LIKE || cmp == QueryConstants.CONTAINS)
        {
            sb.append("CAST(");
            column(c.column);
            sb.append(" AS TEXT)");
            sb.append(cmp == QueryConstants.NOT_LIKE ? " NOT" : "").append(c.caseSensitive ? " LIKE " : " ILIKE ");
            if(v instanceof Column)
            {
                column((Column) v);
            }
            else
            {
                String pattern = String.valueOf(v).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace('*', '%');
                value(cmp == QueryConstants.CONTAINS ? "%" + pattern + "%" : pattern);
            }
            return;
        }
        String op = operator(cmp);
        lhs(c.column, lower);
        sb.append(' ').append(op).append(' ');
        if(v instanceof DerivedColumn)
        {
            sb.append('(');
            select(((DerivedColumn) v).getSubQuery());
            sb.append(')');
        }
        else
        {
            rhs(v, lower);
        }
    }

    private static String operator(int cmp)
    {
        switch(cmp)
        {
            case QueryConstants.EQUAL: return "=";
            case QueryConstants.NOT_EQUAL: return "<>";
            case QueryConstants.GREATER_EQUAL: return ">=";
            case QueryConstants.GREATER_THAN: return ">";
            case QueryConstants.LESS_EQUAL: return "<=";
            case QueryConstants.LESS_THAN: return "<";
            default: throw new QueryConstructionException("unknown comparator " + cmp);
        }
    }

    private void lhs(Column c, boolean lower)
    {
        if(lower)
        {
            sb.append("LOWER(CAST(");
            column(c);
            sb.append(" AS TEXT))");
        }
        else
        {
            column(c);
        }
    }

    private void rhs(Object v, boolean lower)
    {
        if(lower && !(v instanceof Column))
        {
            value(v == null ? null : String.valueOf(v).toLowerCase());
        }
        else
        {
            argument(v);
        }
    }

    /** The values of an IN list: an array, a collection, or one value. */
    public static List<Object> values(Object v)
    {
        List<Object> list = new ArrayList<>();
        if(v instanceof Object[])
        {
            list.addAll(Arrays.asList((Object[]) v));
        }
        else if(v instanceof Collection)
        {
            list.addAll((Collection) v);
        }
        else if(v != null && v.getClass().isArray())
        {
            for(int i = 0; i < java.lang.reflect.Array.getLength(v); i++)
            {
                list.add(java.lang.reflect.Array.get(v, i));
            }
        }
        else
        {
            list.add(v);
        }
        return list;
    }

    /** Reads a column's value for in-memory matching. */
    public interface Values
    {
        Object get(Column c);
    }

    /** Whether the values satisfy the criteria, by the same rules as the SQL. */
    public static boolean matches(Criteria c, Values values)
    {
        boolean r;
        if(c.left != null)
        {
            r = "AND".equals(c.operator) ? matches(c.left, values) && matches(c.right, values)
                : matches(c.left, values) || matches(c.right, values);
        }
        else
        {
            r = leafMatches(c, values);
        }
        return c.negated != r;
    }

    private static boolean leafMatches(Criteria c, Values values)
    {
        Object a = values.get(c.column);
        Object v = c.value instanceof Column ? values.get((Column) c.value) : c.value;
        int cmp = c.comparator;
        if(v == null && (cmp == QueryConstants.EQUAL || cmp == QueryConstants.NOT_EQUAL))
        {
            return (a == null) == (cmp == QueryConstants.EQUAL);
        }
        if(cmp == QueryConstants.IN || cmp == QueryConstants.NOT_IN)
        {
            boolean in = false;
            for(Object o : values(v))
            {
                in |= a != null && compare(a, o, c.caseSensitive) == 0;
            }
            return in == (cmp == QueryConstants.IN);
        }
        if(a == null)
        {
            return false;
        }
        if(cmp == QueryConstants.LIKE || cmp == QueryConstants.NOT_LIKE || cmp == QueryConstants.CONTAINS)
        {
            String pattern = String.valueOf(v);
            pattern = cmp == QueryConstants.CONTAINS ? "*" + pattern + "*" : pattern;
            StringBuilder re = new StringBuilder(c.caseSensitive ? "(?s)" : "(?is)");
            String[] parts = pattern.split("\\*", -1);
            for(int i = 0; i < parts.length; i++)
            {
                re.append(i > 0 ? ".*" : "").append(java.util.regex.Pattern.quote(parts[i]));
            }
            boolean m = java.util.regex.Pattern.compile(re.toString()).matcher(String.valueOf(a)).matches();
            return m == (cmp != QueryConstants.NOT_LIKE);
        }
        int d = compare(a, v, c.caseSensitive);
        switch(cmp)
        {
            case QueryConstants.EQUAL: return d == 0;
            case QueryConstants.NOT_EQUAL: return d != 0;
            case QueryConstants.GREATER_EQUAL: return d >= 0;
            case QueryConstants.GREATER_THAN: return d > 0;
            case QueryConstants.LESS_EQUAL: return d <= 0;
            case QueryConstants.LESS_THAN: return d < 0;
            default: throw new QueryConstructionException("unknown comparator " + cmp);
        }
    }

    /** Compares two values as the database would: numbers by value, dates by time, else as text. */
    public static int compare(Object a, Object b, boolean caseSensitive)
    {
        if(a == null || b == null)
        {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        BigDecimal x = number(a);
        BigDecimal y = number(b);
        if(x != null && y != null && (a instanceof Number || b instanceof Number))
        {
            return x.compareTo(y);
        }
        if(a instanceof java.util.Date && b instanceof java.util.Date)
        {
            return Long.compare(((java.util.Date) a).getTime(), ((java.util.Date) b).getTime());
        }
        String s = String.valueOf(a);
        String t = String.valueOf(b);
        return caseSensitive ? s.compareTo(t) : s.compareToIgnoreCase(t);
    }

    private static BigDecimal number(Object o)
    {
        if(o instanceof Number)
        {
            return new BigDecimal(o.toString());
        }
        if(o instanceof String)
        {
            try
            {
                return new BigDecimal(((String) o).trim());
            }
            catch(NumberFormatException e)
            {
                return null;
            }
        }
        return null;
    }
}
