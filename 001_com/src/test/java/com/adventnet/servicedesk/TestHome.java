package com.adventnet.servicedesk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test fixture: one server home and one PostgreSQL database for the test JVM. Copies the repo's
 * home/conf and home/zreports into a temporary server home, points its database_params.conf at a new database that
 * holds the schema and seed of home/schema, sets server.home (and server.dir, the name some of the code reads it
 * by), and drops the database at exit.
 */
public final class TestHome
{
    public static final String PG = "jdbc:postgresql://127.0.0.1:5432/";
    private static File home;
    private static String dbName;
    private static int webPort;

    private TestHome()
    {
    }

    /** The repo's own home folder. */
    public static File repoHome()
    {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while(dir != null && !new File(dir, "home/conf").isDirectory())
        {
            dir = dir.getParentFile();
        }
        if(dir == null)
        {
            throw new IllegalStateException("no home/conf above " + System.getProperty("user.dir"));
        }
        return new File(dir, "home");
    }

    public static synchronized File setUp() throws Exception
    {
        if(home != null)
        {
            return home;
        }
        File repo = repoHome();
        dbName = "hd_test_" + ProcessHandle.current().pid() + "_" + System.currentTimeMillis();
        try(Connection c = DriverManager.getConnection(PG + "postgres", "postgres", ""); Statement s = c.createStatement())
        {
            s.execute("CREATE DATABASE " + dbName);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(TestHome::dropDatabase));
        File dir = Files.createTempDirectory("hd-home").toFile();
        copy(new File(repo, "conf").toPath(), new File(dir, "conf").toPath());
        // the report service settings every server home has; the ZR code reads them on first use
        copy(new File(repo, "zreports").toPath(), new File(dir, "zreports").toPath());
        // the language files (the build places them in lib/resources) that the i18n editor reads
        copy(new File(repo, "lib").toPath(), new File(dir, "lib").toPath());
        File params = new File(dir, "conf/database_params.conf");
        List<String> lines = params.exists() ? Files.readAllLines(params.toPath()) : new ArrayList<>();
        lines.removeIf(l -> l.trim().startsWith("url"));
        lines.add("url=" + PG + dbName);
        Files.write(params.toPath(), lines);
        try(Connection c = connection(); Statement s = c.createStatement())
        {
            for(File sql : schemaFiles(repo))
            {
                s.execute(new String(Files.readAllBytes(sql.toPath()), "UTF-8"));
            }
        }
        System.setProperty("server.home", dir.getAbsolutePath());
        System.setProperty("server.dir", dir.getAbsolutePath());
        home = dir;
        return home;
    }

    /**
     * Starts the program the way home/bin/run.sh does (the launcher with
     * conf/StartServiceDesk.properties) on a free port of the test home, once per JVM, and waits
     * until it answers. Returns the web port.
     */
    public static synchronized int startProgram() throws Exception
    {
        if(webPort != 0)
        {
            return webPort;
        }
        File dir = setUp();
        int port;
        try(java.net.ServerSocket socket = new java.net.ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        Path serverXml = new File(dir, "conf/server.xml").toPath();
        String xml = new String(Files.readAllBytes(serverXml), "UTF-8");
        Files.write(serverXml, xml.replaceFirst("(<Connector port=\")\\d+", "$1" + port).getBytes("UTF-8"));
        File webapps = new File(dir, "webapps");
        if(!webapps.exists())
        {
            Files.createSymbolicLink(webapps.toPath(), new File(repoHome(), "webapps").toPath());
        }
        com.adventnet.start.Launcher.launch(com.adventnet.start.Launcher.DEFAULT_FILE, new String[0]);
        Runtime.getRuntime().addShutdownHook(new Thread(com.adventnet.mfw.Starter::shutdown));
        long end = System.currentTimeMillis() + 120000;
        while(!new com.adventnet.servicedesk.server.utils.SDClientUtil().isServerAlreadyRunning())
        {
            if(System.currentTimeMillis() > end)
            {
                throw new IllegalStateException("the program does not answer on port " + port);
            }
            Thread.sleep(500);
        }
        webPort = port;
        return webPort;
    }

    public static List<File> schemaFiles(File repoHome)
    {
        File[] files = new File(repoHome, "schema").listFiles((d, n) -> n.endsWith(".sql"));
        List<File> list = new ArrayList<>();
        if(files != null)
        {
            Collections.addAll(list, files);
        }
        list.sort(null);
        return list;
    }

    /** A JDBC connection to the test database. */
    public static Connection connection() throws Exception
    {
        return DriverManager.getConnection(PG + dbName, "postgres", "");
    }

    private static void copy(Path from, Path to) throws IOException
    {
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
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    private static void dropDatabase()
    {
        try(Connection c = DriverManager.getConnection(PG + "postgres", "postgres", ""); Statement s = c.createStatement())
        {
            s.execute("DROP DATABASE IF EXISTS " + dbName + " WITH (FORCE)");
        }
        catch(Exception e)
        {
            System.err.println("could not drop " + dbName + ": " + e);
        }
    }
}
