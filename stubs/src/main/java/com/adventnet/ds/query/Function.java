// Stand-in for the maker's framework class (not available): a SQL function over columns and values.
package com.adventnet.ds.query;

public class Function extends Column
{
    final String name;
    final Object[] args;

    public Function(String name, Object[] args)
    {
        super(null, name);
        this.name = name;
        this.args = args == null ? new Object[0] : args;
    }

    public String getFunctionName()
    {
        return name;
    }

    public Object[] getFunctionArguments()
    {
        return args;
    }

    /** Text written into the SQL as it stands (a type name, a keyword). */
    public static class ReservedParameter implements java.io.Serializable
    {
        final String text;

        public ReservedParameter(String text)
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }
}
