/*
 * Fakes one servlet request, session and response with JDK dynamic proxies so that a Struts report
 * action can run outside a container. The constructor parses name/value pairs, installs
 * administrator credentials through AuthUtil and wires the proxies to the public maps and buffers.
 * The test reads what the action did from there: attributes in attrs, writer output in text,
 * stream output in bytes. The session is backed by one static map, so every ReportCall shares it
 * and a report built in one call is still there for the next. The caller stores the forward name
 * after execute.
 */
package com.adventnet.servicedesk.reports;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * One request of the administrator (user 2, logged in with every report role) to a report
 * action: the parameters given, the attributes the action sets, and what it writes back.
 */
public final class ReportCall
{
    public static final Long ADMIN = 2L;
    /**
     * Static and never cleared, so attributes an action stores in one call stay visible to every
     * later ReportCall in the JVM; multi-step flows such as build then save depend on this.
     */
    private static final Map<String, Object> SESSION = new HashMap<>();

    /**
     * Insertion order is kept, so getParameterNames and getParameterMap list names in the order
     * given.
     */
    public final Map<String, String[]> params = new LinkedHashMap<>();
    public final Map<String, Object> attrs = new HashMap<>();
    public final StringWriter text = new StringWriter();
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public String contentType;
    public String forward;
    public final HttpServletRequest req;
    public final HttpServletResponse res;

    /** Parameters as name, value pairs; a name given twice gets both values. */
    public ReportCall(String... nameValues)
    {
        // Steps by two, so an odd count of arguments throws ArrayIndexOutOfBoundsException at the
        // missing value. Example: ("a", "1", "a", "2") leaves a = ["1", "2"].
        for(int i = 0; i < nameValues.length; i += 2)
        {
            String[] old = params.get(nameValues[i]);
            // A repeated name grows its array by one slot, and the new value goes in the last
            // slot.
            String[] now = old == null ? new String[1] : java.util.Arrays.copyOf(old, old.length + 1);
            now[now.length - 1] = nameValues[i + 1];
            params.put(nameValues[i], now);
        }
        // Rebuilt for every call, so each action runs as user 2 with these eight roles.
        WritableCredential cred = new WritableCredential();
        cred.setUserId(ADMIN);
        cred.setLoginName("administrator");
        cred.setAccountId(1L);
        for(String role : new String[] {"SDAdmin", "ViewReports", "CreateReports", "ModifyReports", "DeleteReports", "CreateQueryReport", "ViewInventoryWS", "ViewContract"})
        {
            cred.addRole(role);
        }
        AuthUtil.setUserCredential(cred);
        // Reset on each construction even though the map is shared.
        SESSION.put("userID", ADMIN);
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> {
            switch(m.getName())
            {
                case "getAttribute": return SESSION.get(a[0]);
                case "setAttribute": SESSION.put((String) a[0], a[1]); return null;
                case "removeAttribute": SESSION.remove(a[0]); return null;
                case "getId": return "report-test";
                default: return null;
            }
        });
        // Methods with primitive returns, such as getServerPort and isUserInRole, are answered
        // explicitly, because a null from the default branch would throw NullPointerException when
        // unboxed.
        req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
            switch(m.getName())
            {
                // Returns the first value of a repeated name, as a real request does;
                // getParameterValues returns all of them.
                case "getParameter": return params.containsKey(a[0]) ? params.get(a[0])[0] : null;
                case "getParameterValues": return params.get(a[0]);
                case "getParameterMap": return params;
                case "getParameterNames": return Collections.enumeration(params.keySet());
                case "getAttribute": return attrs.get(a[0]);
                case "setAttribute": attrs.put((String) a[0], a[1]); return null;
                case "removeAttribute": attrs.remove(a[0]); return null;
                case "getAttributeNames": return Collections.enumeration(attrs.keySet());
                case "getSession": return session;
                case "getLocale": return Locale.US;
                case "getRemoteUser": return "administrator";
                case "isUserInRole": return Boolean.FALSE;
                // Ignores its argument and always gives webapps/ROOT under the server.home system
                // property; with that property unset, File treats the null parent as absent and
                // the path resolves against the working directory.
                case "getRealPath": return new File(System.getProperty("server.home"), "webapps/ROOT").getAbsolutePath();
                case "getContextPath": return "";
                case "getServletPath": return "/ReportHandler.do";
                case "getMethod": return "POST";
                case "getScheme": return "http";
                case "getServerName": return "localhost";
                case "getServerPort": return 8008;
                case "getRequestURI": return "/ReportHandler.do";
                case "getRequestURL": return new StringBuffer("http://localhost:8008/ReportHandler.do");
                case "getHeaders": return Collections.emptyEnumeration();
                case "getCookies": return new javax.servlet.http.Cookie[0];
                default: return null;
            }
        });
        PrintWriter writer = new PrintWriter(text, true);
        // Every byte goes straight into bytes; isReady is always true and no write listener is
        // kept.
        ServletOutputStream out = new ServletOutputStream()
        {
            public void write(int b)
            {
                bytes.write(b);
            }

            public boolean isReady()
            {
                return true;
            }

            public void setWriteListener(WriteListener listener)
            {
            }
        };
        // setContentType is recorded for the test, URLs come back unchanged and isCommitted is
        // always false; header and status calls return null and have no effect.
        res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class}, (p, m, a) -> {
            switch(m.getName())
            {
                case "getWriter": return writer;
                case "getOutputStream": return out;
                case "setContentType": contentType = (String) a[0]; return null;
                case "getContentType": return contentType;
                case "encodeURL": case "encodeRedirectURL": return a[0];
                case "isCommitted": return Boolean.FALSE;
                default: return null;
            }
        });
    }

    /** A mapping whose every forward is named as the action asks for it. */
    public static ActionMapping mapping()
    {
        // findForward makes a forward for whatever name the action asks for, with path
        // /reports/<name>.jsp, so forward() reports that name; a null name gives null.
        return new ActionMapping()
        {
            public ActionForward findForward(String name)
            {
                return name == null ? null : new ActionForward(name, "/reports/" + name + ".jsp", false);
            }
        };
    }

    /**
     * Null-safe, so an action that returns no forward leaves the call's forward null.
     */
    public static String forward(ActionForward f)
    {
        return f == null ? null : f.getName();
    }

    public String body()
    {
        return text.toString();
    }
}
