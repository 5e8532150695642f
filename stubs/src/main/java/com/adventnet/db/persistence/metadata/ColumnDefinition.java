// Stand-in for the maker's framework class (not available): one column of a table definition.
package com.adventnet.db.persistence.metadata;

public class ColumnDefinition implements java.io.Serializable
{
    String tableName;
    String columnName;
    String dataType;
    String description;
    Object defaultValue;
    int maxLength = -1;
    boolean nullable = true;
    boolean key;
    boolean generated;

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    /** The type as the framework names it: CHAR, BIGINT, INTEGER, BOOLEAN, TIMESTAMP, DATE, DOUBLE, DECIMAL, BLOB, ... */
    public String getDataType()
    {
        return dataType;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Object getDefaultValue()
    {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public boolean isNullable()
    {
        return nullable;
    }

    public void setNullable(boolean nullable)
    {
        this.nullable = nullable;
    }

    public boolean isKey()
    {
        return key;
    }

    public void setKey(boolean key)
    {
        this.key = key;
    }

    /** Whether the database makes the value (a sequence default, as BIGSERIAL gives). */
    public boolean isGenerated()
    {
        return generated;
    }

    public void setGenerated(boolean generated)
    {
        this.generated = generated;
    }

    String sqlType()
    {
        String t = dataType == null ? "CHAR" : dataType.toUpperCase();
        switch(t)
        {
            case "CHAR": case "NCHAR": case "SCHAR": case "VARCHAR":
                return "VARCHAR(" + (maxLength > 0 ? maxLength : 255) + ")";
            case "DOUBLE": return "DOUBLE PRECISION";
            case "FLOAT": return "REAL";
            case "DECIMAL": return "NUMERIC";
            case "BLOB": return "BYTEA";
            case "TINYINT": return "SMALLINT";
            default: return t;
        }
    }
}
