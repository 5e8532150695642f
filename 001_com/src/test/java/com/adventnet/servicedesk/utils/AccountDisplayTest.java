/*
 * Checks that AccountDisplay.getInstance resolves a page's account from
 * conf/AccountBasedPages.xml. It takes the request parameter that the page's entry names and runs
 * the join query configured there. The test seeds a small request table joined to
 * AccountDefinition, writes the XML into the TestHome directory and calls getInstance with a proxy
 * request. A page listed without an AccountDisplay block must give null.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** The account shown on an account-based page, found by the query that conf/AccountBasedPages.xml gives the page. */
public class AccountDisplayTest
{
    /**
     * Dynamic proxy for HttpServletRequest. getParameter answers from the map, giving null for
     * absent keys, and every other method returns null. A method with a primitive return type
     * would therefore throw on unboxing.
     */
    private static HttpServletRequest request(Map<String, String> params)
    {
        return (HttpServletRequest) Proxy.newProxyInstance(AccountDisplayTest.class.getClassLoader(), new Class[]{HttpServletRequest.class},
            (p, m, a) -> m.getName().equals("getParameter") ? params.get(a[0]) : null);
    }

    @Test
    public void accountOfTheRequestShown() throws Exception
    {
        File home = TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // IF NOT EXISTS and ON CONFLICT DO NOTHING let this setup run when the tables or rows
            // already exist, so repeated runs do not fail on duplicates.
            s.execute("CREATE TABLE IF NOT EXISTS AccountDefinition (ORG_ID BIGSERIAL PRIMARY KEY)");
            s.execute("ALTER TABLE AccountDefinition ADD COLUMN IF NOT EXISTS ORG_NAME VARCHAR(250)");
            s.execute("INSERT INTO AccountDefinition (ORG_ID, ORG_NAME) VALUES (501, 'Acme Ltd') ON CONFLICT DO NOTHING");
            s.execute("CREATE TABLE IF NOT EXISTS AcctTestRequest (WORKORDERID BIGINT PRIMARY KEY, ACCOUNTID BIGINT)");
            s.execute("INSERT INTO AcctTestRequest VALUES (77, 501) ON CONFLICT DO NOTHING");
        }
        // The RequestView entry maps the request parameter woID to the WORKORDERID criteria and
        // joins AcctTestRequest.ACCOUNTID to AccountDefinition.ORG_ID. Its ResultCheck names
        // ORG_NAME, the column the assertions expect as the account name. Home is listed with no
        // AccountDisplay block.
        Files.write(new File(home, "conf/AccountBasedPages.xml").toPath(), Arrays.asList(
            "<Pages>",
            " <Page className=\"RequestView\">",
            "  <AccountDisplay>",
            "   <QueryParam>woID</QueryParam>",
            "   <Attribute>requestAccountId</Attribute>",
            "   <Query>",
            "    <Table Name=\"AcctTestRequest\"/>",
            "    <Column TableName=\"AcctTestRequest\" ColumnName=\"*\"/>",
            "    <Column TableName=\"AccountDefinition\" ColumnName=\"*\"/>",
            "    <Join baseTableName=\"AcctTestRequest\" baseTableColumn=\"ACCOUNTID\" joinTableName=\"AccountDefinition\" joinTableColumn=\"ORG_ID\" joinCondition=\"INNER_JOIN\"/>",
            "   </Query>",
            "   <MatchingCriteria TableName=\"AcctTestRequest\" ColumnName=\"WORKORDERID\"/>",
            "   <ResultCheck TableName=\"AccountDefinition\" ColumnName=\"ORG_NAME\"/>",
            "  </AccountDisplay>",
            " </Page>",
            " <Page className=\"Home\"/>",
            "</Pages>"));

        // Worked path: woID=77 selects request row 77. Its ACCOUNTID, 501, joins to the seeded
        // AccountDefinition row. That gives the name from ORG_NAME, id 501 and the configured
        // Attribute as the session attribute.
        AccountDisplay account = AccountDisplay.getInstance("RequestView", request(Collections.singletonMap("woID", "77")), null);
        assertEquals("Acme Ltd", account.getAccountName());
        assertEquals(Long.valueOf(501), account.getAccountId());
        assertEquals("requestAccountId", account.getSessionAttribute());
        // Home has no AccountDisplay section and its request has no parameters, so getInstance
        // returns null rather than an account with empty fields.
        assertNull(AccountDisplay.getInstance("Home", request(Collections.<String, String>emptyMap()), null));
    }
}
