package com.adventnet.servicedesk.server.utils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Install and product details of this server: the server home (system property server.home, or the
 * parent of the working folder, which is bin/ for the tools), and the product name, build, release
 * and rebranding read from conf/buildInfo.xml and the architecture from conf/sdpArchitecture.xml.
 */
public class SDDataManager
{
	private static Logger logger = Logger.getLogger(SDDataManager.class.getName());
	private static SDDataManager sdDataManager = null;
	private static boolean standAlone = false;

	private String rootDir;
	private Document buildInfo;
	private Document architecture;

	private SDDataManager()
	{
		String home = System.getProperty("server.home");
		if(home == null)
		{
			home = new File(System.getProperty("user.dir")).getAbsoluteFile().getParent();
		}
		rootDir = new File(home).getAbsolutePath() + File.separator;
		buildInfo = parse("buildInfo.xml");//NO I18N
		architecture = parse("sdpArchitecture.xml");//NO I18N
	}

	public static synchronized SDDataManager getInstance()
	{
		if(sdDataManager == null)
		{
			sdDataManager = new SDDataManager();
		}
		return sdDataManager;
	}

	/**
	 * Marks a tool that runs outside the server (restore, database change). The details are read from
	 * the files in conf/ either way.
	 */
	public static void setStandAlone(Boolean isStandAlone)
	{
		standAlone = isStandAlone.booleanValue();
	}

	public String getRootDir()
	{
		return rootDir;
	}

	public String getConfDir()
	{
		return rootDir + "conf";//NO I18N
	}

	public String getProductName()
	{
		return value(buildInfo, "product-name");//NO I18N
	}

	public String getBuildNumber()
	{
		return value(buildInfo, "build-number");//NO I18N
	}

	public String getReleaseNumber()
	{
		return value(buildInfo, "release-number");//NO I18N
	}

	public boolean isRebranded()
	{
		return Boolean.parseBoolean(value(buildInfo, "rebranded"));//NO I18N
	}

	public String getBuildArchitecture()
	{
		return value(architecture, "architecture");//NO I18N
	}

	private Document parse(String fileName)
	{
		File file = new File(getConfDir(), fileName);
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);//NO I18N
			return factory.newDocumentBuilder().parse(file);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Unable to read " + file, e);
			return null;
		}
	}

	private static String value(Document doc, String tag)
	{
		if(doc == null)
		{
			return null;
		}
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}
}
