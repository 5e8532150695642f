// Stand-in for the maker's framework class (not available): reads a login's account from the tables.
package com.adventnet.authentication.util;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;

public class AuthDBUtil
{
    private static final String[][] ACCOUNT_JOINS = {
        // base table, referenced table, base column, referenced column
        {"AaaLogin", "AaaUser", "USER_ID", "USER_ID"},
        {"AaaLogin", "AaaAccount", "LOGIN_ID", "LOGIN_ID"},
        {"AaaAccount", "AaaService", "SERVICE_ID", "SERVICE_ID"},
        {"AaaAccount", "AaaAccAdminProfile", "ACCOUNTPROFILE_ID", "ACCOUNTPROFILE_ID"},
        {"AaaAccount", "AaaAccPassword", "ACCOUNT_ID", "ACCOUNT_ID"},
        {"AaaAccPassword", "AaaPassword", "PASSWORD_ID", "PASSWORD_ID"},
        {"AaaPassword", "AaaPasswordProfile", "PASSWDPROFILE_ID", "PASSWDPROFILE_ID"},
    };

    /**
     * The login (by name, ignoring case; by domain unless the domain is null or "-") with its user,
     * account, service, password, profiles, bad-login rows and roles. Empty when no such login.
     * The service name is kept for the callers' logs; an account serves every service.
     */
    public static DataObject getAccountDO(String loginName, String serviceName, String domainName)
    {
        SelectQueryImpl query = new SelectQueryImpl(Table.getTable("AaaLogin"));
        query.addSelectColumn(Column.getColumn("AaaLogin", "*"));
        for (String[] j : ACCOUNT_JOINS) {
            query.addJoin(new Join(j[0], j[1], new String[]{j[2]}, new String[]{j[3]}, j[1].equals("AaaUser") ? Join.INNER_JOIN : Join.LEFT_JOIN));
            query.addSelectColumn(Column.getColumn(j[1], "*"));
        }
        Criteria criteria = new Criteria(Column.getColumn("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL, false);
        if (domainName != null && !"-".equals(domainName)) {
            criteria = criteria.and(new Criteria(Column.getColumn("AaaLogin", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false));
        }
        query.setCriteria(criteria);
        DataObject account = DataAccess.get(query);
        Object accountId = account.getFirstValue("AaaAccount", "ACCOUNT_ID");
        if (accountId != null) {
            account.append(DataAccess.get("AaaAccBadLoginStatus", new Criteria(Column.getColumn("AaaAccBadLoginStatus", "ACCOUNT_ID"), accountId, QueryConstants.EQUAL)));
            SelectQueryImpl roles = new SelectQueryImpl(Table.getTable("AaaAuthorizedRole"));
            roles.addJoin(new Join("AaaAuthorizedRole", "AaaRole", new String[]{"ROLE_ID"}, new String[]{"ROLE_ID"}, Join.INNER_JOIN));
            roles.addSelectColumn(Column.getColumn("AaaAuthorizedRole", "*"));
            roles.addSelectColumn(Column.getColumn("AaaRole", "*"));
            roles.setCriteria(new Criteria(Column.getColumn("AaaAuthorizedRole", "ACCOUNT_ID"), accountId, QueryConstants.EQUAL));
            account.append(DataAccess.get(roles));
        }
        return account;
    }

    /** A credential with the login, user, account, service and roles of an account DataObject. */
    public static WritableCredential constructCredential(DataObject accountDO)
    {
        WritableCredential wcr = new WritableCredential();
        wcr.setLoginName((String) accountDO.getFirstValue("AaaLogin", "NAME"));
        wcr.setDomainName((String) accountDO.getFirstValue("AaaLogin", "DOMAINNAME"));
        wcr.setUserId((Long) accountDO.getFirstValue("AaaLogin", "USER_ID"));
        wcr.setAccountId((Long) accountDO.getFirstValue("AaaAccount", "ACCOUNT_ID"));
        wcr.setServiceName((String) accountDO.getFirstValue("AaaService", "NAME"));
        java.util.Iterator it = accountDO.get("AaaRole", "NAME");
        while (it != null && it.hasNext()) {
            wcr.addRole((String) it.next());
        }
        return wcr;
    }
}
