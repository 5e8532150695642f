/*
 * Builds a separate server home for the command-line tools. After the shared test home is set up,
 * it copies conf, schema, bin and zreports from the repo into a temporary folder and points that
 * copy's database_params.conf at a new PostgreSQL database. It then creates that database, runs
 * the schema files into it and registers a shutdown hook that drops it. run and runIn start a
 * tool's main class in a child JVM with server.home and server.dir set to this folder, feed it
 * console input and return its exit code and combined output. exec, count, file and read then let
 * a test inspect what the tool changed.
 */
package com.adventnet.servicedesk;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * A server home of its own (copy of home/conf, home/schema and home/bin, with its own database
 * laid from the schema) for the command-line tools, which run in a JVM of their own as
 * home/bin/tool.sh runs them, since they end with System.exit.
 */
public final class ToolHome
{
    public final File dir;
    public final String dbName;

    public ToolHome() throws Exception
    {
        // the test JVM's own home is set first, so that code read here in the JVM finds it
        TestHome.setUp();
        File repo = TestHome.repoHome();
        // The pid and nanosecond clock keep names apart between homes made in one JVM or in
        // several, and the hd_tool_ prefix keeps them apart from the hd_test_ database of
        // TestHome.
        dbName = "hd_tool_" + ProcessHandle.current().pid() + "_" + System.nanoTime();
        dir = Files.createTempDirectory("hd-tool").toFile();
        for(String sub : new String[]{"conf", "schema", "bin", "zreports"})
        {
            copy(new File(repo, sub).toPath(), new File(dir, sub).toPath());
        }
        // delete returns false when the repo has no crypto.key; that result is ignored, so the
        // home ends up without the file either way.
        new File(dir, "conf/crypto.key").delete();
        // Only the config file is rewritten here, so this can come before CREATE DATABASE; the
        // database itself must exist before connection() below opens it.
        setDatabase(dbName);
        try(Connection c = DriverManager.getConnection(TestHome.PG + "postgres", "postgres", ""); Statement s = c.createStatement())
        {
            s.execute("CREATE DATABASE " + dbName);
        }
        // Registered as soon as the database exists, so it is dropped at JVM exit even if a schema
        // file fails below.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> drop(dbName)));
        try(Connection c = connection(); Statement s = c.createStatement())
        {
            // schemaFiles sorts by file name, so the .sql files run in name order, each file's
            // whole text in one execute call on one connection.
            for(File sql : TestHome.schemaFiles(repo))
            {
                s.execute(new String(Files.readAllBytes(sql.toPath()), "UTF-8"));
            }
        }
    }

    public void setDatabase(String name) throws Exception
    {
        Path params = new File(dir, "conf/database_params.conf").toPath();
        Files.write(params, new String(Files.readAllBytes(params), "UTF-8").replaceFirst("url=.*", "url=" + TestHome.PG + name).getBytes("UTF-8"));
    }

    public Connection connection() throws Exception
    {
        return DriverManager.getConnection(TestHome.PG + dbName, "postgres", "");
    }

    public void exec(String sql) throws Exception
    {
        try(Connection c = connection(); Statement s = c.createStatement())
        {
            s.execute(sql);
        }
    }

    public int count(String sql) throws Exception
    {
        try(Connection c = connection(); Statement s = c.createStatement(); java.sql.ResultSet rs = s.executeQuery(sql))
        {
            rs.next();
            return rs.getInt(1);
        }
    }

    public File file(String path)
    {
        return new File(dir, path);
    }

    public String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(file(path).toPath()), "UTF-8");
    }

    /** Runs a tool's main in <home>/bin with the given console input; returns exit code and output. */
    public Result run(String input, String mainClass, String... args) throws Exception
    {
        return runIn(file("bin"), input, mainClass, args);
    }

    /**
     * The child uses the same java binary and class path as the test JVM, with stderr merged into
     * stdout. The input is written and its stream closed first, so a tool reading the console
     * reaches end of input instead of waiting.
     */
    public Result runIn(File cwd, String input, String mainClass, String... args) throws Exception
    {
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Djava.awt.headless=true", "-Dserver.home=" + dir.getAbsolutePath(), "-Dserver.dir=" + dir.getAbsolutePath(),
            "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(Arrays.asList(args));
        cwd.mkdirs();
        Process p = new ProcessBuilder(cmd).directory(cwd).redirectErrorStream(true).start();
        try(OutputStream in = p.getOutputStream())
        {
            in.write(input.getBytes("UTF-8"));
        }
        byte[] out;
        try(InputStream is = p.getInputStream())
        {
            // Output is read to end of stream before the wait, so the child cannot block on a full
            // pipe.
            out = is.readAllBytes();
        }
        if(!p.waitFor(300, TimeUnit.SECONDS))
        {
            p.destroyForcibly();
        }
        return new Result(p.exitValue(), new String(out, "UTF-8"));
    }

    public static final class Result
    {
        public final int code;
        public final String output;

        Result(int code, String output)
        {
            this.code = code;
            this.output = output;
        }

        @Override
        public String toString()
        {
            return "exit " + code + ":\n" + output;
        }
    }

    public static void drop(String name)
    {
        try(Connection c = DriverManager.getConnection(TestHome.PG + "postgres", "postgres", ""); Statement s = c.createStatement())
        {
            // WITH (FORCE) also ends sessions still connected to the database.
            s.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
        }
        catch(Exception e)
        {
            // left for the next cleanup
        }
    }

    private static void copy(Path from, Path to) throws Exception
    {
        // A repo without one of the folders just gets none in the copy.
        if(!Files.exists(from))
        {
            return;
        }
        // Files.walk yields each directory before its contents, so its folder exists before its
        // files are copied; existing targets are replaced.
        try(Stream<Path> paths = Files.walk(from))
        {
            for(Path p : (Iterable<Path>) paths::iterator)
            {
                Path t = to.resolve(from.relativize(p).toString());
                if(Files.isDirectory(p))
                {
                    Files.createDirectories(t);
                }
                else
                {
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
