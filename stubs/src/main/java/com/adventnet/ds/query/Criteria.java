// Stand-in for the maker's framework class (not available): a WHERE condition, a leaf or two joined by AND/OR.
package com.adventnet.ds.query;

public class Criteria implements Cloneable, java.io.Serializable
{
    Column column;
    Object value;
    int comparator;
    boolean caseSensitive = true;
    Criteria left;
    Criteria right;
    String operator;
    boolean negated;

    public Criteria(Column column, Object value, int comparator)
    {
        this(column, value, comparator, true);
    }

    public Criteria(Column column, Object value, int comparator, boolean caseSensitive)
    {
        this.column = column;
        this.value = value;
        this.comparator = comparator;
        this.caseSensitive = caseSensitive;
    }

    private Criteria(Criteria left, String operator, Criteria right)
    {
        this.left = left;
        this.operator = operator;
        this.right = right;
        this.comparator = -1;
    }

    public Criteria and(Criteria other)
    {
        return other == null ? this : new Criteria(this, "AND", other);
    }

    public Criteria and(Column column, Object value, int comparator)
    {
        return and(new Criteria(column, value, comparator));
    }

    public Criteria and(Column column, Object value, int comparator, boolean caseSensitive)
    {
        return and(new Criteria(column, value, comparator, caseSensitive));
    }

    public Criteria or(Criteria other)
    {
        return other == null ? this : new Criteria(this, "OR", other);
    }

    public Criteria or(Column column, Object value, int comparator)
    {
        return or(new Criteria(column, value, comparator));
    }

    public Criteria or(Column column, Object value, int comparator, boolean caseSensitive)
    {
        return or(new Criteria(column, value, comparator, caseSensitive));
    }

    public Criteria negate()
    {
        Criteria c = (Criteria) clone();
        c.negated = !negated;
        return c;
    }

    public Column getColumn()
    {
        return column;
    }

    public Object getValue()
    {
        return value;
    }

    public int getComparator()
    {
        return comparator;
    }

    public Criteria getLeftCriteria()
    {
        return left;
    }

    public Criteria getRightCriteria()
    {
        return right;
    }

    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString()
    {
        return SQLBuilder.inline(this);
    }
}
