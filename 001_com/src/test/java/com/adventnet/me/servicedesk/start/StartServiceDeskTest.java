/*
 * Runs the launcher's start classes against a program that TestHome starts. Two tests check
 * IsServerRunning: it is true while the program answers, and false after server.xml's connector
 * port points at a free port, with the file restored afterwards. Two more give StartWebClient and
 * StartServiceDeskService a shell script as their command. The script writes its arguments to a
 * file, which the test polls and compares.
 */
package com.adventnet.me.servicedesk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.Test;

/** The launcher's start classes: start, is-running check, web client and service start. */
public class StartServiceDeskTest
{
    @Test
    public void startsTheProgramThatAnswersOverHttp() throws Exception
    {
        int port = TestHome.startProgram();
        HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection();
        // Redirects are not followed, so a redirect from the root page counts as an answer. Any
        // status from 200 to 499 passes.
        con.setInstanceFollowRedirects(false);
        int status = con.getResponseCode();
        assertTrue("status " + status, status >= 200 && status < 500);
    }

    @Test
    public void isServerRunningWhileTheServerAnswers() throws Exception
    {
        TestHome.startProgram();
        assertTrue(new IsServerRunning().hasProcessStarted(new Properties()));
    }

    @Test
    public void isServerRunningFalseWhenNothingAnswersOnThePort() throws Exception
    {
        TestHome.setUp();
        Path serverXml = new File(System.getProperty("server.home"), "conf/server.xml").toPath();
        byte[] xml = Files.readAllBytes(serverXml);
        int freePort;
        // Binding port 0 makes the system choose a free port. Closing the socket releases it, so
        // nothing answers there.
        try(ServerSocket socket = new ServerSocket(0))
        {
            freePort = socket.getLocalPort();
        }
        try
        {
            // Only the first Connector's port digits are replaced, and $1 keeps the prefix:
            // port="8080" becomes the free port.
            Files.write(serverXml, new String(xml, "UTF-8").replaceFirst("(<Connector port=\")\\d+", "$1" + freePort).getBytes("UTF-8"));
            assertFalse(new IsServerRunning().hasProcessStarted(new Properties()));
        }
        finally
        {
            // The original bytes are written back even when the assertion fails, so later tests
            // see the real port.
            Files.write(serverXml, xml);
        }
    }

    @Test
    public void webClientRunsTheCommandWithTheServerUrl() throws Exception
    {
        int port = TestHome.startProgram();
        File out = File.createTempFile("webclient", ".txt");
        // The file is deleted so its length reads 0 until the script writes it, which is what
        // waitFor polls on.
        out.delete();
        Properties props = new Properties();
        props.setProperty("command", recorder(out) + " ");
        new StartWebClient().executeProgram(props, new String[0]);
        // The script recorded its arguments, and they must be just the server URL with the started
        // port.
        assertEquals("http://localhost:" + port, waitFor(out));
    }

    @Test
    public void serviceStartRunsTheStartServiceCommand() throws Exception
    {
        File out = File.createTempFile("service", ".txt");
        out.delete();
        Properties props = new Properties();
        props.setProperty("StartService", recorder(out) + " start");
        String osVersion = System.getProperty("os.version");
        // os.version is changed only for this call and restored in finally, so other tests see the
        // real value.
        System.setProperty("os.version", "5.1");
        try
        {
            new StartServiceDeskService().executeProgram(props, new String[0]);
        }
        finally
        {
            System.setProperty("os.version", osVersion);
        }
        assertEquals("start", waitFor(out));
    }

    /** A shell script that writes its arguments to out. */
    private static String recorder(File out) throws Exception
    {
        File script = File.createTempFile("record", ".sh");
        // echo "$@" writes all arguments on one line with a trailing newline, which waitFor's trim
        // removes.
        Files.write(script.toPath(), ("#!/bin/sh\necho \"$@\" > " + out.getAbsolutePath() + "\n").getBytes("UTF-8"));
        script.setExecutable(true);
        script.deleteOnExit();
        out.deleteOnExit();
        return script.getAbsolutePath();
    }

    private static String waitFor(File out) throws Exception
    {
        // Polls up to 100 times at 100 ms, about ten seconds. If the file never appears,
        // readAllBytes throws and the test fails.
        for(int i = 0; i < 100 && out.length() == 0; i++)
        {
            Thread.sleep(100);
        }
        return new String(Files.readAllBytes(out.toPath()), "UTF-8").trim();
    }
}
