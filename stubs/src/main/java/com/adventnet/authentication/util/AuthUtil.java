// Stand-in for the maker's framework class (not available): the credential of the current request's
// thread, password hashing and the account tables.
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.PasswordException;
import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.mindrot.jbcrypt.BCrypt;

public class AuthUtil
{
    private static final ThreadLocal<Credential> CREDENTIAL = new ThreadLocal<Credential>();

    public static Credential getUserCredential() { return CREDENTIAL.get(); }

    public static void setUserCredential(Credential credential) { CREDENTIAL.set(credential); }

    public static void flushCredentials() { CREDENTIAL.remove(); }

    /** A copy of the credential, for the thread of a request. */
    public static Credential transform(WritableCredential wcr)
    {
        WritableCredential copy = new WritableCredential();
        copy.setLoginName(wcr.getLoginName());
        copy.setServiceName(wcr.getServiceName());
        copy.setDomainName(wcr.getDomainName());
        copy.setHostName(wcr.getHostName());
        copy.setUserId(wcr.getUserId());
        copy.setAccountId(wcr.getAccountId());
        copy.setSessionId(wcr.getSessionId());
        for (Object role : wcr.getRoles()) {
            copy.addRole((String) role);
        }
        return copy;
    }

    public static byte[] convertToByteArray(String value)
    {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    /** Lower-case hex of the bytes. */
    public static String convertToString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Hex MD5 of the password's bytes followed by the salt's. */
    public static String getEncryptedPassword(String password, String salt)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(convertToByteArray(password));
            md.update(convertToByteArray(salt));
            return convertToString(md.digest());
        }
        catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the password matches the stored value: bcrypt, else a salted MD5 or SHA digest. */
    public static boolean checkPassword(String password, String stored, String salt, String algorithm)
    {
        if (stored == null) {
            return false;
        }
        if (algorithm == null || "bcrypt".equals(algorithm)) {
            return stored.startsWith("$2") && BCrypt.checkpw(password, stored);
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(convertToByteArray(password));
            md.update(convertToByteArray(salt));
            return convertToString(md.digest()).equals(stored);
        }
        catch (Exception e) {
            return false;
        }
    }

    public static String getLocalHostName()
    {
        try {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            return "localhost";
        }
    }

    /**
     * Sets a new bcrypt password for the login. With an old password that does not match, throws
     * PasswordException; a null old password (reset by an administrator) is not checked.
     */
    public static void changePasswordForUser(String loginName, String serviceName, String oldPassword, String newPassword, String domainName)
    {
        DataObject account = AuthDBUtil.getAccountDO(loginName, serviceName, domainName);
        Row pwRow = account.getFirstRow("AaaPassword");
        if (pwRow == null) {
            throw new PasswordException("No password configured for " + loginName);
        }
        if (oldPassword != null && !checkPassword(oldPassword, (String) pwRow.get("PASSWORD"), (String) pwRow.get("SALT"), (String) pwRow.get("ALGORITHM"))) {
            throw new PasswordException("Old password specified does not match");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new PasswordException("The new password is empty");
        }
        pwRow.set("PASSWORD", BCrypt.hashpw(newPassword, BCrypt.gensalt()));
        pwRow.set("ALGORITHM", "bcrypt");
        pwRow.set("SALT", null);
        account.updateRow(pwRow);
        DataAccess.update(account);
    }

    /** Adds the user's rows (AaaUser, AaaLogin, AaaPassword, AaaAccount, ...); the password is stored as a bcrypt hash and the account is tied to the login. */
    public static DataObject createUserAccount(DataObject userDO)
    {
        Row pwRow = userDO.getFirstRow("AaaPassword");
        if (pwRow != null && "bcrypt".equals(pwRow.get("ALGORITHM")) && pwRow.get("PASSWORD") instanceof String && !((String) pwRow.get("PASSWORD")).startsWith("$2")) {
            pwRow.set("PASSWORD", BCrypt.hashpw((String) pwRow.get("PASSWORD"), BCrypt.gensalt()));
        }
        Row accRow = userDO.getFirstRow("AaaAccount");
        Row loginRow = userDO.getFirstRow("AaaLogin");
        if (accRow != null && loginRow != null && accRow.get("LOGIN_ID") == null) {
            accRow.set("LOGIN_ID", loginRow.get("LOGIN_ID"));
        }
        return DataAccess.add(userDO);
    }

    public static Long getServiceId(String name) { return idByName("AaaService", "SERVICE_ID", name); }

    public static Long getAccountProfileId(String name) { return idByName("AaaAccAdminProfile", "ACCOUNTPROFILE_ID", name); }

    public static Long getRoleId(String name) { return idByName("AaaRole", "ROLE_ID", name); }

    private static Long idByName(String table, String idColumn, String name)
    {
        return (Long) DataAccess.get(table, new Criteria(Column.getColumn(table, "NAME"), name, QueryConstants.EQUAL)).getFirstValue(table, idColumn);
    }

    /** An audit row of a login attempt: login, service, host, status (e.g. FAILED) and operation (e.g. LOGIN). */
    public static DataObject constructAuditRecordDO(String loginName, String serviceName, String hostName, String status, String operation, Properties prop)
    {
        Row row = new Row("AaaAuditRecord");
        row.set("LOGINNAME", loginName);
        row.set("SERVICENAME", serviceName);
        row.set("HOSTNAME", hostName);
        row.set("STATUS", status);
        row.set("OPERATION", operation);
        row.set("AUDITTIME", System.currentTimeMillis());
        Object request = prop == null ? null : prop.get("request");
        if (request instanceof HttpServletRequest) {
            row.set("USERAGENT", ((HttpServletRequest) request).getHeader("User-Agent"));
        }
        WritableDataObject dobj = new WritableDataObject();
        dobj.addRow(row);
        return dobj;
    }

    public static void createAuditRecord(DataObject auditDO, Object unused)
    {
        DataAccess.add(auditDO);
    }
}
