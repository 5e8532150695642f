// Stand-in for the ZR reporting service's client. The service itself is replaced by a local store:
// the accounts, databases, tables, columns, rows, views and shares it is sent are kept in a file
// under <server.home>/zrservice/<host of the report server URL>, so the server and the upload tool
// (a separate process) see the same data. The first key used for an e-mail address registers that
// account (an empty address or key registers none); a different key for it is refused. Every answer
// comes from the kept data.
package com.adventnet.zoho.client.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReportClient
{
    /**
     * Every account gets this same row limit in this stub. The library's client instead reports
     * the limit of the account's plan, as the service returns it.
     */
    static final long ROWS_ALLOWED = 100000L;

    private final String authToken;
    private String reportServerURL = "http://localhost";
    private String iamServerURL;

    public ReportClient(String authToken)
    {
        this.authToken = authToken;
    }

    public void setReportServerURL(String url)
    {
        if (url != null && url.length() > 0)
        {
            reportServerURL = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    public void setIamServerURL(String url)
    {
        iamServerURL = url;
    }

    public void setProxy(String host, int port, String user, String password, String type)
    {
        // The local store is reached without the network, so a proxy changes nothing.
    }

    public String getURI(String email)
    {
        return reportServerURL + "/api/" + enc(email);
    }

    public String getURI(String email, String db)
    {
        return getURI(email) + "/" + enc(db);
    }

    public String getURI(String email, String db, String table)
    {
        return getURI(email, db) + "/" + enc(table);
    }

    public boolean isValidate(Object userURI)
    {
        String[] p = parse((String) userURI);
        synchronized (ReportClient.class)
        {
            Map store = load();
            Account a = (Account) store.get(p[0].toLowerCase());
            // Any non-empty key sent for an address the store does not hold registers that address
            // with the key and answers true. The report service instead checks the key against the
            // account it issued, so an unknown key is refused there.
            if (a == null && authToken != null && authToken.length() > 0)
            {
                register(store, p[0]);
                save(store);
                return true;
            }
            return a != null && authToken != null && authToken.equals(a.key);
        }
    }

    public PlanInfo getPlanInfo(Object userURI, HashMap config)
    {
        // The plan is worked out from the kept rows, and config is not read. The rows used are the
        // count over all the account's tables, and the rows allowed are the fixed limit. For
        // example, two tables of 300 and 700 rows give 1000 used of 100000. The library's client
        // asks the service for the plan instead.
        return (PlanInfo) run((String) userURI, (a, p) -> new PlanInfo(rowsUsed(a), ROWS_ALLOWED), false);
    }

    private static long rowsUsed(Account a)
    {
        long used = 0;
        for (Iterator d = a.dbs.values().iterator(); d.hasNext();)
        {
            for (Iterator t = ((Db) d.next()).tables.values().iterator(); t.hasNext();)
            {
                used += ((Tbl) t.next()).rows.size();
            }
        }
        return used;
    }

    public String getDatabaseName(Object userURI, long dbId)
    {
        return (String) run((String) userURI, (a, p) -> {
            for (Iterator i = a.dbs.values().iterator(); i.hasNext();)
            {
                Db d = (Db) i.next();
                if (d.id == dbId)
                {
                    return d.name;
                }
            }
            throw new ServerException(7103, "No database with id " + dbId);
        }, false);
    }

    public String getCopyDBKey(String dbURI, HashMap config)
    {
        return (String) run(dbURI, (a, p) -> db(a, p).copyKey, false);
    }

    public ShareInfo getShareInfo(String dbURI, HashMap config)
    {
        return (ShareInfo) run(dbURI, (a, p) -> {
            Db d = db(a, p);
            return new ShareInfo(new LinkedHashSet(Arrays.asList(p[0])), d.shared, new LinkedHashSet());
        }, false);
    }

    public Object copyDatabase(String templateDbURI, HashMap config)
    {
        String[] t = parse(templateDbURI);
        synchronized (ReportClient.class)
        {
            Map store = load();
            Account owner = (Account) store.get(t[0].toLowerCase());
            Db template = owner == null ? null : (Db) owner.dbs.get(t[1].toLowerCase());
            if (template != null && !template.copyKey.equals(config.get("ZOHO_COPY_DB_KEY")))
            {
                throw new ServerException(7301, "Invalid copy database key");
            }
            Account me = own(store);
            String name = (String) config.get("ZOHO_DATABASE_NAME");
            if (me.dbs.containsKey(name.toLowerCase()))
            {
                throw new ServerException(7101, "Database " + name + " already exists");
            }
            // A template that was never sent anything is an empty database.
            Db copy = new Db(name, store);
            if (template != null)
            {
                boolean withData = Boolean.TRUE.equals(config.get("ZOHO_COPY_WITHDATA"));
                for (Iterator i = template.tables.values().iterator(); i.hasNext();)
                {
                    Tbl tb = ((Tbl) i.next()).copy(withData);
                    copy.tables.put(tb.name.toLowerCase(), tb);
                }
                copy.views.addAll(template.views);
            }
            me.dbs.put(name.toLowerCase(), copy);
            save(store);
            return String.valueOf(copy.id);
        }
    }

    public void copyReport(String templateDbURI, String names, String targetDb, String copyKey, HashMap config)
    {
        String[] t = parse(templateDbURI);
        synchronized (ReportClient.class)
        {
            Map store = load();
            Account owner = (Account) store.get(t[0].toLowerCase());
            Db template = owner == null ? null : (Db) owner.dbs.get(t[1].toLowerCase());
            Account me = own(store);
            Db target = (Db) me.dbs.get(targetDb.toLowerCase());
            if (target == null)
            {
                throw new ServerException(7103, "No database " + targetDb);
            }
            if (template != null && !template.copyKey.equals(copyKey))
            {
                throw new ServerException(7301, "Invalid copy database key");
            }
            for (Iterator i = split(names).iterator(); i.hasNext();)
            {
                String n = (String) i.next();
                if (target.tables.containsKey(n.toLowerCase()))
                {
                    throw new ServerException(15005, "Table " + n + " already exists");
                }
                Tbl src = template == null ? null : (Tbl) template.tables.get(n.toLowerCase());
                // A table missing from the template, or a template the store does not hold, gives
                // a new table with no columns and no rows. The report service answers with an
                // error for a view it cannot find.
                Tbl tb = src != null ? src.copy(Boolean.TRUE.equals(config.get("ZOHO_COPY_WITHDATA"))) : new Tbl(n);
                tb.system = Boolean.TRUE.equals(config.get("ISSYSTEMTABLE"));
                target.tables.put(n.toLowerCase(), tb);
            }
            save(store);
        }
    }

    public void deleteDatabase(Object userURI, String dbName, HashMap config)
    {
        run((String) userURI, (a, p) -> {
            if (a.dbs.remove(dbName.toLowerCase()) == null)
            {
                throw new ServerException(7103, "No database " + dbName);
            }
            return null;
        }, true);
    }

    public Map isSystemTable(String dbURI, HashMap config)
    {
        return (Map) run(dbURI, (a, p) -> {
            Db d = db(a, p);
            Map result = new HashMap();
            for (Iterator i = split(config.get("TABLE_NAMES")).iterator(); i.hasNext();)
            {
                String n = (String) i.next();
                Tbl tb = (Tbl) d.tables.get(n.toLowerCase());
                if (tb != null)
                {
                    result.put(n, String.valueOf(tb.system));
                }
            }
            return result;
        }, false);
    }

    public void createTable(String dbURI, String design, HashMap config)
    {
        run(dbURI, (a, p) -> {
            Db d = db(a, p);
            JSONObject json = new JSONObject(design);
            String name = json.getString("TABLENAME");
            if (d.tables.containsKey(name.toLowerCase()))
            {
                throw new ServerException(7111, "Table " + name + " already exists");
            }
            Tbl tb = new Tbl(name);
            tb.system = "true".equalsIgnoreCase(json.optString("SYSTEMTABLE"));
            JSONArray cols = json.optJSONArray("COLUMNS");
            for (int i = 0; cols != null && i < cols.length(); i++)
            {
                JSONObject c = cols.getJSONObject(i);
                tb.columns.put(c.getString("COLUMNNAME"), c.optString("DATATYPE", "PLAIN"));
            }
            d.tables.put(name.toLowerCase(), tb);
            return null;
        }, true);
    }

    public void addColumn(String tableURI, String column, String type, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            if (tb.column(column) != null)
            {
                throw new ServerException(7128, "Column " + column + " already exists");
            }
            tb.columns.put(column, type);
            return null;
        }, true);
    }

    public void deleteColumn(String tableURI, String column, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            String c = tb.column(column);
            if (c == null)
            {
                throw new ServerException(7107, "No column " + column);
            }
            tb.columns.remove(c);
            for (Iterator i = tb.rows.iterator(); i.hasNext();)
            {
                ((Map) i.next()).remove(c);
            }
            return null;
        }, true);
    }

    public void renameColumn(String tableURI, String oldName, String newName, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            String c = tb.column(oldName);
            if (c == null)
            {
                throw new ServerException(7107, "No column " + oldName);
            }
            LinkedHashMap cols = new LinkedHashMap();
            for (Iterator i = tb.columns.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                cols.put(c.equals(e.getKey()) ? newName : e.getKey(), e.getValue());
            }
            tb.columns = cols;
            for (Iterator i = tb.rows.iterator(); i.hasNext();)
            {
                Map r = (Map) i.next();
                if (r.containsKey(c))
                {
                    r.put(newName, r.remove(c));
                }
            }
            return null;
        }, true);
    }

    public void deleteView(String dbURI, String view, Boolean deleteDependents, HashMap config)
    {
        run(dbURI, (a, p) -> {
            Db d = db(a, p);
            // deleteDependents and config are ignored, since nothing here depends on another table
            // or view. The name is looked up as a table first, case-insensitively, then as an
            // exact view name.
            if (d.tables.remove(view.toLowerCase()) == null && !d.views.remove(view))
            {
                throw new ServerException(7138, "No view " + view);
            }
            return null;
        }, true);
    }

    public void addRow(String tableURI, HashMap values, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            checkRows(a, 1);
            tb.rows.add(tb.row(values));
            return null;
        }, true);
    }

    public void updateData(String tableURI, HashMap values, String criteria, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            for (Iterator i = tb.rows.iterator(); i.hasNext();)
            {
                Map r = (Map) i.next();
                if (matches(tb, r, criteria))
                {
                    r.putAll(tb.row(values));
                }
            }
            return null;
        }, true);
    }

    public void deleteData(String tableURI, String criteria, HashMap config)
    {
        run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            for (Iterator i = tb.rows.iterator(); i.hasNext();)
            {
                if (matches(tb, (Map) i.next(), criteria))
                {
                    i.remove();
                }
            }
            return null;
        }, true);
    }

    /**
     * Imports rows the way the upload tool sends them: APPEND adds, TRUNCATEADD empties the table
     * first, UPDATEADD replaces the rows whose key columns match and adds the rest. Returns the
     * rows written.
     */
    public int importData(String tableURI, String importType, List rows, List keyColumns)
    {
        return ((Integer) run(tableURI, (a, p) -> {
            Tbl tb = table(a, p);
            if ("TRUNCATEADD".equalsIgnoreCase(importType))
            {
                tb.rows.clear();
            }
            checkRows(a, rows.size());
            for (Iterator i = rows.iterator(); i.hasNext();)
            {
                Map r = tb.row((Map) i.next());
                if ("UPDATEADD".equalsIgnoreCase(importType) && keyColumns != null && !keyColumns.isEmpty())
                {
                    for (Iterator o = tb.rows.iterator(); o.hasNext();)
                    {
                        Map old = (Map) o.next();
                        boolean same = true;
                        for (Iterator k = keyColumns.iterator(); k.hasNext();)
                        {
                            String c = tb.column((String) k.next());
                            same &= c != null && String.valueOf(old.get(c)).equals(String.valueOf(r.get(c)));
                        }
                        if (same)
                        {
                            o.remove();
                        }
                    }
                }
                tb.rows.add(r);
            }
            return rows.size();
        }, true)).intValue();
    }

    /** The rows of a table, for the upload tool's report and for readers of the service. */
    public List getRows(String tableURI)
    {
        return (List) run(tableURI, (a, p) -> new ArrayList(table(a, p).rows), false);
    }

    // ---- the local service ----

    interface Op
    {
        Object apply(Account a, String[] p);
    }

    static class Account implements Serializable
    {
        String key;
        Map dbs = new LinkedHashMap();
    }

    static class Db implements Serializable
    {
        String name;
        long id;
        String copyKey = UUID.randomUUID().toString().replace("-", "");
        Map tables = new LinkedHashMap();
        Set views = new LinkedHashSet();
        Set shared = new LinkedHashSet();

        Db(String name, Map store)
        {
            this.name = name;
            Long next = (Long) store.get("#nextDbId");
            id = next == null ? 1 : next.longValue();
            store.put("#nextDbId", Long.valueOf(id + 1));
        }
    }

    static class Tbl implements Serializable
    {
        String name;
        boolean system;
        LinkedHashMap columns = new LinkedHashMap();
        List rows = new ArrayList();

        Tbl(String name)
        {
            this.name = name;
        }

        String column(String n)
        {
            for (Iterator i = columns.keySet().iterator(); i.hasNext();)
            {
                String c = (String) i.next();
                if (c.equalsIgnoreCase(n))
                {
                    return c;
                }
            }
            return null;
        }

        Map row(Map values)
        {
            LinkedHashMap r = new LinkedHashMap();
            for (Iterator i = values.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                String c = column(String.valueOf(e.getKey()));
                if (c == null)
                {
                    throw new ServerException(7107, "No column " + e.getKey() + " in " + name);
                }
                r.put(c, e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            return r;
        }

        Tbl copy(boolean withData)
        {
            Tbl t = new Tbl(name);
            t.system = system;
            t.columns.putAll(columns);
            for (Iterator i = withData ? rows.iterator() : new ArrayList().iterator(); i.hasNext();)
            {
                t.rows.add(new LinkedHashMap((Map) i.next()));
            }
            return t;
        }
    }

    private Object run(String uri, Op op, boolean write)
    {
        String[] p = parse(uri);
        synchronized (ReportClient.class)
        {
            Map store = load();
            Account a = (Account) store.get(p[0].toLowerCase());
            if (a == null)
            {
                // A request for an address the store does not hold creates that account with the
                // caller's key instead of failing. The report service rejects a key it did not
                // issue.
                a = register(store, p[0]);
            }
            else if (authToken == null || !authToken.equals(a.key))
            {
                throw new ServerException(8535, "Invalid authtoken for " + p[0]);
            }
            Object result = op.apply(a, p);
            if (write)
            {
                save(store);
            }
            return result;
        }
    }

    private Account register(Map store, String email)
    {
        if (authToken == null || authToken.length() == 0 || email.length() == 0)
        {
            throw new ServerException(8535, "No authtoken or e-mail address");
        }
        Account a = new Account();
        a.key = authToken;
        store.put(email.toLowerCase(), a);
        return a;
    }

    private Account own(Map store)
    {
        for (Iterator i = store.values().iterator(); i.hasNext();)
        {
            Object o = i.next();
            if (o instanceof Account && authToken != null && authToken.equals(((Account) o).key))
            {
                return (Account) o;
            }
        }
        throw new ServerException(8535, "Invalid authtoken");
    }

    private static Db db(Account a, String[] p)
    {
        Db d = p.length > 1 ? (Db) a.dbs.get(p[1].toLowerCase()) : null;
        if (d == null)
        {
            throw new ServerException(7103, "No database " + (p.length > 1 ? p[1] : ""));
        }
        return d;
    }

    private static Tbl table(Account a, String[] p)
    {
        Tbl t = p.length > 2 ? (Tbl) db(a, p).tables.get(p[2].toLowerCase()) : null;
        if (t == null)
        {
            throw new ServerException(7105, "No table " + (p.length > 2 ? p[2] : ""));
        }
        return t;
    }

    private void checkRows(Account a, int adding)
    {
        if (rowsUsed(a) + adding > ROWS_ALLOWED)
        {
            throw new ServerException(6001, "Rows limit reached");
        }
    }

    private static final Pattern CRIT = Pattern.compile("\\s*\"([^\"]+)\"\\s*(<=|>=|!=|=|<|>|\\bin\\b|\\bnot in\\b)\\s*(.*)", Pattern.CASE_INSENSITIVE);

    /** One comparison as the program writes it: "col" in (a,b), "col"<='v', "col"=v ... */
    static boolean matches(Tbl tb, Map row, String criteria)
    {
        if (criteria == null || criteria.trim().length() == 0)
        {
            return true;
        }
        String c = criteria.trim();
        while (c.startsWith("(") && c.endsWith(")") && c.indexOf('"') > 0 && c.lastIndexOf('(') == 0)
        {
            c = c.substring(1, c.length() - 1).trim();
        }
        Matcher m = CRIT.matcher(c);
        // Only one comparison is understood, with at most its own outer brackets stripped.
        // Criteria joining comparisons with and/or do not fit CRIT and throw 7301, whereas the
        // report service evaluates such combined criteria.
        if (!m.matches())
        {
            throw new ServerException(7301, "Criteria not understood: " + criteria);
        }
        String col = tb.column(m.group(1));
        Object v = col == null ? null : row.get(col);
        if (v == null)
        {
            // as in SQL, a row without a value in the column matches no comparison
            return false;
        }
        String op = m.group(2).toLowerCase();
        String rhs = m.group(3).trim();
        if (op.endsWith("in"))
        {
            boolean in = false;
            for (Iterator i = split(rhs.replaceAll("^\\(|\\)$", "")).iterator(); i.hasNext();)
            {
                in |= compare(v, unquote((String) i.next())) == 0;
            }
            return op.startsWith("not") != in;
        }
        int r = compare(v, unquote(rhs));
        switch (op)
        {
            case "=": return r == 0;
            case "!=": return r != 0;
            case "<": return r < 0;
            case "<=": return r <= 0;
            case ">": return r > 0;
            default: return r >= 0;
        }
    }

    private static String unquote(String s)
    {
        s = s.trim();
        return s.length() > 1 && s.startsWith("'") && s.endsWith("'") ? s.substring(1, s.length() - 1) : s;
    }

    private static int compare(Object v, String rhs)
    {
        try
        {
            return Double.compare(Double.parseDouble(String.valueOf(v)), Double.parseDouble(rhs));
        }
        catch (NumberFormatException e)
        {
            return String.valueOf(v).compareTo(rhs);
        }
    }

    static List split(Object names)
    {
        List l = new ArrayList();
        if (names instanceof Collection)
        {
            l.addAll((Collection) names);
        }
        else if (names instanceof Object[])
        {
            l.addAll(Arrays.asList((Object[]) names));
        }
        else if (names != null)
        {
            for (String s : String.valueOf(names).split(","))
            {
                if (s.trim().length() > 0)
                {
                    l.add(s.trim());
                }
            }
        }
        return l;
    }

    private String[] parse(String uri)
    {
        int i = uri == null ? -1 : uri.indexOf("/api/");
        if (i < 0)
        {
            throw new ServerException(7301, "Not a report URI: " + uri);
        }
        String[] parts = uri.substring(i + 5).split("/");
        for (int k = 0; k < parts.length; k++)
        {
            parts[k] = URLDecoder.decode(parts[k], java.nio.charset.StandardCharsets.UTF_8);
        }
        return parts;
    }

    private static String enc(String s)
    {
        return URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }

    private File storeFile()
    {
        String host;
        try
        {
            URI u = new URI(reportServerURL);
            host = u.getHost() == null ? "local" : u.getHost() + (u.getPort() > 0 ? "_" + u.getPort() : "");
        }
        catch (Exception e)
        {
            host = "local";
        }
        File dir = new File(System.getProperty("server.home", "."), "zrservice" + File.separator + host);
        dir.mkdirs();
        return new File(dir, "store.ser");
    }

    private Map load()
    {
        File f = storeFile();
        if (!f.exists() || f.length() == 0)
        {
            return new LinkedHashMap();
        }
        try (FileInputStream in = new FileInputStream(f); FileLock l = in.getChannel().lock(0, Long.MAX_VALUE, true))
        {
            return (Map) new ObjectInputStream(in).readObject();
        }
        catch (Exception e)
        {
            throw new ServerException(100001, "The report service store cannot be read: " + e);
        }
    }

    private void save(Map store)
    {
        File f = storeFile();
        try (FileOutputStream out = new FileOutputStream(f); FileLock l = out.getChannel().lock())
        {
            ObjectOutputStream o = new ObjectOutputStream(out);
            o.writeObject(store);
            o.flush();
        }
        catch (Exception e)
        {
            throw new ServerException(100001, "The report service store cannot be written: " + e);
        }
    }
}
