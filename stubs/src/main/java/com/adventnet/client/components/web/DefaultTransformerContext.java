// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.components.web;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.Row;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The context of one column over a table's rows; setRow moves it to the next row.
 */
public class DefaultTransformerContext implements TransformerContext
{
    private final ViewContext viewContext;
    private final Row columnConfigRow;
    private final List<String> columnNames;
    private String displayName;
    private Object[] row;
    private Map renderedAttributes = new HashMap();

    public DefaultTransformerContext(ViewContext viewContext, Row columnConfigRow, String displayName, List<String> columnNames)
    {
        this.viewContext = viewContext;
        this.columnConfigRow = columnConfigRow;
        this.displayName = displayName;
        this.columnNames = columnNames;
    }

    public void setRow(Object[] row)
    {
        this.row = row;
        this.renderedAttributes = new HashMap();
    }

    public ViewContext getViewContext()
    {
        return viewContext;
    }

    public Row getColumnConfigRow()
    {
        return columnConfigRow;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public Map getRenderedAttributes()
    {
        return renderedAttributes;
    }

    public Object getPropertyIndex(String name)
    {
        int index = columnNames.indexOf(name);
        return index < 0 ? null : Integer.valueOf(index);
    }

    public Object getAssociatedIndexedValue(Object index)
    {
        return index == null ? null : row[(Integer) index];
    }

    public Object getAssociatedPropertyValue(String name)
    {
        return getAssociatedIndexedValue(getPropertyIndex(name));
    }
}
