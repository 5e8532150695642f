/*
 * Runs the TableDataCount tool through ToolHome and checks two things: the success message in its
 * output, and the HTML report it writes. The GlobalConfig row count in that report is compared
 * with a count query run directly against the same database.
 */
package com.calvodex.servicedesk.tools;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ToolHome;
import org.junit.Test;

/** The row count of each catalogued table is written to logs/TableDataCount.html. */
public class TableDataCountTest
{
    @Test
    public void writesRowCounts() throws Exception
    {
        ToolHome home = new ToolHome();
        // The logs folder must exist before the run, because the report is read back from
        // logs/TableDataCount.html under the home.
        home.file("logs").mkdirs();
        ToolHome.Result r = home.run("", "com.calvodex.servicedesk.tools.TableDataCount");
        assertTrue(r.toString(), r.output.contains("Table Data Count application executed successfully"));
        int rows = home.count("SELECT count(*) FROM GlobalConfig");
        String html = home.read("logs/TableDataCount.html");
        assertTrue(html, html.contains("<td>globalconfig\t</td><td>" + rows + "\t</td>"));
    }
}
