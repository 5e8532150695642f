// Stand-in for the ZR reporting service's upload tool. Run from the server home's
// zreports/uploadtool/bin/UploadFromDB.sh as "<email> -A <authtoken>": it reads conf/common_params.conf
// (REPORT_SERVER_URL), conf/database_connection_params.conf (URL or DBTYPE/HOSTNAME/PORT/DBNAME,
// USERNAME, PASSWORD as PwdEncryptor writes it) and conf/database_sql_queries.xml (Queries@logfile,
// Query@dbname/tablename/importtype/matchingcols, the SQL as text), runs each query on the
// database and uploads its rows through the same ReportClient, and writes each outcome as
// <upload status errorcode cause> into the log file.
package com.adventnet.zoho.client.report.tool;

import com.adventnet.zoho.client.report.ReportClient;
import com.adventnet.zoho.client.report.ServerException;
import com.zoho.framework.utils.crypto.CryptoUtil;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads settings and query definitions from the conf folder under the uploadtool.home property
 * (default the current folder), runs each Query element's SQL over one JDBC connection, and passes
 * the rows to ReportClient.importData as maps keyed by column label. Each query adds an upload
 * element to a status document: Success with the imported count, or Failed with the
 * ServerException code, or 7301 for any other exception. A failure to open or close the connection
 * adds an upload element with code 100002. Blank SQL still imports an empty row list, and the
 * status document is written, indented, to the Queries logfile path.
 */
public class ZohoReportUploadDataFromDB
{
    /** The database password in the tool's settings file, encrypted as the framework's CryptoUtil does. */
    public static class PwdEncryptor
    {
        public static String encrypt(String password)
        {
            try
            {
                return password == null ? "" : CryptoUtil.encrypt(password);
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        }

        public static String decrypt(String stored)
        {
            try
            {
                return stored == null ? "" : CryptoUtil.decrypt(stored.trim());
            }
            catch(Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3 || !"-A".equals(args[1]))
        {
            System.out.println("Usage: UploadFromDB.sh <email> -A <authtoken>");
            System.exit(2);
        }
        File conf = new File(System.getProperty("uploadtool.home", "."), "conf");
        Properties common = load(new File(conf, "common_params.conf"));
        Properties db = load(new File(conf, "database_connection_params.conf"));
        Document queries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(conf, "database_sql_queries.xml"));
        Element root = (Element) queries.getElementsByTagName("Queries").item(0);
        String logFile = root.getAttribute("logfile");

        Document status = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element statusRoot = status.createElement("uploadstatus");
        status.appendChild(statusRoot);

        ReportClient client = new ReportClient(args[2]);
        client.setReportServerURL(common.getProperty("REPORT_SERVER_URL"));
        client.setIamServerURL(common.getProperty("IAM_SERVER_URL"));
        NodeList list = queries.getElementsByTagName("Query");
        try (Connection con = connect(db))
        {
            for (int i = 0; i < list.getLength(); i++)
            {
                Element q = (Element) list.item(i);
                System.out.println("Executing query #" + (i + 1));
                System.out.flush();
                Element upload = status.createElement("upload");
                upload.setAttribute("tablename", q.getAttribute("tablename"));
                try
                {
                    List rows = new ArrayList();
                    String sql = q.getTextContent().trim();
                    if (sql.length() > 0)
                    {
                        try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql))
                        {
                            ResultSetMetaData md = rs.getMetaData();
                            while (rs.next())
                            {
                                HashMap row = new HashMap();
                                for (int c = 1; c <= md.getColumnCount(); c++)
                                {
                                    row.put(md.getColumnLabel(c), rs.getObject(c));
                                }
                                rows.add(row);
                            }
                        }
                    }
                    String key = q.getAttribute("matchingcols");
                    int n = client.importData(client.getURI(args[0], q.getAttribute("dbname"), q.getAttribute("tablename")),
                            q.getAttribute("importtype"), rows, key.length() == 0 ? null : Arrays.asList(key.split(",")));
                    upload.setAttribute("status", "Success");
                    upload.setAttribute("errorcode", "0");
                    upload.setAttribute("cause", n + " rows");
                }
                catch (ServerException e)
                {
                    upload.setAttribute("status", "Failed");
                    upload.setAttribute("errorcode", String.valueOf(e.getErrorCode()));
                    upload.setAttribute("cause", String.valueOf(e.getMessage()));
                }
                catch (Exception e)
                {
                    upload.setAttribute("status", "Failed");
                    upload.setAttribute("errorcode", "7301");
                    upload.setAttribute("cause", String.valueOf(e));
                }
                statusRoot.appendChild(upload);
            }
        }
        catch (java.sql.SQLException e)
        {
            Element upload = status.createElement("upload");
            upload.setAttribute("status", "Failed");
            upload.setAttribute("errorcode", "100002");
            upload.setAttribute("cause", String.valueOf(e.getMessage()));
            statusRoot.appendChild(upload);
        }
        File lf = new File(logFile);
        lf.getParentFile().mkdirs();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(status), new StreamResult(lf));
        System.out.println("Upload finished");
    }

    private static Connection connect(Properties db) throws java.sql.SQLException
    {
        String url = db.getProperty("URL");
        if (url == null || url.trim().length() == 0)
        {
            url = "jdbc:" + db.getProperty("DBTYPE", "postgresql").toLowerCase() + "://" + db.getProperty("HOSTNAME", "127.0.0.1")
                    + ":" + db.getProperty("PORT", "5432") + "/" + db.getProperty("DBNAME");
        }
        return DriverManager.getConnection(url.trim(), db.getProperty("USERNAME", "").trim(), password(db.getProperty("PASSWORD", "")));
    }

    private static String password(String stored)
    {
        return stored.trim().length() == 0 ? "" : PwdEncryptor.decrypt(stored);
    }

    private static Properties load(File f) throws Exception
    {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(f))
        {
            p.load(in);
        }
        return p;
    }
}
