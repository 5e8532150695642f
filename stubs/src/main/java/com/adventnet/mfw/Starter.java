// Stand-in for the maker's server framework, which is not available.
package com.adventnet.mfw;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import com.adventnet.taskengine.Scheduler;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Tomcat;

/**
 * The server start. Reads the server home (system property server.home), makes sure the database
 * of conf/database_params.conf exists and holds the schema of schema/*.sql, starts the program's
 * services and runs webapps/ROOT in an embedded Tomcat on the web port of conf/server.xml until
 * shutdown() or the end of the JVM.
 * Arguments, as the start class passes them: jarInPath, userCountry, userLanguage, [ipToBind],
 * fileEncoding.
 */
public class Starter
{
    private static final Logger LOGGER = Logger.getLogger(Starter.class.getName());
    /** The named loggers given files (held, as the log manager keeps loggers only weakly). */
    private static final List<Logger> LOGS = new ArrayList<Logger>();
    private static Tomcat tomcat;
    private static final List<ObjectName> SERVICES = new ArrayList<ObjectName>();
    private static final MBeanServer MBEANS = ManagementFactory.getPlatformMBeanServer();

    public static void main(String[] args) throws Exception
    {
        File home = new File(System.getProperty("server.home", new File(System.getProperty("user.dir")).getAbsoluteFile().getParent())).getAbsoluteFile();
        // the program reads the server home under this name too (cache key lists, licence files)
        System.setProperty("server.dir", home.getPath());
        if(args.length >= 3 && args[2] != null && !args[2].isEmpty())
        {
            Locale.setDefault(new Locale(args[2], args[1] == null ? "" : args[1]));
        }
        prepareDatabase(home);
        startServices(home);
        Tomcat server = new Tomcat();
        server.setBaseDir(new File(home, "temp/tomcat").getPath());
        Connector connector = connector(home);
        server.setConnector(connector);
        connector.setThrowOnFailure(true);
        if(args.length == 5 && args[3] != null && !args[3].isEmpty())
        {
            connector.setProperty("address", args[3]);
        }
        server.addWebapp("", new File(home, "webapps/ROOT").getPath());
        synchronized(Starter.class)
        {
            tomcat = server;
            server.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(Starter::shutdown, "ServerShutdown"));
        LOGGER.log(Level.INFO, "Server started on port " + connector.getLocalPort());
        server.getServer().await();
    }

