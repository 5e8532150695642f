/*
 * Prepares the test home with a copy of the repository's zreports folder. It drives
 * ZRConfigurationDefAction through a WebCall with the SDAdmin role and a mapping that turns any
 * forward name into /zr/<name>.jsp, and records the chosen forward in the call's attributes.
 * config reads a saved setting back by PARAM_NAME. One test saves settings and then tries a second
 * key for the same address. The other adds shared users and checks the user details from
 * ConfigurationInterface.
 */
package com.calvodex.zrmeinteg.client.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.zrmeinteg.config.ConfigurationInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import java.util.stream.Stream;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administrator saves the report service's settings (the local service named in the
 * upload tool's common_params.conf); a key the service does not take for that address is refused.
 */
public class ZRConfigurationDefActionTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        zreports();
    }

    /** The test home with the report service's settings of home/zreports. */
    public static File zreports() throws Exception
    {
        File home = TestHome.setUp();
        Path from = new File(TestHome.repoHome(), "zreports").toPath();
        Path to = new File(home, "zreports").toPath();
        // Copied only when the folder is missing, so the first call sets it up and later calls
        // reuse it.
        if (!Files.exists(to))
        {
            try (Stream<Path> all = Files.walk(from))
            {
                // Files.walk lists each folder before its contents, so folders exist in the copy
                // before their files. relativize maps every path into the same place under the
                // home.
                for (Path p : (Iterable<Path>) all::iterator)
                {
                    Files.copy(p, to.resolve(from.relativize(p).toString()), StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        return home;
    }

    public static String config(String name) throws Exception
    {
        try (Connection c = TestHome.connection();
             PreparedStatement ps = c.prepareStatement("SELECT PARAM_VALUE FROM ZohoReportsConfiguration WHERE PARAM_NAME = ?"))
        {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery())
            {
                // null when no row has that name, unlike a stored empty value.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    public static WebCall call(String... params) throws Exception
    {
        // Parameters are passed as alternating names and values.
        WebCall c = new WebCall(new String[] {"SDAdmin"}, params);
        // findForward accepts any name, so the test sees whichever forward the action picked; the
        // form is passed as null.
        ActionForward f = new ZRConfigurationDefAction().execute(new ActionMapping()
        {
            @Override
            public ActionForward findForward(String name)
            {
                return new ActionForward(name, "/zr/" + name + ".jsp", false);
            }
        }, null, c.req, c.res);
        // Stored next to the request attributes, so tests assert on the forward and the outcome
        // from one map.
        c.attrs.put("forward", f.getName());
        return c;
    }

    @Test
    public void savesSettingsAndRefusesAnotherKey() throws Exception
    {
        WebCall saved = call("mode", "save", "clientGrid", "0", "fromDate", "0", "rootUserEmailID", "admin@localhost", "rootUserATKey", "key-one");
        assertEquals("zrConfigPage", saved.attrs.get("forward"));
        assertNotNull(saved.attrs.get("operation_success"));
        assertEquals("admin@localhost", config("EmailID"));
        // URL is not among the request parameters; the value saved comes from the copied settings.
        assertEquals("http://localhost", config("URL"));

        // Same address and email but a different key: operation_failed must be set and
        // operation_success absent.
        WebCall refused = call("mode", "save", "clientGrid", "0", "fromDate", "0", "rootUserEmailID", "admin@localhost", "rootUserATKey", "key-two");
        assertNotNull(refused.attrs.get("operation_failed"));
        assertNull(refused.attrs.get("operation_success"));
    }

    @Test
    public void listsEachSharedUserUnderItsFirstTypeOnly() throws Exception
    {
        // one owner with a local account, one without; the second is also shared as a plain user
        try (Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // The first owner has a local account, user 1.
            s.execute("INSERT INTO ZRSharedUsers (EMAILID, USERID, USERTYPEID) SELECT 'local@localhost', 1, USERTYPEID FROM ZRSharedUserType WHERE NAME = 'DBOwners'");
            // The guest has no USERID and gets one row for each of the two types.
            s.execute("INSERT INTO ZRSharedUsers (EMAILID, USERTYPEID) SELECT 'guest@localhost', USERTYPEID FROM ZRSharedUserType WHERE NAME IN ('DBOwners', 'Users')");
            try
            {
                // No NonSD_Users entry is expected, even though the guest has no local account and
                // is shared under two types.
                assertNull(ConfigurationInterface.getInstance().getZRUsersDetails().get("NonSD_Users"));
            }
            finally
            {
                // Deleted in finally, so these rows do not remain in the database for other tests
                // even when the assertion fails.
                s.execute("DELETE FROM ZRSharedUsers WHERE EMAILID IN ('local@localhost', 'guest@localhost')");
            }
        }
    }
}
