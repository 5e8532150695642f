/*
 * Checks that custom-view data can be paged two ways against a table of ten rows named row1 to
 * row10. setUp creates and fills CvPageTest on the test database. page builds a query sorted by ID
 * with a row range. The test reads one page through SelectQueryUtil's table model and another
 * through the custom view manager, with ID named as the base table's key.
 */
package com.adventnet.customview.table;

import static org.junit.Assert.assertEquals;

import com.adventnet.customview.SDCustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/** Custom views page through the program's provider, by the plain query and by the base table's keys. */
public class SDTableModelCoreServiceProviderTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // BIGSERIAL numbers rows in insert order, so sorting on ID returns row1 to row10 in
            // that order.
            s.execute("CREATE TABLE IF NOT EXISTS CvPageTest (ID BIGSERIAL PRIMARY KEY, NAME VARCHAR(50))");
            s.execute("INSERT INTO CvPageTest (NAME) SELECT 'row' || g FROM generate_series(1, 10) g");
        }
    }

    private static SelectQuery page(int from, int count)
    {
        SelectQuery sq = new SelectQueryImpl(new Table("CvPageTest"));
        sq.addSelectColumn(new Column("CvPageTest", "ID"));
        sq.addSelectColumn(new Column("CvPageTest", "NAME"));
        sq.addSortColumn(new SortColumn(new Column("CvPageTest", "ID"), true));
        // The range start counts from 1, as the assertions show: page(4, 3) returns row4, row5 and
        // row6.
        sq.setRange(new Range(from, count));
        return sq;
    }

    @Test
    public void viewPagesThroughTheProvider() throws Exception
    {
        CVTableModel model = SelectQueryUtil.getInstance().getTableModel(page(4, 3));
        assertEquals(3, model.getRowCount());
        assertEquals("row4", model.getValueAt(0, 1));
        // The total is the whole table, 10, not the three rows of the page.
        assertEquals(10L, ((CVTableModelImpl) model).getTotalRecordsCount().longValue());

        SDCustomViewRequest request = new SDCustomViewRequest(page(8, 5));
        // This gives the view request the base table's key column, the second way of paging under
        // test.
        request.setBaseTablePKColumn(new Column("CvPageTest", "ID"));
        ViewData data = ResourcesUtil.getInstance().getCustomViewManager().getData(request);
        CVTableModelImpl byKeys = (CVTableModelImpl) data.getModel();
        // page(8, 5) asks for five rows from row8, but only row8, row9 and row10 exist, so three
        // come back.
        assertEquals(3, byKeys.getRowCount());
        assertEquals("row8", byKeys.getValueAt(0, 1));
        assertEquals("row10", byKeys.getValueAt(2, 1));
    }
}
