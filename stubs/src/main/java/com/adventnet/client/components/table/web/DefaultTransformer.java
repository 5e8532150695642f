// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.client.components.table.web;

import com.adventnet.client.components.web.TransformerContext;

/**
 * Renders one column of a table view: the header shows the display name, a cell the value of
 * the column's property (the third value of its configuration row).
 * initCellRendering runs once before the cells of the column; a column is left out when
 * checkIfColumnRendererable says so.
 */
public class DefaultTransformer
{
    public void initCellRendering(TransformerContext context) throws Exception
    {
    }

    public void renderHeader(TransformerContext context)
    {
        context.getRenderedAttributes().put("VALUE", context.getDisplayName());
    }

    public void renderCell(TransformerContext context) throws Exception
    {
        context.getRenderedAttributes().put("VALUE", getPKValue(context));
    }

    public Object getPKValue(TransformerContext context)
    {
        return context.getAssociatedPropertyValue((String) context.getColumnConfigRow().get(3));
    }

    protected boolean checkIfColumnRendererable(TransformerContext context)
    {
        return true;
    }
}
