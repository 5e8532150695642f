package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

/**
 * Logs a user in against the Active Directory of his domain: the domain controller is the
 * SDActiveDirectoryInfo server stored for the domain, the login an LDAP bind as user@domain.
 */
public class ADAuthenticationUtil
{
	private static Logger logger = Logger.getLogger(ADAuthenticationUtil.class.getName());
	private static ADAuthenticationUtil adAuthenticationUtil = null;

	public static synchronized ADAuthenticationUtil getInstance()
	{
		if(adAuthenticationUtil == null)
		{
			adAuthenticationUtil = new ADAuthenticationUtil();
		}
		return adAuthenticationUtil;
	}

	/** The domain controller stored for the domain, or null. */
	public String getDomainController(String domainName) throws Exception
	{
		SelectQuery query = new SelectQueryImpl(Table.getTable("DomainInfo"));//NO I18N
		query.addSelectColumn(Column.getColumn("SDActiveDirectoryInfo", "*"));//NO I18N
		query.addJoin(new Join("DomainInfo", "SDActiveDirectoryInfo", new String[]{"DOMAINID"}, new String[]{"DOMAIN_ID"}, Join.INNER_JOIN));//NO I18N
		query.setCriteria(new Criteria(Column.getColumn("DomainInfo", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false));//NO I18N
		DataObject dObj = ResourcesUtil.getInstance().get(query);
		return dObj.containsTable("SDActiveDirectoryInfo") ? (String) dObj.getFirstValue("SDActiveDirectoryInfo", "SERVER_NAME") : null;//NO I18N
	}

	/** Whether the directory on serverName accepts the user's password. */
	public boolean authenticateUser(String serverName, String domainName, String userName, String password)
	{
		if(serverName == null || password == null || password.length() == 0)
		{
			return false;
		}
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");//NO I18N
		env.put(Context.PROVIDER_URL, serverName.contains("://") ? serverName : "ldap://" + serverName);//NO I18N
		env.put(Context.SECURITY_AUTHENTICATION, "simple");//NO I18N
		env.put(Context.SECURITY_PRINCIPAL, userName.contains("@") ? userName : userName + "@" + domainName);//NO I18N
		env.put(Context.SECURITY_CREDENTIALS, password);
		try
		{
			new InitialDirContext(env).close();
			return true;
		}
		catch(NamingException e)
		{
			logger.log(Level.INFO, "Directory login failed for {0}: {1}", new Object[]{userName, e.getMessage()});
			return false;
		}
	}
}
