package com.adventnet.servicedesk.search.action;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** The global search forwards to the list view of the module searched. */
public class SearchNActionTest
{
    @Test
    public void searchForwardsToTheModulesListView() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.search.action.SearchNAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        c.get("/CommonAction.do");
        String page = c.post("/SearchN.do", "searchText", " printer ", "selectName", "Solutions", "subModSelText", "").body();
        assertTrue(page, page.contains("<span id=\"view\">solutionListView</span>") && page.contains("<span id=\"forwardedFromSearch\">printer</span>"));
        page = c.post("/SearchN.do", "searchText", "laptop", "selectName", "Assets", "subModSelText", "").body();
        assertTrue(page, page.contains("<span id=\"view\">assetListView</span>") && page.contains("<span id=\"globalSearchString\">laptop</span>"));
        // a request id with no such request here: the request list, searched by the default field
        page = c.post("/SearchN.do", "searchText", "42", "selectName", "Requests", "subModSelText", "Request ID").body();
        assertTrue(page, page.contains("<span id=\"view\">woListView</span>"));
    }
}
