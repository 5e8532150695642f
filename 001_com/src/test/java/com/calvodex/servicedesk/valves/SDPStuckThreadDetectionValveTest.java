/*
 * A next valve that begins a transaction and never ends it runs behind
 * SDPStuckThreadDetectionValve with a threshold of 0. Each test then checks that the calling
 * thread has no transaction left. On a normal return the response must be 500. When the next valve
 * commits the response and throws, the same ServletException must come out of the valve and the
 * transaction must still be rolled back. The request and response are built by hand from Catalina
 * connector classes.
 */
package com.calvodex.servicedesk.valves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adventnet.persistence.DataAccess;
import com.adventnet.servicedesk.TestHome;

import javax.servlet.ServletException;
import javax.transaction.Status;

import org.apache.catalina.connector.Connector;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.valves.ValveBase;
import org.junit.Test;

/** A request that leaves its transaction open is rolled back and answered with 500. */
public class SDPStuckThreadDetectionValveTest
{
    @Test
    public void orphanTransactionIsRolledBack() throws Exception
    {
        TestHome.setUp();
        SDPStuckThreadDetectionValve valve = new SDPStuckThreadDetectionValve();
        valve.setThreshold(0);
        valve.setNext(new ValveBase() {
            public void invoke(Request request, Response response) {
                begin();
            }
        });
        Response response = response();
        valve.invoke(response.getRequest(), response);
        // The status is read on the test thread, the same thread the transaction was begun on.
        assertEquals(Status.STATUS_NO_TRANSACTION, DataAccess.getTransactionManager().getStatus());
        assertEquals(500, response.getStatus());
    }

    @Test
    public void transactionOfARequestThatFailsAfterCommittingIsRolledBack() throws Exception
    {
        TestHome.setUp();
        SDPStuckThreadDetectionValve valve = new SDPStuckThreadDetectionValve();
        valve.setThreshold(0);
        valve.setNext(new ValveBase() {
            public void invoke(Request request, Response response) throws ServletException {
                begin();
                // Marking the response committed means it has already gone out, so only the
                // rollback and the rethrow are checked, not the status.
                response.getCoyoteResponse().setCommitted(true);
                throw new ServletException("failed");
            }
        });
        Response response = response();
        try {
            valve.invoke(response.getRequest(), response);
            // Reached only if the valve swallowed the exception.
            fail();
        }
        catch (ServletException e) {
            assertEquals("failed", e.getMessage());
        }
        assertEquals(Status.STATUS_NO_TRANSACTION, DataAccess.getTransactionManager().getStatus());
    }

    /** A response joined to its request, as the connector hands them to the valves. */
    private static Response response()
    {
        Connector connector = new Connector();
        connector.setParseBodyMethods("POST");
        Request request = new Request(connector);
        request.setCoyoteRequest(new org.apache.coyote.Request());
        Response response = new Response();
        response.setCoyoteResponse(new org.apache.coyote.Response());
        // Linked both ways, so response.getRequest() gives the request the valve is invoked with.
        request.setResponse(response);
        response.setRequest(request);
        return response;
    }

    /** What a request's code does when it opens a transaction and never ends it. */
    private static void begin()
    {
        try {
            DataAccess.getTransactionManager().begin();
        }
        catch (Exception e) {
            // The first test's invoke declares no exceptions, so checked exceptions from begin are
            // wrapped in an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
