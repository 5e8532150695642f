// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.customview;

/**
 * The result of a custom view request: the table model of the fetched page.
 */
public class ViewData
{
    private final Object model;

    public ViewData(Object model)
    {
        this.model = model;
    }

    public Object getModel()
    {
        return model;
    }
}