    /**
     * The program's services and scheduled tasks start here, before the web application.
     */
    private static void startServices(File home) throws Exception
    {
        // The server's log, where the program looks for it (logs/serverout0.txt .. serverout9.txt).
        new File(home, "logs").mkdirs();
        FileHandler serverout = new FileHandler(new File(home, "logs/serverout%g.txt").getPath(), 5 * 1024 * 1024, 10, true);
        serverout.setFormatter(new SimpleFormatter());
        Logger.getLogger("").addHandler(serverout);
        // The framework's own logs that the program reads or collects: thread, connection and query dumps.
        for(String[] log : new String[][]{{"com.zoho.conf.ThreadInformation", "threaddump"}, {"ConnectionDump", "cd"}, {"com.zoho.mickey.db.RunningQueries", "runningqueries"}})
        {
            FileHandler handler = new FileHandler(new File(home, "logs/" + log[1] + "%g.txt").getPath(), 5 * 1024 * 1024, 10, true);
            handler.setFormatter(new SimpleFormatter());
            Logger logger = Logger.getLogger(log[0]);
            logger.addHandler(handler);
            LOGS.add(logger);
        }
        File conf = new File(home, "conf/services.conf");
        for(String line : conf.exists() ? Files.readAllLines(conf.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>())
        {
            String[] words = line.trim().split("\\s+");
            if(words.length < 2 || words[0].startsWith("#"))
            {
                continue;
            }
            try
            {
                if("thread".equals(words[0]))
                {
                    startThread(words);
                }
                else if("service".equals(words[0]))
                {
                    Class<?> type = Class.forName(words[1]);
                    ObjectName name = new ObjectName("com.adventnet.mfw:type=Service,name=" + type.getSimpleName());
                    MBEANS.registerMBean(type.getDeclaredConstructor().newInstance(), name);
                    SERVICES.add(0, name);
                    invoke(name, "create");
                    invoke(name, "start");
                    LOGGER.log(Level.INFO, "Service {0} started", words[1]);
                }
            }
            catch(Exception e)
            {
                LOGGER.log(Level.SEVERE, "Could not start " + line, e);
            }
        }
        Scheduler.getInstance().start();
    }

    /** "thread Class [CheckClass.staticMethod]": runs the Runnable on a daemon thread when the check answers true. */
    private static void startThread(String[] words) throws Exception
    {
        if(words.length > 2)
        {
            int dot = words[2].lastIndexOf('.');
            Object enabled = Class.forName(words[2].substring(0, dot)).getMethod(words[2].substring(dot + 1)).invoke(null);
            if(!Boolean.TRUE.equals(enabled))
            {
                LOGGER.log(Level.INFO, "{0} not started: {1} is false", new Object[]{words[1], words[2]});
                return;
            }
        }
        Thread thread = new Thread((Runnable) Class.forName(words[1]).getDeclaredConstructor().newInstance(), words[1]);
        thread.setDaemon(true);
        thread.start();
        LOGGER.log(Level.INFO, "{0} started", words[1]);
    }

    /** Calls an operation of the service's MBean interface, with null for each argument. */
    private static void invoke(ObjectName name, String operation) throws Exception
    {
        for(MBeanOperationInfo op : MBEANS.getMBeanInfo(name).getOperations())
        {
            if(op.getName().equals(operation))
            {
                String[] signature = Arrays.stream(op.getSignature()).map(MBeanParameterInfo::getType).toArray(String[]::new);
                MBEANS.invoke(name, operation, new Object[signature.length], signature);
                return;
            }
        }
    }

    /**
     * The program's services and scheduled tasks stop here, after the web application.
     */
    private static void stopServices()
    {
        Scheduler.getInstance().shutdown();
        for(ObjectName service : SERVICES)
        {
            try
            {
                invoke(service, "stop");
                invoke(service, "destroy");
                MBEANS.unregisterMBean(service);
            }
            catch(Exception e)
            {
                LOGGER.log(Level.WARNING, "Could not stop " + service, e);
            }
        }
        SERVICES.clear();
    }

    /** Stops the web server and the services; returns at once when the server does not run. */
    public static synchronized void shutdown()
    {
        if(tomcat == null)
        {
            return;
        }
        try
        {
            tomcat.stop();
            tomcat.destroy();
        }
        catch(Exception e)
        {
            LOGGER.log(Level.SEVERE, "Could not stop the web server", e);
        }
        stopServices();
        tomcat = null;
    }

    /**
     * The first Connector of conf/server.xml: its protocol when it names a class, and its other attributes (HTTPS and
     * its keystore, under the home).
     */
    private static Connector connector(File home) throws Exception
    {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        org.w3c.dom.NodeList list = f.newDocumentBuilder().parse(new File(home, "conf/server.xml")).getElementsByTagName("Connector");
        org.w3c.dom.NamedNodeMap attrs = list.getLength() == 0 ? null : list.item(0).getAttributes();
        String protocol = attrs == null || attrs.getNamedItem("protocol") == null ? "" : attrs.getNamedItem("protocol").getNodeValue();
        Connector connector = new Connector(protocol.contains(".") ? protocol : "HTTP/1.1");
        connector.setPort(webServerPort(home));
        for(int i = 0; attrs != null && i < attrs.getLength(); i++)
        {
            String name = attrs.item(i).getNodeName();
            String value = attrs.item(i).getNodeValue();
            if(name.equals("keystoreFile") && !new File(value).isAbsolute())
            {
                value = new File(home, value).getPath();
            }
            if(!name.equals("port") && !name.equals("protocol"))
            {
                org.apache.tomcat.util.IntrospectionUtils.setProperty(connector, name, value);
            }
        }
        return connector;
    }

    /** The HTTP Connector port of conf/server.xml, read by the program's own install utility. */
    private static int webServerPort(File home) throws Exception
    {
        Object port = Class.forName("com.adventnet.servicedesk.server.utils.SDInstallUtil")
            .getMethod("getWebServerPort", String.class).invoke(null, new File(home, "conf/server.xml").getPath());
        if((Integer) port <= 0)
        {
            throw new IllegalStateException("No HTTP Connector port in " + new File(home, "conf/server.xml"));
        }
        return (Integer) port;
    }

    /** Creates the database when missing, and applies schema/*.sql in name order when it has no tables. */
    static void prepareDatabase(File home) throws Exception
    {
        Properties params = new Properties();
        try(InputStream in = new FileInputStream(new File(home, "conf/database_params.conf")))
        {
            params.load(in);
        }
        String url = params.getProperty("url");
        String user = params.getProperty("username");
        String password = com.zoho.framework.utils.crypto.CryptoUtil.decrypt(params.getProperty("password", ""));
        Connection con;
        try
        {
            con = DriverManager.getConnection(url, user, password);
        }
        catch(SQLException e)
        {
            if(!"3D000".equals(e.getSQLState()))
            {
                throw e;
            }
            String name = url.replaceAll("^.*/([^/?]+)(\\?.*)?$", "$1");
            try(Connection admin = DriverManager.getConnection(url.replaceAll("/[^/?]+(\\?.*)?$", "/postgres$1"), user, password);
                Statement s = admin.createStatement())
            {
                s.execute("CREATE DATABASE \"" + name.replace("\"", "\"\"") + "\"");
            }
            LOGGER.log(Level.INFO, "Created database {0}", name);
            con = DriverManager.getConnection(url, user, password);
        }
        try(Connection c = con; Statement s = c.createStatement())
        {
            try(ResultSet rs = s.executeQuery("SELECT count(*) FROM information_schema.tables WHERE table_schema = current_schema()"))
            {
                rs.next();
                if(rs.getInt(1) > 0)
                {
                    return;
                }
            }
            File[] files = new File(home, "schema").listFiles((d, n) -> n.endsWith(".sql"));
            if(files == null)
            {
                return;
            }
            Arrays.sort(files);
            for(File sql : files)
            {
                LOGGER.log(Level.INFO, "Applying {0}", sql.getName());
                s.execute(new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));
            }
        }
    }
}
