package com.calvodex.servicedesk.updatemgr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Single shared holder of three property files: the active database_params.conf and the
 * server-specific copies for pgsql and mssql. Edits stay in memory until writeToFile() saves them.
 */
public class UpdateDatabaseParams {

    private static Logger logger = Logger.getLogger(UpdateDatabaseParams.class.getName());

    /**
     * Resolved once at class load from the working directory, so the process must start in the
     * directory that holds conf.
     */
    private static String confDir = System.getProperty("user.dir") + File.separator + "conf";

    private Properties dataBaseParams = null;
    private Properties dataBaseParams_pgsql = null;
    private Properties dataBaseParams_mssql = null;

    private int dataBaseParamsHash;
    private int dataBaseParamsPgsqlHash;
    private int dataBaseParamsMssqlHash;

    /**
     * Created eagerly with all fields null; initialize() must be called before any setter or
     * remover, and getters return null until then.
     */
    private static UpdateDatabaseParams updateDatabaseParams = new UpdateDatabaseParams();

    private UpdateDatabaseParams() {
    }

    public static UpdateDatabaseParams getInstance() {
        return updateDatabaseParams;
    }

    public void initialize() throws Exception {
        dataBaseParams = readProperties(confDir + File.separator + "database_params.conf");
        dataBaseParams_pgsql = readProperties(confDir + File.separator + "database_params.conf_pgsql");
        dataBaseParams_mssql = readProperties(confDir + File.separator + "database_params.conf_mssql");

        // Properties hashes by content, so these values let writeToFile detect changed sets; a set
        // edited back to its loaded content hashes the same and is not rewritten.
        dataBaseParamsHash = dataBaseParams.hashCode();
        dataBaseParamsPgsqlHash = dataBaseParams_pgsql.hashCode();
        dataBaseParamsMssqlHash = dataBaseParams_mssql.hashCode();
    }

    /**
     * Write the modified Property objs to their files in the file system
     *
     * @throws Exception
     */
    public void writeToFile() throws Exception {
        String file = "";
        // Only non-empty sets whose hash differs from the one taken in initialize() are written.
        if (!dataBaseParams.isEmpty() && dataBaseParams.hashCode() != dataBaseParamsHash) {
            file = confDir + File.separator + "database_params.conf";
            writeToFile(dataBaseParams, file);
        }

        if (!dataBaseParams_pgsql.isEmpty() && dataBaseParams_pgsql.hashCode() != dataBaseParamsPgsqlHash) {
            file = confDir + File.separator + "database_params.conf_pgsql";
            writeToFile(dataBaseParams_pgsql, file);
        }

        if (!dataBaseParams_mssql.isEmpty() && dataBaseParams_mssql.hashCode() != dataBaseParamsMssqlHash) {
            file = confDir + File.separator + "database_params.conf_mssql";
            writeToFile(dataBaseParams_mssql, file);
        }
    }

