// Stand-in for the maker's framework class (not available): one column pair of a foreign key.
package com.adventnet.db.persistence.metadata;

public class ForeignKeyColumnDefinition implements java.io.Serializable
{
    ColumnDefinition local;
    ColumnDefinition referenced;

    public ColumnDefinition getLocalColumnDefinition()
    {
        return local;
    }

    public void setLocalColumnDefinition(ColumnDefinition local)
    {
        this.local = local;
    }

    public ColumnDefinition getReferencedColumnDefinition()
    {
        return referenced;
    }

    public void setReferencedColumnDefinition(ColumnDefinition referenced)
    {
        this.referenced = referenced;
    }
}
