// Stand-in for the maker's framework (not available): Tomcat's form login that lets the realm see the
// login request (ServletCallback), and makes each request's thread carry the logged-in user's Credential (AuthUtil).
package com.adventnet.authentication.realm;

import com.adventnet.authentication.util.AuthUtil;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.ServletException;

import org.apache.catalina.Session;
import org.apache.catalina.authenticator.FormAuthenticator;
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
        ServletJAASRealm.REQUEST.set(request.getRequest());
        try {
            super.invoke(request, response);
        }
        finally {
            ServletJAASRealm.REQUEST.remove();
            AuthUtil.flushCredentials();
        }
    }
}