    /**
     * Write properties from Property obj to file system
     *
     * @param prop
     * @param filePath
     * @throws Exception
     */
    private void writeToFile(Properties prop, String filePath) throws Exception {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            // store rewrites the whole file; comments and key order from the loaded file are not
            // kept.
            prop.store(out, "");
            out.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs after every write attempt, successful or not, leaving the in-memory set empty;
            // initialize() is needed again before further reads or edits of it.
            prop.clear();
        }
    }

    /**
     * Reads properties from file system
     *
     * @param file
     * @return
     * @throws Exception
     */
    private Properties readProperties(String file) throws Exception {
        FileInputStream in = null;
        Properties prop = new Properties();
        try {
            in = new FileInputStream(file);
            prop.load(in);
            // A file that loads no properties is rejected, so initialize() fails if any of the
            // three files is missing or empty.
            if ((prop.size() > 0) && (prop != null)) {
                return prop;
            }
            throw new Exception("No properties found or colud not load properties");
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not read properties from file - {0}", file);
            throw ex;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Get a database parameter for given param name independent of server type
     *
     * @param paramName
     * @return
     * @throws Exception
     */
    public String getDatabaseParam(String paramName) throws Exception {
        String value = null;

        if (dataBaseParams != null) {
            value = dataBaseParams.getProperty(paramName);
        }

        return value;
    }

    /**
     * Set a database paramter in both database_params.conf, database_params.conf_pgsql and
     * database_params.conf_mssql. Pass only if the param value is independent of server type
     *
     * @param paramName
     * @param paramValue
     * @throws Exception
     */
    public void setDatabaseParam(String paramName, String paramValue) throws Exception {
        // Applies to both copies; the active file changes once, through whichever type matches the
        // current server.
        setDatabaseParam(paramName, paramValue, "mssql");
        setDatabaseParam(paramName, paramValue, "pgsql");
    }

    /**
     * Set a database parameter based upon server type
     *
     * @param paramName
     * @param paramValue
     * @param serverType
     * @throws Exception
     */
    public void setDatabaseParam(String paramName, String paramValue, String serverType) throws Exception {
        String currentDBServerType = getCurrentDBServerType();
        // The active file is touched only when serverType is the current type. Any serverType
        // other than "mssql" goes to the pgsql copy.
        if (currentDBServerType.equals(serverType)) {
        	dataBaseParams.setProperty(paramName, paramValue);
            logger.log(Level.INFO, "Added/Updated parameter - {0}={1} in database_params.conf", new Object[]{paramName, paramValue});
        }

        if (serverType.equals("mssql")) {
            dataBaseParams_mssql.setProperty(paramName, paramValue);
            logger.log(Level.INFO, "Added/Updated parameter - {0}={1} in database_params.conf_mssql", new Object[]{paramName, paramValue});
        } else {
            dataBaseParams_pgsql.setProperty(paramName, paramValue);
            logger.log(Level.INFO, "Added/Updated parameter - {0}={1} in database_params.conf_pgsql", new Object[]{paramName, paramValue});
        }
    }

    /**
     * Remove a database param - independent of server type
     *
     * @param paramName
     * @throws Exception
     */
    public void removeDatabaseParam(String paramName) throws Exception {
        removeDatabaseParam(paramName, "mssql");
        removeDatabaseParam(paramName, "pgsql");
    }

    /**
     * Remove a database param based on server type
     *
     * @param paramName
     * @param serverType
     * @throws Exception
     */
    public void removeDatabaseParam(String paramName, String serverType) throws Exception {
        String currentDBServerType = getCurrentDBServerType();
        if (currentDBServerType.equals(serverType)) {
        	dataBaseParams.remove(paramName);
            logger.log(Level.INFO, "Removed parameter - {0} in database_params.conf",paramName);
        }

        if (serverType.equals("mssql")) {
            dataBaseParams_mssql.remove(paramName);
            logger.log(Level.INFO, "Removed parameter - {0} database_params.conf_mssql",paramName);
        } else {
            dataBaseParams_pgsql.remove(paramName);
            logger.log(Level.INFO, "Removed parameter - {0} database_params.conf_pgsql",paramName);
        }
    }

    /**
     * Get a param value present in the url
     *
     * @param paramName
     * @return
     * @throws Exception
     */
    public String getDatabaseUrlParam(String paramName) throws Exception {
        String url, paramValue;
        url = getDatabaseParam("url");
        paramValue = getDatabaseUrlParam(paramName, url);

        return paramValue;
    }

    /**
     * Parses the param value from the specified url
     *
     * @param paramName
     * @param url
     * @return
     */
    private String getDatabaseUrlParam(String paramName, String url) {
        String value = null;
        String[] urlParams = null;

        if (url != null && url.contains("postgresql") && url.contains("?")) {
            url = url.split("\\?")[1];
            urlParams = url.split("&");
        } else if (url != null) {
            urlParams = url.split(";");
        }

        // no url configured
        if (urlParams == null) {
            return value;
        }

        for (int i = 0; i < urlParams.length; i++) {
            // The first segment whose name equals paramName wins; the value is the text after
            // its first '='.
            String[] pair = urlParams[i].split("=", 2);
            if (pair.length == 2 && pair[0].trim().equals(paramName)) {
                value = pair[1];
                break;
            }
        }
        return value;
    }

    /**
     * Parses the host present in the database url param
     *
     * @return
     * @throws Exception
     */
    public String getHost() throws Exception {
        String hostPort = getHostPort();
        String host = hostPort;

        // The whole host part when it has no ':'; "h:5432" gives host "h".
        if (hostPort.contains(":")) {
            host = hostPort.split(":")[0];
        }

        return host;
    }

    /**
     * Parses the port present in the database url param
     *
     * @return
     * @throws Exception
     */
    public String getPort() throws Exception {
        String port = null;
        String hostPort = getHostPort();
        // Null when there is no ':'; "h:5432" gives port "5432".
        if (hostPort.contains(":")) {
            port = hostPort.split(":")[1];
        }

        return port;
    }

    /**
     * Parses the db name present in the url param
     *
     * @return
     * @throws Exception
     */
    public String getDBName() throws Exception {
        String dbName = null;
        String orarameter = "DatabaseName";
        String url = getDatabaseParam("url");
        String urlParams = url.split("//")[1];
        if (url.indexOf("postgresql") != -1) {
            if (urlParams.contains("?")) {
                dbName = urlParams.substring(urlParams.indexOf("/") + 1, urlParams.indexOf("?"));
            }else {
                    dbName = urlParams.substring(urlParams.indexOf("/") + 1, urlParams.length());
                }
        } else {
            dbName = getDatabaseUrlParam(orarameter, url);
        }

        return dbName;
    }

    private String getHostPort() throws Exception {
        String hostPort = "";
        String url = getDatabaseParam("url");
        String urlParams = url.split("//")[1];

        if (url.indexOf("postgresql") != -1) {
            // PostgreSQL host and port end at the first '/', others at the first ';'; "h:5432/sd"
            // gives "h:5432".
            hostPort = urlParams.substring(0, urlParams.indexOf("/"));
        } else {
            hostPort = urlParams.split(";")[0];
        }

        return hostPort;
    }

    /**
     * Set url param in both database_params.conf, database_params.conf_pgsql, database_params.conf_mssql
     * if param value is independent of server type
     *
     * @param paramName
     * @param paramValue
     * @throws Exception
     */
    public void setDatabaseUrlParam(String paramName, String paramValue) throws Exception {
        setDatabaseUrlParam(paramName, paramValue, "mssql");
        setDatabaseUrlParam(paramName, paramValue, "pgsql");
    }

    /**
     * Set a param in the url present in the file for a given db server type
     *
     * @param paramName
     * @param newValue
     * @param serverType
     * @throws Exception
     */
    public void setDatabaseUrlParam(String paramName, String newValue, String serverType) throws Exception {
        String oldValue = null;
        String url = null;
        String currentDBServerType = getCurrentDBServerType();
        if (currentDBServerType.equals(serverType)) {
        	url = dataBaseParams.getProperty("url");
        	oldValue = getDatabaseUrlParam(paramName, url);
        	url = setParamInUrl(url, paramName, oldValue, newValue);
        	dataBaseParams.setProperty("url", url);
            logger.log(Level.INFO, "Added/Updated parameter in url - {0}={1} in database_params.conf", new Object[]{paramName, newValue});
        }
        if (serverType.equals("mssql")) {
            url = dataBaseParams_mssql.getProperty("url");
            oldValue = getDatabaseUrlParam(paramName, url);
            url = setParamInUrl(url, paramName, oldValue, newValue);
            dataBaseParams_mssql.setProperty("url", url);
            logger.log(Level.INFO, "Added/Updated parameter in url - {0}={1} in database_params.conf_mssql", new Object[]{paramName, newValue});
        } else {
            url = dataBaseParams_pgsql.getProperty("url");
            oldValue = getDatabaseUrlParam(paramName, url);
            url = setParamInUrl(url, paramName, oldValue, newValue);
            dataBaseParams_pgsql.setProperty("url", url);
            logger.log(Level.INFO, "Added/Updated parameter in url - {0}={1} in database_params.conf_pgsql", new Object[]{paramName, newValue});
        }
    }

    /**
     * Remove a url param for all DB server types
     *
     * @param paramName
     * @throws Exception
     */
    public void removeDatabaseUrlParam(String paramName) throws Exception {
        removeDatabaseUrlParam(paramName, "mssql");
        removeDatabaseUrlParam(paramName, "pgsql");
    }

    /**
     * Remove a url param for given db server type
     *
     * @param paramName
     * @param serverType
     * @throws Exception
     */
    public void removeDatabaseUrlParam(String paramName, String serverType) throws Exception {
        String oldValue = null;
        String url = null;
        String currentDBServerType = getCurrentDBServerType();
        if (currentDBServerType.equals(serverType)) {
        	url = dataBaseParams.getProperty("url");
        	oldValue = getDatabaseUrlParam(paramName, url);
        	// Only the "name=value" text is removed; the adjoining separator stays, so "h;a=1;b=2"
        	// becomes "h;;b=2".
        	url = url.replace(paramName + "=" + oldValue, "");
        	dataBaseParams.setProperty("url", url);
        	logger.log(Level.INFO, "Removed parameter in url - {0}={1} in database_params.conf", new Object[]{paramName, oldValue});
        }

        if (serverType.equals("mssql")) {
            url = dataBaseParams_mssql.getProperty("url");
            oldValue = getDatabaseUrlParam(paramName, url);
            url = url.replace(paramName + "=" + oldValue, "");
            dataBaseParams_mssql.setProperty("url", url);
            logger.log(Level.INFO, "Removed parameter in url - {0}={1} in database_params.conf_mssql", new Object[]{paramName, oldValue});

        } else {
            url = dataBaseParams_pgsql.getProperty("url");
            oldValue = getDatabaseUrlParam(paramName, url);
            url = url.replace(paramName + "=" + oldValue, "");
            dataBaseParams_pgsql.setProperty("url", url);
            logger.log(Level.INFO, "Removed parameter in url - {0}={1} in database_params.conf_pgsql", new Object[]{paramName, oldValue});
        }
    }

    /**
     * Updates the paramName with newValue in the url
     *
     * @param url
     * @param paramName
     * @param oldValue
     * @param newValue
     * @return
     * @throws Exception
     */
    private String setParamInUrl(String url, String paramName, String oldValue, String newValue) throws Exception {
        // An existing value is replaced in place; otherwise the pair is appended with the URL's
        // own separator. Example: ".../sd" becomes ".../sd?a=1", ".../sd?x=1" becomes
        // ".../sd?x=1&a=1", and "...;x=1" becomes "...;x=1;a=1".
        if (oldValue != null) {
            url = url.replace(paramName + "=" + oldValue, paramName + "=" + newValue);
        } else {
            if (url.contains("postgresql")) {
                if (url.contains("?")) {
                    if (url.charAt(url.length() - 1) != '&') {
                        url = url + "&";
                    }
                    url = url + paramName + "=" + newValue;
                } else {
                    url = url + "?" + paramName + "=" + newValue;
                }
            } else {
                if (url.charAt(url.length() - 1) != ';') {
                    url = url + ";";
                }
                url = url + paramName + "=" + newValue;
            }
        }

        return url;
    }

    /**
     * Gets the current database server type
     *
     * @return
     * @throws Exception
     */
    public String getCurrentDBServerType() throws Exception {
        String url = getDatabaseParam("url");
        String pwd = getDatabaseParam("password");
        // Reports pgsql only when url and password are both set and the url names postgresql;
        // everything else, including parameters not yet loaded, counts as mssql.
        if ((url != null) && (pwd != null) && (url.indexOf("postgresql") != -1)) {
            return "pgsql";
        } else {
            return "mssql";
        }
    }
}
