// Stand-in for the maker's launcher, which is not available: the host's part only.
package com.adventnet.start;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Runs the start class named by a settings file of the server home's conf folder.
 * Usage: Launcher [file in conf/, default StartServiceDesk.properties] [args for the class...].
 * The file holds InvokeClass=&lt;class&gt; and the properties the class reads. A class that
 * implements InvokeClass gets executeProgram(properties, args); an output processer is asked
 * hasProcessStarted(properties), and the launcher exits with 0 when it answers true, else 1.
 */
public class Launcher
{
    public static final String DEFAULT_FILE = "StartServiceDesk.properties";

    public static void main(String[] args) throws Exception
    {
        String file = args.length > 0 ? args[0] : DEFAULT_FILE;
        String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : new String[0];
        Object result = launch(file, rest);
        if(result instanceof Boolean)
        {
            System.exit(((Boolean) result) ? 0 : 1);
        }
    }

    /** Runs the class of conf/&lt;file&gt;; returns the answer of an output processer, else null. */
    public static Object launch(String file, String[] args) throws Exception
    {
        String home = System.getProperty("server.home", new File(System.getProperty("user.dir")).getAbsoluteFile().getParent());
        Properties props = new Properties();
        try(InputStream in = new FileInputStream(new File(new File(home, "conf"), file)))
        {
            props.load(in);
        }
        Object program = Class.forName(props.getProperty("InvokeClass")).getDeclaredConstructor().newInstance();
        if(!(program instanceof InvokeClass))
        {
            return program.getClass().getMethod("hasProcessStarted", Properties.class).invoke(program, props);
        }
        try
        {
            ((InvokeClass) program).executeProgram(props, args);
        }
        catch(RuntimeException e)
        {
            System.err.println(props.getProperty("InvokeClass") + " ended with " + e);
        }
        return null;
    }
}
