// Stand-in for the maker's framework (not available): Tomcat's form login that lets the realm see the
// login request (ServletCallback), and makes each request's thread carry the logged-in user's Credential (AuthUtil).
// A login post is taken as from the opened login page (the landing page asked for), with or without an
// earlier session; each logged-in session is kept in AaaAccHttpSession under its JSESSIONIDSSO cookie.
package com.adventnet.authentication.realm;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.io.IOException;
import java.security.Principal;
import java.util.Collections;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Session;
import org.apache.catalina.authenticator.Constants;
import org.apache.catalina.authenticator.FormAuthenticator;
import org.apache.catalina.authenticator.SavedRequest;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;

public class FormLoginAuthenticator extends FormAuthenticator
{
    @Override
    public void invoke(Request request, Response response) throws IOException, ServletException
    {
        Session session = request.getSessionInternal(false);
        Principal p = session == null ? null : session.getPrincipal();
        if (p instanceof ServletJAASRealm.CredentialPrincipal) {
            AuthUtil.setUserCredential(((ServletJAASRealm.CredentialPrincipal) p).getCredential());
        }
        if ("POST".equals(request.getMethod()) && request.getDecodedRequestURI().endsWith(Constants.FORM_ACTION)) {
            session = request.getSessionInternal(true);
            session.setNote(Constants.SESSION_ID_NOTE, session.getIdInternal());
            request.setRequestedSessionId(session.getIdInternal());
            if (session.getNote(Constants.FORM_REQUEST_NOTE) == null && getLandingPage() != null) {
                // the landing page as the page asked for, with this browser's headers and cookies
                SavedRequest saved = new SavedRequest();
                saved.setMethod("GET");
                saved.setRequestURI(request.getContextPath() + getLandingPage());
                saved.setDecodedRequestURI(request.getContextPath() + getLandingPage());
                for (String name : Collections.list(request.getHeaderNames())) {
                    for (String value : Collections.list(request.getHeaders(name))) {
                        saved.addHeader(name, value);
                    }
                }
                for (Cookie cookie : request.getCookies() == null ? new Cookie[0] : request.getCookies()) {
                    saved.addCookie(cookie);
                }
                session.setNote(Constants.FORM_REQUEST_NOTE, saved);
            }
        }
        ServletJAASRealm.REQUEST.set(request.getRequest());
        try {
            super.invoke(request, response);
        }
        finally {
            ServletJAASRealm.REQUEST.remove();
            AuthUtil.flushCredentials();
        }
    }

    @Override
    protected void register(Request request, HttpServletResponse response, Principal principal, String authType,
        String username, String password, boolean alwaysUseSession, boolean cache)
    {
        super.register(request, response, principal, authType, username, password, alwaysUseSession, cache);
        Session session = request.getSessionInternal(false);
        Credential credential = principal instanceof ServletJAASRealm.CredentialPrincipal ? ((ServletJAASRealm.CredentialPrincipal) principal).getCredential() : null;
        if (session != null && credential != null && credential.getSessionId() != null) {
            Row row = new Row("AaaAccHttpSession");
            row.set("SESSION_ID", credential.getSessionId());
            row.set("SSO_ID", session.getIdInternal());
            WritableDataObject dobj = new WritableDataObject();
            dobj.addRow(row);
            DataAccess.add(dobj);
            Cookie cookie = new Cookie("JSESSIONIDSSO", session.getIdInternal());
            cookie.setPath("/");
            cookie.setHttpOnly(true);
            response.addCookie(cookie);
        }
    }
}
