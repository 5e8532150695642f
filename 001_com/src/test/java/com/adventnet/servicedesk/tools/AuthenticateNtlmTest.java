/*
 * Builds an NTLM type-1 message by hand and sends it in the Authorization header of a form login
 * post. The expected reply is a 401 whose WWW-Authenticate header carries a type-2 message.
 */
package com.adventnet.servicedesk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestBrowser;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.util.Base64;

import org.junit.Test;

/** The NTLM challenge on a form login from a browser that offers NTLM. */
public class AuthenticateNtlmTest
{
    @Test
    public void ntlmType1OnTheLoginPostGetsAType2Challenge() throws Exception
    {
        // The message is the eight-byte signature, then eight fixed bytes, then sixteen zero
        // bytes: 32 bytes in all.
        ByteArrayOutputStream type1 = new ByteArrayOutputStream();
        type1.write("NTLMSSP\0".getBytes("US-ASCII"));
        type1.write(new byte[]{1, 0, 0, 0, 7, (byte) 0xb2, 0, 0});
        type1.write(new byte[16]);
        TestBrowser b = new TestBrowser();
        // The root page is loaded first, before the login post, as a browser would load it.
        b.get("/");
        HttpResponse<String> r = b.send("POST", "/j_security_check", "j_username=a&j_password=b", "Authorization", "NTLM " + Base64.getEncoder().encodeToString(type1.toByteArray()));
        assertEquals(401, r.statusCode());
        // If the header is missing, orElse gives "NTLM ", so substring(5) leaves an empty token
        // and the length check fails instead of throwing.
        byte[] type2 = Base64.getDecoder().decode(r.headers().firstValue("WWW-Authenticate").orElse("NTLM ").substring(5));
        assertTrue(type2.length > 8);
        // Byte 8, right after the eight-byte signature, is the message type, and 2 marks the
        // challenge.
        assertEquals(2, type2[8]);
    }
}
