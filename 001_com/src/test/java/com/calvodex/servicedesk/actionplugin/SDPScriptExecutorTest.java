/*
 * Writes small shell scripts into the test home's integration/custom_scripts folder once, then
 * runs each one through SDPScriptExecutor.execute. Most commands carry a placeholder such as
 * $COMPLETE_JSON or $COMPLETE_JSON_FILE, which the executor fills from the record. The run helpers
 * build the property map and a fixed record with WORKORDERID 7 and subject "Printer down", so each
 * test varies only the command and its flags and then checks the JSON the executor returns. The
 * script timeout lowered in setup applies to every test of the class, and the slow-script test
 * relies on it.
 */
package com.calvodex.servicedesk.actionplugin;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.calvodex.servicedesk.actionplugin.executor.ExecutorData;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A custom script in integration/custom_scripts gets the record's JSON, and what it prints
 * is read back; a script that runs past the timeout is stopped.
 */
public class SDPScriptExecutorTest
{
    /**
     * Runs once before any test, so the scripts and the lowered timeout exist before the first
     * execute call.
     */
    @BeforeClass
    public static void scripts() throws Exception
    {
        File home = TestHome.setUp();
        // through the program, so the cached GlobalConfig sees it too
        GlobalConfigUtil.getInstance().updateGlobalConfigValue("MAX_TIMEOUT", "BUSINESS_RULE_SCRIPT", "2");
        // mkdirs does nothing if the folder is already there, and Files.write truncates, so a
        // repeated setup in one JVM just rewrites the scripts.
        File dir = new File(home, "integration/custom_scripts");
        dir.mkdirs();
        // answers with the record it was given as the rule's message
        Files.write(new File(dir, "echo_record.sh").toPath(), "printf '{\"result\":\"success\",\"message\":%s}' \"$1\"\n".getBytes("UTF-8"));
        // answers into the file it was given, with the record's subject read from it
        Files.write(new File(dir, "answer_in_file.sh").toPath(), "s=$(sed 's/.*\"subject\":\"\\([^\"]*\\)\".*/\\1/' \"$1\")\nprintf '{\"result\":\"success\",\"message\":\"%s\"}' \"$s\" > \"$1\"\n".getBytes("UTF-8"));
        // Sleeps far past the limit set above, so the test can finish quickly only if the executor
        // stops the process.
        Files.write(new File(dir, "slow.sh").toPath(), "sleep 10\necho late\n".getBytes("UTF-8"));
        // more than a pipe holds, on both outputs
        Files.write(new File(dir, "long_output.sh").toPath(), "head -c 70000 /dev/zero | tr '\\0' x >&2\nprintf '{\"result\":\"success\",\"message\":\"%s\"}' \"$(head -c 70000 /dev/zero | tr '\\0' x)\"\n".getBytes("UTF-8"));
        // Prints its first argument bare, so the test sees exactly what the placeholder was
        // replaced with.
        Files.write(new File(dir, "echo_arg.sh").toPath(), "printf '%s' \"$1\"\n".getBytes("UTF-8"));
    }

    /**
     * Overload with an empty property map, for tests that need no extra flags.
     */
    private static JSONObject run(String command, boolean useTimeout) throws Exception
    {
        return run(command, useTimeout, new HashMap());
    }

    /**
     * Adds scriptName and USE_SCRIPT_TIMEOUT to the given map, so callers can preset other keys
     * such as READ_OUTPUT_FROM_INPUTFILE. The two empty JSONObjects fill the remaining
     * ExecutorData arguments.
     */
    private static JSONObject run(String command, boolean useTimeout, HashMap props) throws Exception
    {
        props.put("scriptName", command);
        props.put("USE_SCRIPT_TIMEOUT", useTimeout);
        JSONObject record = new JSONObject().put("WORKORDERID", "7").put("subject", "Printer down");
        return new SDPScriptExecutor().execute(new ExecutorData(props, record, new JSONObject(), new JSONObject()));
    }

    @Test
    public void scriptGetsRecordAndItsOutputIsRead() throws Exception
    {
        // echo_record.sh places its argument unquoted as the message, so message comes back as an
        // object only if the whole record JSON arrived as a single argument.
        JSONObject out = run("sh echo_record.sh $COMPLETE_JSON", true);
        assertEquals("success", out.getString("result"));
        assertEquals("Printer down", out.getJSONObject("message").getString("subject"));
    }

    @Test
    public void scriptAnswersIntoTheRecordFile() throws Exception
    {
        HashMap props = new HashMap();
        // Has the answer taken from the record file after the script ends, not from standard
        // output; answer_in_file.sh prints nothing to stdout.
        props.put("READ_OUTPUT_FROM_INPUTFILE", true);
        JSONObject out = run("sh answer_in_file.sh $COMPLETE_JSON_FILE", true, props);
        assertEquals("Printer down", out.getString("message"));
    }

    @Test
    public void recordWithDollarAndBackslashReachesTheScriptUnchanged() throws Exception
    {
        HashMap props = new HashMap();
        props.put("scriptName", "sh echo_record.sh $COMPLETE_JSON");
        // The subject holds $, quotes and a backslash; if the executor expanded $5 or dropped an
        // escape, the subject read back would differ.
        JSONObject record = new JSONObject().put("WORKORDERID", "7").put("subject", "Cost $5 for \"C:\\temp\"");
        JSONObject out = new SDPScriptExecutor().execute(new ExecutorData(props, record, new JSONObject(), new JSONObject()));
        assertEquals("Cost $5 for \"C:\\temp\"", out.getJSONObject("message").getString("subject"));
    }

    @Test
    public void fieldWhoseNameStartsAnotherLeavesItsPlaceholderAlone() throws Exception
    {
        HashMap props = new HashMap();
        props.put("scriptName", "sh echo_arg.sh $STATUSID");
        // STATUS is a prefix of STATUSID, so a plain replace of $STATUS first would turn $STATUSID
        // into "OpenID"; the expected "2" shows the whole name was matched.
        JSONObject record = new JSONObject().put("WORKORDERID", "7").put("STATUS", "Open").put("STATUSID", "2");
        JSONObject out = new SDPScriptExecutor().execute(new ExecutorData(props, record, new JSONObject(), new JSONObject()));
        // get(...).toString() compares the printed 2 whatever JSON type it is read back as.
        assertEquals("2", out.get("message").toString());
    }

    @Test
    public void outputLongerThanAPipeIsRead() throws Exception
    {
        // long_output.sh writes 70000 bytes to stderr and a 70000-character message to stdout; if
        // either stream were left unread, the script would block on a full pipe and never finish.
        JSONObject out = run("sh long_output.sh", true);
        assertEquals("success", out.getString("result"));
        assertEquals(70000, out.getString("message").length());
    }

    @Test
    public void scriptPastTimeoutIsStopped() throws Exception
    {
        // Wall-clock bound: 8000 ms is under slow.sh's 10-second sleep, so passing shows the
        // script was cut short, not waited out.
        long start = System.currentTimeMillis();
        JSONObject out = run("sh slow.sh", true);
        assertEquals("failure", out.getString("result"));
        assertEquals(true, System.currentTimeMillis() - start < 8000);
    }
}
