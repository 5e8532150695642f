/*
 * Builds a fake request and response for calling a servlet or action inside the test JVM. The
 * constructor stores the parameters, sets the administrator's credential with the given roles
 * through AuthUtil, and makes Proxy objects for the session, request and response, whose handlers
 * read and write this object's public fields. After the call the test reads status, contentType,
 * headers, dispatched, attrs, the text from getWriter (body()) and the bytes from getOutputStream.
 * method may be changed before the call, since the request proxy reads it when asked.
 */
package com.adventnet.servicedesk;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * One request of the seeded administrator (user 2, account 1) with the roles given, to a servlet
 * or action of the program: the parameters, the attributes set, the status or error sent and
 * what is written back.
 */
public final class WebCall
{
    public static final Long ADMIN = 2L;
    /**
     * Static, so session attributes set during one call are seen by every later WebCall in the
     * JVM; each constructor puts userID 2 into it.
     */
    private static final Map<String, Object> SESSION = new HashMap<>();

    public final Map<String, String[]> params = new LinkedHashMap<>();
    public final Map<String, Object> attrs = new HashMap<>();
    public final StringWriter text = new StringWriter();
    public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public final Map<String, String> headers = new HashMap<>();
    public String method = "POST";
    public int status = 200;
    public String contentType;
    /** The page the call included or forwarded to. */
    public String dispatched;
    public final HttpServletRequest req;
    public final HttpServletResponse res;

    /** Parameters as name, value pairs; a name given twice gets both values. */
    public WebCall(String[] roles, String... nameValues)
    {
        // nameValues is read in pairs, e.g. ("id","1","id","2") gives id -> [1, 2]; an odd count
        // throws ArrayIndexOutOfBoundsException at the last name. LinkedHashMap keeps names in
        // first-seen order for getParameterNames.
        for(int i = 0; i < nameValues.length; i += 2)
        {
            String[] old = params.get(nameValues[i]);
            String[] now = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
            now[now.length - 1] = nameValues[i + 1];
            params.put(nameValues[i], now);
        }
        WritableCredential cred = new WritableCredential();
        cred.setUserId(ADMIN);
        cred.setLoginName("administrator");
        cred.setAccountId(1L);
        for(String role : roles)
        {
            cred.addRole(role);
        }
        AuthUtil.setUserCredential(cred);
        SESSION.put("userID", ADMIN);
        // Unlisted methods get null from the handler; for one with a primitive return type the
        // proxy then throws NullPointerException.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> {
            switch(m.getName())
            {
                case "getAttribute": return SESSION.get(a[0]);
                case "setAttribute": SESSION.put((String) a[0], a[1]); return null;
                case "removeAttribute": SESSION.remove(a[0]); return null;
                case "getId": return "web-call";
                default: return null;
            }
        });
        req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (p, m, a) -> {
            switch(m.getName())
            {
                // A repeated name yields its first value; an absent name yields null.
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
                case "getLocales": return Collections.enumeration(Collections.singletonList(Locale.US));
                case "getRemoteUser": return "administrator";
                case "isUserInRole": return Arrays.asList(roles).contains(a[0]);
                // The argument is appended as given, so it needs a leading slash: "/a.jsp" gives
                // <server.home>/webapps/ROOT/a.jsp.
                case "getRealPath": return new File(System.getProperty("server.home"), "webapps/ROOT").getAbsolutePath() + a[0];
                case "getContextPath": return "";
                case "getMethod": return method;
                case "getProtocol": return "HTTP/1.1";
                case "getScheme": return "http";
                case "getServerName": return "localhost";
                case "getServerPort": return 8010;
                case "getHeader": return null;
                case "getHeaders": return Collections.emptyEnumeration();
                case "getCookies": return new javax.servlet.http.Cookie[0];
                case "getCharacterEncoding": return "UTF-8";
                // The dispatcher records the path only when one of its methods (include or
                // forward) is called, and does nothing more, so the target page never runs.
                case "getRequestDispatcher": return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {RequestDispatcher.class}, (p2, m2, a2) -> {
                    dispatched = (String) a[0];
                    return null;
                });
                default: return null;
            }
        });
        // Writer output collects in text, read back by body(); output from getOutputStream goes to
        // bytes instead.
        PrintWriter writer = new PrintWriter(text, true);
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
        res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {HttpServletResponse.class}, (p, m, a) -> {
            switch(m.getName())
            {
                case "getWriter": return writer;
                case "getOutputStream": return out;
                case "setContentType": contentType = (String) a[0]; return null;
                case "getContentType": return contentType;
                case "setStatus": status = (Integer) a[0]; return null;
                // Only the code is kept: a message argument is dropped and nothing reaches the
                // body.
                case "sendError": status = (Integer) a[0]; return null;
                // One value per name, so addHeader replaces an earlier value rather than adding
                // one.
                case "setHeader": case "addHeader": headers.put((String) a[0], (String) a[1]); return null;
                case "encodeURL": case "encodeRedirectURL": return a[0];
                // Reporting not committed lets the code still send errors; sendRedirect falls to
                // default and is not recorded.
                case "isCommitted": return Boolean.FALSE;
                default: return null;
            }
        });
    }

    public String body()
    {
        return text.toString();
    }
}
