package com.calvodex.servicedesk.customfilter.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.BeforeClass;
import org.junit.Test;

/** J36: the custom filter screen of a module opens with the module's list link. */
public class ListViewFilterActionTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
    }

    private static ActionMapping mapping()
    {
        return new ActionMapping()
        {
            public ActionForward findForward(String name)
            {
                return new ActionForward(name, "/" + name + ".jsp", false);
            }
        };
    }

    @Test
    public void customFilterScreenOfTheProjectModule() throws Exception
    {
        WebCall call = new WebCall(new String[] {"SDAdmin"}, "module", "project");
        ActionForward forward = new ListViewFilterAction().execute(mapping(), null, call.req, call.res);
        assertEquals("customFilter", forward.getName());
        assertEquals("ProjectListView", call.attrs.get("cclink"));
    }

    /** A user who is no technician may keep no filter of the task list. */
    @Test
    public void requesterIsRefused() throws Exception
    {
        WebCall call = new WebCall(new String[0], "module", "task");
        ((WritableCredential) AuthUtil.getUserCredential()).setUserId(3L);
        ActionForward forward = new ListViewFilterAction().execute(mapping(), null, call.req, call.res);
        assertEquals("AuthError", forward.getName());
        assertNull(call.attrs.get("cclink"));
    }
}
