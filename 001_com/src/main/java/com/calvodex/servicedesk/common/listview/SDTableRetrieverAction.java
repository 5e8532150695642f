package com.calvodex.servicedesk.common.listview;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SortColumn;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * View controller of a table view for the API list calls. The view's own query comes from the
 * controller of the view (getViewQuery); this class applies what the caller set on the view
 * context: the search (SEARCH_COLUMN/SEARCH_VALUE, comma separated, commas inside a value as
 * &#44;), the sort column alias and order (_SB, _SO "A"/"D"), and the page (_FI first row, _PL
 * row count).
 */
public class SDTableRetrieverAction {

	private static Logger logger = Logger.getLogger(SDTableRetrieverAction.class.getName());

	public SelectQuery fetchQueryForAPI(ViewContext viewCtx) throws Exception {
		SelectQuery query = getViewQuery(viewCtx);
		addSearchColumns(query, viewCtx);
		Object sortBy = viewCtx.getStateParameter("_SB");
		if (sortBy != null) {
			Column sortColumn = getColumnByAlias(query, sortBy.toString());
			if (sortColumn != null) {
				query.addSortColumn(new SortColumn(sortColumn, !"D".equals(viewCtx.getStateParameter("_SO"))));
			}
		}
		int fromIndex = Integer.parseInt(viewCtx.getStateParameter("_FI").toString());
		int rowCount = Integer.parseInt(viewCtx.getStateParameter("_PL").toString());
		query.setRange(new Range(fromIndex, rowCount));
		logger.log(Level.FINE, "List query of view {0} : {1}", new Object[] { viewCtx.getUniqueId(), query });
		return query;
	}

	/**
	 * The query of the view; each view's controller gives its own.
	 */
	protected SelectQuery getViewQuery(ViewContext viewCtx) throws Exception {
		throw new UnsupportedOperationException("No query for the view " + viewCtx.getUniqueId()); //No I18N
	}

	/**
	 * Each searched column must contain its value; an alias that the query does not select is
	 * skipped.
	 */
	protected void addSearchColumns(SelectQuery query, ViewContext viewCtx) {
		Object columns = viewCtx.getStateParameter("SEARCH_COLUMN");
		Object values = viewCtx.getStateParameter("SEARCH_VALUE");
		if (columns == null || values == null) {
			return;
		}
		String[] aliases = columns.toString().split(",");
		String[] texts = values.toString().split(",", -1);
		Criteria criteria = query.getCriteria();
		for (int i = 0; i < aliases.length && i < texts.length; i++) {
			Column column = getColumnByAlias(query, aliases[i]);
			if (column == null) {
				continue;
			}
			Criteria search = new Criteria(column, "*" + texts[i].replaceAll("&#44;", ",") + "*", QueryConstants.LIKE, false);
			criteria = criteria == null ? search : criteria.and(search);
		}
		query.setCriteria(criteria);
	}

	private Column getColumnByAlias(SelectQuery query, String alias) {
		for (Object selectColumn : query.getSelectColumns()) {
			Column column = (Column) selectColumn;
			if (alias.equalsIgnoreCase(column.getColumnAlias())) {
				return column;
			}
		}
		return null;
	}
}
