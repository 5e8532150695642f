/*
 * Tomcat valve that stamps each request with its start time, decodes it as UTF-8 and saves its URI
 * in the session. For POSTs to j_security_check, unless the session's skipNV2Filter flag is
 * "true", it answers an NTLM Type 1 Authorization header with a Type 2 challenge in an empty 401.
 * The rest of the pipeline runs only if that left the response uncommitted. AuthUtil credentials
 * are flushed after every request, even when a later valve throws.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.authentication.util.AuthUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.util.Base64;

import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;

public class AuthenticateNtlm extends ValveBase {

    private static Logger logger = Logger.getLogger(AuthenticateNtlm.class.getName());

    private String defaultDomain;

    private boolean enableBasic = true;

    private boolean insecureBasic = true;

    private String realm = "PasswordManager Pro";

    @Override
    public void invoke(Request request, Response response)
            throws IOException, ServletException {
        try {
            HttpServletRequest req = (HttpServletRequest) request;
            // The start time in milliseconds is stored as a request attribute so later code
            // handling this request can read it.
            Long timeLapse = System.currentTimeMillis();
            req.setAttribute("RequestTimeLapse", timeLapse);
            HttpServletResponse resp = (HttpServletResponse) response;
            // This must run before any parameter is read, or the container has already chosen the
            // body's encoding.
            req.setCharacterEncoding("UTF-8");
            String url = req.getRequestURI();
            // getSession() creates a session when none exists, so the baseURL attribute is always
            // stored.
            HttpSession ssn = req.getSession();
            logger.log(Level.FINE, "req url::{0}", url);
            ssn.setAttribute("baseURL", url);
            logger.log(Level.FINE, "url inside AuthenticateNtlm--->" + url);
            if (url.contains("j_security_check")) {
                // Only the String "true" matches here; a Boolean attribute would not skip the
                // challenge.
                if (ssn.getAttribute("skipNV2Filter") != null && "true".equals(ssn.getAttribute("skipNV2Filter"))) {
                    // do nothing;
                } else {
                    if (request instanceof HttpServletRequest) {
                        HttpServletRequest httpRequest = (HttpServletRequest) request;
                        if (httpRequest.getMethod().equalsIgnoreCase("POST")) {
                            // Start NTLM FILTER IE - NV2

                            logger.log(Level.INFO, "NTLM Challenge to get postdata from IE After validation");
                            String msg = httpRequest.getHeader("Authorization");
                            if (msg != null && msg.startsWith("NTLM ")) {
                                // The 5 characters of "NTLM " are dropped before Base64 decoding.
                                byte[] src = Base64.decode(msg.substring(5));
                                // Index 8 is the message type that follows the 8-byte NTLMSSP
                                // signature, and 1 marks a Type 1 (negotiate) message; the length
                                // check keeps that index in range.
                                if (src != null && src.length > 8 && src[8] == 1) {
                                    logger.log(Level.INFO, "url inside AuthenticateNtlm--->" + url);
                                    HttpServletResponse httpResponse = (HttpServletResponse) response;
                                    Type1Message type1 = new Type1Message(src);
                                    Type2Message type2 = new Type2Message(type1, new byte[8], null);
                                    msg = Base64.encode(type2.toByteArray());
                                    httpResponse.setHeader("WWW-Authenticate", "NTLM " + msg);
                                    httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                                    httpResponse.setContentLength(0);
                                    // Flushing commits the response, so the check below stops the
                                    // request from reaching the next valve.
                                    httpResponse.flushBuffer();
                                }
                            }
                        }
                    }
                }

            }
            HttpServletResponse httpResponse = (HttpServletResponse) response;
            if (!httpResponse.isCommitted()) {
                getNext().invoke(request, response);
            }
        } finally {
            AuthUtil.flushCredentials();
        }
    }
}
