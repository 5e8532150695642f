// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.components.web;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.persistence.Row;
import java.util.Map;

/**
 * What a column transformer sees of the cell (or header) it renders.
 */
public interface TransformerContext
{
    ViewContext getViewContext();

    Row getColumnConfigRow();

    String getDisplayName();

    /** The attributes of the rendered cell; "VALUE" is its content. */
    Map getRenderedAttributes();

    /** The index of the named column in the row, or null. */
    Object getPropertyIndex(String name);

    /** The current row's value at an index that getPropertyIndex gave. */
    Object getAssociatedIndexedValue(Object index);

    /** The current row's value of the named column. */
    Object getAssociatedPropertyValue(String name);
}
