/*
 * Exercises the v1 and v2 API servlets in two ways. Some calls go to the running program through
 * TestBrowser. Others call doGet, doPost, doPut and doDelete on new servlet objects. The direct
 * calls start from a WebCall whose request is wrapped in a proxy. The proxy itself answers the
 * method, servlet path, path info, headers, remote address and an empty body, and passes every
 * other call on to the WebCall's request. Class setup writes the v1 module executor list, stores
 * an encrypted technician key for login 1, and points the relationship loader at the home
 * directory before processing it, so the v2 modules are known before any test runs.
 */
package com.calvodex.servicedesk.sdpapi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestBrowser;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.calvodex.servicedesk.sdpapi.v2.servlet.SDPAPIV2Servlet;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2CompatibilityUtil;
import com.calvodex.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The v1 and v2 API servlets as web.xml maps them (/api/*, /sdpapi/*, /sdpapiv2/*).
 */
public class APIServletsTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        File home = TestHome.setUp();
        // server.dir names the test home, the same directory the properties file below is written
        // into.
        System.setProperty("server.dir", home.getAbsolutePath());
        // the v1 modules of this try: change is refused by the licence before its executor is made
        try(FileWriter w = new FileWriter(new File(home, "conf/SDPAPIModuleExecutors.properties")))
        {
            // Each line maps a module name to an executor class, and both lines name the same
            // class.
            w.write("change=com.calvodex.servicedesk.sdpapi.executor.SDPAPIModuleExecutor\ncmdb=com.calvodex.servicedesk.sdpapi.executor.SDPAPIModuleExecutor\n");
        }
        // the key the administrator generated for himself (/APIKeyGenerate.do)
        try(java.sql.Connection c = TestHome.connection(); java.sql.PreparedStatement ps = c.prepareStatement(
                "INSERT INTO TechnicianKeyDefinition (LOGIN_ID, TECHNICIANKEY, VALIDITY, STATUS) VALUES (1, ?, -1, 'ACTIVE') ON CONFLICT DO NOTHING"))
        {
            // Only the encrypted form is stored, so the plain MOBILE-TRY sent later must be
            // matched through the same encryption. ON CONFLICT DO NOTHING lets this setup run
            // again on a home that already has the key.
            ps.setString(1, com.calvodex.servicedesk.sdpapi.util.TechnicianKeyUtil.getInstance().getEncryptedTechKey("MOBILE-TRY"));
            ps.executeUpdate();
        }
        // the v2 modules are read from ../app_relationships of the working directory, home/bin in a
        // running server
        java.lang.reflect.Field path = com.calvodex.framework.sqlbuilder.AQBManager.class.getDeclaredField("relationship_path");
        path.setAccessible(true);
        // relationship_path is private, so it is set by reflection on the singleton before
        // processRelationshipConfig reads it. The path is resolved against the working directory.
        path.set(com.calvodex.framework.sqlbuilder.AQBManager.getInstance(), new File(System.getProperty("user.dir"), "../home/app_relationships").getPath());
        com.calvodex.framework.sqlbuilder.AQBManager.getInstance().processRelationshipConfig();
    }

    /** A call as the servlet container hands it over: servlet path, path info and headers. */
    private static WebCall call(boolean loggedIn, String method, String servletPath, String pathInfo, Map<String, String> headers, String... params)
    {
        WebCall c = new WebCall(new String[0], params);
        if(!loggedIn)
        {
            // Clearing the credential makes the servlet see no logged-in user, so the call must
            // stand on its technician key. When loggedIn is true, whatever credential is already
            // set stays in place.
            AuthUtil.setUserCredential(null);
        }
        HttpServletRequest base = c.req;
        HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(APIServletsTest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> {
            switch(m.getName())
            {
                case "getMethod": return method;
                case "getServletPath": return servletPath;
                case "getPathInfo": return pathInfo;
                // The request URI is the two parts joined; for example, /api and /cmdb/ci give
                // /api/cmdb/ci, the form the URL-style tests depend on.
                case "getRequestURI": return servletPath + pathInfo;
                case "getHeader": return headers.get(a[0]);
                case "getRemoteAddr": return "127.0.0.1";
                // Each getReader call returns a fresh empty reader, so a servlet reading the body
                // gets no content and parameters come only from the WebCall.
                case "getReader": return new BufferedReader(new StringReader(""));
                // Every other method is passed on, with the same arguments, to the WebCall's own
                // request.
                default: return m.invoke(base, a);
            }
        });
        return new WebCallOn(c, req).call;
    }

    /**
     * Links each WebCall to its proxied request, so a test can keep only the WebCall and look the
     * request up again with req.
     */
    private static final class WebCallOn
    {
        final WebCall call;
        /**
         * Shared by all tests of the class; lookups rely on WebCall's equals and hashCode.
         */
        static final Map<WebCall, HttpServletRequest> REQ = new HashMap<>();

        WebCallOn(WebCall call, HttpServletRequest req)
        {
            this.call = call;
            REQ.put(call, req);
        }
    }

    private static HttpServletRequest req(WebCall c)
    {
        return WebCallOn.REQ.get(c);
    }

    @Test
    public void v1AssetCallWithUnknownKeyIsRefused() throws Exception
    {
        WebCall c = call(false, "POST", "/api", "/cmdb/ci", new HashMap<>(), "OPERATION_NAME", "read", "TECHNICIAN_KEY", "NO-SUCH-KEY",
                "INPUT_DATA", "<API version=\"1.0\"><citype><name>Workstation</name></citype></API>");
        // With no credential and an unknown key, the answer is expected to be JSON with status
        // Failed and status code 3001.
        new APIServlet().doPost(req(c), c.res);
        JSONObject result = new JSONObject(c.body()).getJSONObject("operation").getJSONObject("result");
        assertEquals(c.body(), 3001, result.getInt("statuscode"));
        assertEquals("Failed", result.getString("status"));
    }

    /** A URL-style call whose record name holds the word delete is still a read. */
    @Test
    public void v1UrlReadOfRecordNamedWithDeleteIsARead() throws Exception
    {
        // format=xml makes the answer XML, and even with the unknown key it must open with the
        // operation parsed from the path.
        WebCall c = call(false, "GET", "/api", "/cmdb/ci/Undeleted-printer", new HashMap<>(), "TECHNICIAN_KEY", "NO-SUCH-KEY", "format", "xml");
        new APIServlet().doGet(req(c), c.res);
        assertTrue(c.body(), c.body().startsWith("<operation name=\"read\">"));
    }

    /** Only the leading /api is taken off the path, not the same letters in a record name. */
    @Test
    public void v1UrlReadOfRecordNamedWithApiIsARead() throws Exception
    {
        // The joined URI /api/cmdb/ci/api-gateway holds /api twice, and only the first one belongs
        // to the servlet path.
        WebCall c = call(false, "GET", "/api", "/cmdb/ci/api-gateway", new HashMap<>(), "TECHNICIAN_KEY", "NO-SUCH-KEY", "format", "xml");
        new APIServlet().doGet(req(c), c.res);
        assertTrue(c.body(), c.body().startsWith("<operation name=\"read\">"));
    }

    @Test
    public void mobileLoginReturnsTheTechnicianKey() throws Exception
    {
        // the log-in runs the JAAS modules that the server's realm configures
        String body = new TestBrowser().send("POST", "/sdpapi/auth", "username=administrator&password=administrator&format=json").body();
        // The JSON answer nests result and details under operation; any technician key longer than
        // zero characters is accepted.
        JSONObject op = new JSONObject(body).getJSONObject("operation");
        assertEquals(body, "Success", op.getJSONObject("result").getString("status"));
        assertTrue(op.getJSONObject("details").getString("techniciankey").length() > 0);
        // without a format the answer is XML (the default)
        String xml = new TestBrowser().send("POST", "/sdpapi/auth", "username=administrator&password=administrator").body();
        assertTrue(xml, xml.startsWith("<operation name=\"AUTH\"><result>") && xml.contains("<status>Success</status>") && xml.contains("<techniciankey>"));
    }

    @Test
    public void moduleTheLicenceLacksIsRefused() throws Exception
    {
        // loggedIn is true, so the current credential stays and only the licence stands between
        // this call and the change module.
        WebCall c = call(true, "POST", "/sdpapi", "/change", new HashMap<>(), "OPERATION_NAME", "GET_CHANGES", "format", "json");
        new SDPAPIServlet().doPost(req(c), c.res);
        String message = new JSONObject(c.body()).getJSONObject("operation").getJSONObject("result").getString("message");
        assertEquals("change API request is not enabled in the license. Please buy change Add On license", message);
    }

    @Test
    public void v2ModuleIsListedThroughTheCommonExecutor() throws Exception
    {
        WebCall c = call(true, "GET", "/sdpapiv2", "/support_groups", new HashMap<>());
        new SDPAPIV2Servlet().doGet(req(c), c.res);
        JSONObject out = new JSONObject(c.body());
        // Network is expected as the first support group the v2 list returns from the test home's
        // data.
        assertEquals(c.body(), "Network", out.getJSONArray("support_groups").getJSONObject(0).getString("name"));
    }

    /** A missing id is not found on GET, PUT and DELETE, and every v2 failure answers failed. */
    @Test
    public void v2MissingIdAndBadKeyAnswerFailed() throws Exception
    {
        for(String method : new String[] {"GET", "PUT", "DELETE"})
        {
            // The same missing id 99999 is sent with each method. The input_data body only matters
            // for PUT, but all three calls get it.
            WebCall c = call(true, method, "/sdpapiv2", "/support_groups/99999", new HashMap<>(), "input_data", "{\"support_groups\":{\"name\":\"x\"}}");
            SDPAPIV2Servlet servlet = new SDPAPIV2Servlet();
            // The servlet methods are picked by hand because each servlet is called directly
            // rather than through service.
            if("GET".equals(method)) servlet.doGet(req(c), c.res); else if("PUT".equals(method)) servlet.doPut(req(c), c.res); else servlet.doDelete(req(c), c.res);
            JSONObject status = new JSONObject(c.body()).getJSONObject("response_status");
            assertEquals(method + " " + c.body(), "failed", status.getString("status"));
            assertEquals(c.body(), "No data was found.", status.getJSONArray("messages").getJSONObject(0).getString("message"));
        }
        Map<String, String> badKey = new HashMap<>();
        badKey.put("TECHNICIAN_KEY", "NO-SUCH-KEY");
        // Logged out, with a bad key in the TECHNICIAN_KEY header, the v2 answer must carry
        // status_code 4000 in response_status.
        WebCall c = call(false, "GET", "/sdpapiv2", "/support_groups", badKey);
        new SDPAPIV2Servlet().doGet(req(c), c.res);
        assertEquals(c.body(), 4000, new JSONObject(c.body()).getJSONObject("response_status").getInt("status_code"));
    }

    /** A v1 VALIDATE_KEY call with a valid key is told that the key is valid. */
    @Test
    public void v1ValidKeyIsReportedValid() throws Exception
    {
        // MOBILE-TRY is the plain form of the key stored encrypted in the class setup.
        WebCall c = call(false, "POST", "/sdpapi", "/request", new HashMap<>(), "OPERATION_NAME", "VALIDATE_KEY", "TECHNICIAN_KEY", "MOBILE-TRY", "format", "json");
        new SDPAPIServlet().doPost(req(c), c.res);
        JSONObject result = new JSONObject(c.body()).getJSONObject("operation").getJSONObject("result");
        assertEquals(c.body(), "Technician key in the request is valid.", result.getString("message"));
    }

    /** The request wrapper the v2 list hands to its view answers null for a parameter it lacks. */
    @Test
    public void v2RequestWrapperHasNoValuesForAMissingParameter() throws Exception
    {
        WebCall c = call(true, "GET", "/sdpapiv2", "/support_groups", new HashMap<>());
        // The wrapper gets an empty extra parameter map, and filter is in neither that map nor the
        // WebCall, so null is expected rather than an empty array.
        assertEquals(null, new com.calvodex.servicedesk.framework.util.SDHttpRequestWrapper(req(c), new HashMap<>()).getParameterValues("filter"));
    }

    /** The v2 task list answer: the filter goes to every row, spaced field names are renamed, a milestone keeps its project. */
    @Test
    public void v2TaskConversionKeepsFilterFieldNamesAndProject() throws Exception
    {
        SDPAPIV2CompatibilityUtil util = SDPAPIV2CompatibilityUtil.getInstance();
        SDPAPIForm form = new SDPAPIForm();
        form.setEntity("tasks");
        form.setListInfoJson(new JSONObject("{\"filter\":\"open\"}"));
        // The filter from the list info JSON is copied into each of the two task rows; the
        // assertion checks the second one.
        JSONObject out = util.handleFilterInput(new JSONObject("{\"tasks\":[{\"id\":1},{\"id\":2}]}"), "tasks", form, true);
        assertEquals(out.toString(), "open", out.getJSONArray("tasks").getJSONObject(1).getString("filter"));
        // scheduled_starttime becomes scheduled_start_time while title passes through unchanged.
        assertEquals("[title, scheduled_start_time]", util.getFieldsRequiresAsJson("[title, scheduled_starttime]", form).toString());
        JSONObject task = util.getTaskCompatibleJson(new JSONObject("{\"project\":{\"id\":3},\"milestone\":{\"id\":4}}"), true);
        // projectid and milestoneid come from the nested ids 3 and 4, and entity is set to
        // milestone.
        assertEquals(task.toString(), "3 4 milestone", task.get("projectid") + " " + task.get("milestoneid") + " " + task.get("entity"));
    }

    /** Plain numbers in v2 input are ids, and numbers in an answer's arrays are written as strings. */
    @Test
    public void v2UtilTakesPlainNumberIdsAndWritesArrayNumbersAsStrings() throws Exception
    {
        SDPAPIV2Util util = SDPAPIV2Util.getInstance();
        // A bare 7 becomes a one-element array, and an array passes on as its elements, so both
        // forms give a JSON array of ids.
        assertEquals("[7]", util.getEntityIDs(7, false).toString());
        assertEquals("[5,7]", util.getEntityIDs(new JSONArray("[5,7]"), false).toString());
        // The number 5 inside an array comes back written as the string 5.
        assertEquals("[\"5\"]", util.validateJsonAttributeValue(new JSONArray("[5]")).toString());
    }
}
