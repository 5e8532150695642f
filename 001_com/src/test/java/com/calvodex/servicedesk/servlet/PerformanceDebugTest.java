/*
 * Logs in with a screen client, triggers the debug dump servlet and checks the numbered dump files
 * it leaves in the test home's logs folder. It then runs the thread-dump parser and the cache dump
 * servlet in that order. The steps share files: the parser reads the thread dump written just
 * before it. BlockedThreads.html is deleted up front, so the later read can only see output from
 * this run.
 */
package com.calvodex.servicedesk.servlet;

import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The performance logs, the thread-dump page and the cache dump at their URLs. */
public class PerformanceDebugTest
{
    @Test
    public void dumpsAreWrittenAndParsed() throws Exception
    {
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        File logs = new File(TestHome.setUp(), "logs");
        File blockedThreads = new File(TestHome.setUp(), "webapps/ROOT/debug/BlockedThreads.html");
        blockedThreads.delete();
        assertTrue(c.get("/servlet/PerformanceDebug").body().startsWith("Successfully generated debug log files."));
        assertTrue(read(new File(logs, "threaddump0.txt")).contains("Thread dump : 3"));
        assertTrue(read(new File(logs, "cd0.txt")).contains("connection in transaction"));
        assertTrue(read(new File(logs, "runningqueries0.txt")).contains("Running queries information  : 2"));
        // the parser finds the logs from the working directory of the server, the home's bin
        new File(TestHome.setUp(), "bin").mkdirs();
        // parser=threadDump selects the thread-dump parse, whose output is the blocked-threads
        // page under webapps/ROOT/debug read next.
        c.get("/serverParse.do", "parser", "threadDump");
        String blocked = read(blockedThreads);
        assertTrue(blocked, blocked.contains("RUNNABLE"));
        assertTrue(c.get("/servlet/CacheInfoServlet").body().startsWith("Output is redirected"));
        assertTrue(read(new File(logs, "CacheObject0.txt")).contains("Cache entries: "));
    }

    private static String read(File f) throws Exception
    {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
