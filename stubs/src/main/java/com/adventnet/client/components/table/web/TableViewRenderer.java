// Stand-in for the maker's framework (not available): renders the configured columns of a table view.
package com.adventnet.client.components.table.web;

import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * The ColumnConfiguration rows of a view (ViewConfiguration), each rendered by the transformer
 * class it names (DefaultTransformer when none) over rows whose values follow columnNames.
 */
public class TableViewRenderer
{
    private final List<DefaultTransformer> transformers = new ArrayList<DefaultTransformer>();
    private final List<DefaultTransformerContext> contexts = new ArrayList<DefaultTransformerContext>();

    public TableViewRenderer(String viewName, HttpServletRequest request, List<String> columnNames) throws Exception
    {
        ViewContext viewContext = ViewContext.getViewContext(viewName, viewName, request);
        SelectQueryImpl sql = new SelectQueryImpl(Table.getTable("ColumnConfiguration"));
        sql.addSelectColumn(Column.getColumn("ColumnConfiguration", "*"));
        sql.addJoin(new Join("ColumnConfiguration", "ViewConfiguration", new String[] {"VIEWNAME"}, new String[] {"VIEWNAME_NO"}, Join.INNER_JOIN));
        sql.setCriteria(new Criteria(Column.getColumn("ViewConfiguration", "VIEWNAME"), viewName, QueryConstants.EQUAL));
        sql.addSortColumn(new SortColumn(Column.getColumn("ColumnConfiguration", "COLUMNCONFIGID"), true));
        for (Iterator it = DataAccess.get(sql).getRows("ColumnConfiguration"); it.hasNext();)
        {
            Row config = (Row) it.next();
            String className = (String) config.get("TRANSFORMER");
            DefaultTransformer transformer = className == null ? new DefaultTransformer() : (DefaultTransformer) Class.forName(className).getDeclaredConstructor().newInstance();
            DefaultTransformerContext context = new DefaultTransformerContext(viewContext, config, (String) config.get("DISPLAYNAME"), columnNames);
            if (transformer.checkIfColumnRendererable(context))
            {
                transformer.initCellRendering(context);
                transformers.add(transformer);
                contexts.add(context);
            }
        }
    }

    /** The header cells of the rendered columns. */
    public String renderHeader()
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contexts.size(); i++)
        {
            contexts.get(i).setRow(null);
            transformers.get(i).renderHeader(contexts.get(i));
            sb.append(cell("th", contexts.get(i).getRenderedAttributes()));
        }
        return sb.toString();
    }

    /** The cells of the rendered columns for one row. */
    public String renderRow(Object[] row) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contexts.size(); i++)
        {
            contexts.get(i).setRow(row);
            transformers.get(i).renderCell(contexts.get(i));
            sb.append(cell("td", contexts.get(i).getRenderedAttributes()));
        }
        return sb.toString();
    }

    private static String cell(String tag, Map attributes)
    {
        Object css = attributes.get("CSSCLASS");
        return "<" + tag + (css == null ? "" : " class=\"" + css + "\"") + ">" + attributes.get("VALUE") + "</" + tag + ">";
    }
}
