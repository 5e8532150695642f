// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.customview;

import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import java.util.HashMap;
import java.util.Map;

/**
 * What a custom view is asked for: its query (with the page as the query's Range) and named
 * options, such as "TOTAL", a row count that the caller already knows so that no count is run.
 */
public class CustomViewRequest
{
    private SelectQuery selectQuery;
    private DataObject customViewConfiguration;
    private String customViewConfigurationName;
    private final Map<String, Object> options = new HashMap<String, Object>();

    public CustomViewRequest(SelectQuery selectQuery)
    {
        this.selectQuery = selectQuery;
    }

    public CustomViewRequest(DataObject customViewConfiguration)
    {
        this.customViewConfiguration = customViewConfiguration;
    }

    public CustomViewRequest(String customViewConfigurationName)
    {
        this.customViewConfigurationName = customViewConfigurationName;
    }

    public SelectQuery getSelectQuery()
    {
        return selectQuery;
    }

    public DataObject getCustomViewConfiguration()
    {
        return customViewConfiguration;
    }

    public String getCustomViewConfigurationName()
    {
        return customViewConfigurationName;
    }

    public void set(String name, Object value)
    {
        options.put(name, value);
    }

    public Object get(String name)
    {
        return options.get(name);
    }
}
