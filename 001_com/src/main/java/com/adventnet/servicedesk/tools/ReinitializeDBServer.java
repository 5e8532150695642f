/*
 * Console tool that asks for confirmation and then reinitializes the database through
 * ReinitializeDB.main with the same arguments. After that it resets files under the server home.
 * It rewrites zreports/reference/ZRMEModulesCopy.xml as an empty modules root. It copies the
 * reference database_sql_queries.xml into the upload tool's conf folder. It also strips elements
 * marked isbundled="no" from every XML file in app_relationships and rewrites each one in place.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.mfw.ReinitializeDB;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.calvodex.servicedesk.security.VulnerabilityUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReinitializeDBServer {
	private String separator = File.separator;

	public static void main(String args[]) throws Exception {

		DataInputStream in = null;
		try {
			Boolean bolYN = true;
			String strYN = "";
			// Answers are trimmed and compared case-insensitively. Anything other than y/yes or
			// n/no asks again, and end of input stops. If reinit throws, the exception is printed
			// and the prompt repeats.
			while (bolYN) {
				System.out.print("Do you Want to Reinitialize the Database [Y/N or Yes/No]:");
				try {
					in = new DataInputStream(System.in);
					strYN = in.readLine();
					if (strYN == null) {
						break;
					}
					if (strYN.trim().equalsIgnoreCase("y") || strYN.trim().equalsIgnoreCase("yes")) {
						new ReinitializeDBServer().reinit(args);
						bolYN = false;
					} else if (strYN.trim().equalsIgnoreCase("n") || strYN.trim().equalsIgnoreCase("no")) {
						bolYN = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			in.close();
		}
	}

	private void reinit(String args[]) throws Exception {
		String serverHome = System.getProperty("server.home");
		// Without the server.home property, the parent of the user directory is taken as the
		// server home.
		if (serverHome == null) {
			serverHome = ResourcesUtil.getUserDir() + separator + "..";
		}
		String dsconf = "conf" + separator + "Persistence" + separator + "persistence-configurations.xml";
		// The database is reinitialized first; if that throws, none of the file resets below run.
		ReinitializeDB.main(args);
		removingEntriesInZRMEModules_Copyfile(serverHome);

		// paths relative to serverHome; copyZRMEModulesReferenceXMlFile prefixes serverHome itself
		String source = File.separator + "zreports" + File.separator + "reference" + File.separator
				+ "database_sql_queries.xml";
		String dest = File.separator + "zreports" + File.separator + "uploadtool" + File.separator + "conf"
				+ File.separator + "database_sql_queries.xml";
		copyZRMEModulesReferenceXMlFile(serverHome, source, dest);

		try {

			// If app_relationships is missing, listFiles returns null and the loop throws. Any
			// failure is printed and stops the remaining files, while files already rewritten keep
			// their changes.
			String apprelationShipPath = serverHome + separator + "app_relationships";
			File appRelationshipDir = new File(apprelationShipPath);
			for (final File fileEntry : appRelationshipDir.listFiles()) {
				String inputFilePath = apprelationShipPath + separator + fileEntry.getName();
				File inputFile = new File(inputFilePath);
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = VulnerabilityUtil.getInstance().applyXXEFix(dbFactory);
				Document doc = dBuilder.parse(inputFile);
				Element nodeEle = doc.getDocumentElement();
				NodeList nodes = nodeEle.getChildNodes();
				removeDynamicEntriesInXML(nodes, nodeEle);
				convertDocument2XML(doc, (apprelationShipPath + separator + fileEntry.getName()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void removingEntriesInZRMEModules_Copyfile(String serverHome) throws Exception {
		File f = null;
		try {
			String path = serverHome + File.separator + "zreports" + File.separator + "reference" + File.separator
					+ "ZRMEModulesCopy.xml";
			f = new File(path);
			// The empty file is written when the old one was deleted or was already absent. A file
			// that exists but could not be deleted is left as it was.
			boolean done = f.delete();
			if (done || (!done && !f.exists())) {
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.newDocument();

				Element rootElement = doc.createElement("modules");
				doc.appendChild(rootElement);

				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);

				StreamResult result = new StreamResult(new File(path));
				transformer.transform(source, result);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			throw new Exception("Excpetion in making emtpy file in ZRMEmodules_copy.xml");
		}

	}

	public void copyZRMEModulesReferenceXMlFile(String serverHome, String source, String dest) throws Exception {
		// Nothing is copied when the source is absent. Opening the destination creates or
		// truncates it, and transferFrom then copies source.size() bytes starting at position 0.
		File backupFile = new File(serverHome + source);
		if (backupFile.exists()) {
			// The source is opened before the destination is opened and truncated.
			FileChannel fileSource = new FileInputStream(serverHome + source).getChannel();
			FileChannel fileDest;
			try {
				fileDest = new FileOutputStream(serverHome + dest).getChannel();
			} catch (Exception e) {
				fileSource.close();
				throw e;
			}
			try {
				fileDest.transferFrom(fileSource, 0, fileSource.size());
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("Exception in copying the file " + source + " to " + dest);
			} finally {
				fileDest.close();
				fileSource.close();
			}
		}
	}

	/**
	 * Reads the first adapter element's name and classname as DBSERVER and ADAPTER, then walks
	 * three levels of its element children looking for the sqlgenerator value, stored as SQLGEN.
	 */
	private Hashtable getActiveDBServerInfo(String dsfile) throws Exception {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = VulnerabilityUtil.getInstance().applyXXEFix(docFactory);
		Document doc = docBuilder.parse(dsfile);
		NodeList adapter = doc.getElementsByTagName("adapter");
		Element element = (Element) adapter.item(0);
		Hashtable hash = new Hashtable(3);
		hash.put("DBSERVER", element.getAttribute("name"));
		hash.put("ADAPTER", element.getAttribute("classname"));
		NodeList adapter_child = (adapter.item(0)).getChildNodes();
		int len = adapter_child.getLength();
		for (int i = 0; i < len; i++) {
			Node property = adapter_child.item(i);
			if (property.getNodeType() != Node.TEXT_NODE) {
				NodeList property_child = property.getChildNodes();
				int len_pro = property_child.getLength();
				for (int j = 0; j < len_pro; j++) {
					Node property_chd = property_child.item(j);
					if (property_chd.getNodeType() != Node.TEXT_NODE) {
						NodeList name_value = property_chd.getChildNodes();
						int len_name_val = name_value.getLength();
						String name = null;
						for (int k = 0; k < len_name_val; k++) {
							Node nv_chd = name_value.item(k);
							if (nv_chd.getNodeType() != Node.TEXT_NODE) {
								// name holds the text of the previous element in the same group,
								// so the element that follows one reading "sqlgenerator" supplies
								// the SQLGEN value.
								if ("sqlgenerator".equals(name)) {
									hash.put("SQLGEN", nv_chd.getFirstChild().getNodeValue());
								}
								name = nv_chd.getFirstChild().getNodeValue();

							}
						}
					}

				}
			}
		}
		return hash;
	}

	private void removeDynamicEntriesInXML(NodeList nodeList, Element moduleElement) {
		for (int nodeindex = 0; nodeindex < nodeList.getLength(); nodeindex++) {

			if (nodeList.item(nodeindex).getNodeType() == Node.ELEMENT_NODE) {
				Element innerEle = (Element) nodeList.item(nodeindex);
				if ("no".equals(innerEle.getAttribute("isbundled"))) {
					innerEle.getParentNode().removeChild(innerEle);
					// The child list is live, so after a removal the next node moves into the same
					// index. Stepping back one keeps it from being skipped.
					nodeindex--;
					if ((NodeList) innerEle.getNextSibling() != null) {
						removeDynamicEntriesInXML((NodeList) innerEle.getNextSibling(), moduleElement);
					}
				} else
					removeDynamicEntriesInXML((innerEle.getChildNodes()), moduleElement);

			}
		}

	}

	private void convertDocument2XML(Document doc, String xml_file) throws Exception {

		Source source;
		Result result;
		Transformer transformer;
		source = new DOMSource(doc);
		result = new StreamResult(xml_file);
		transformer = TransformerFactory.newInstance().newTransformer();
		// Output is indented UTF-8 XML and overwrites the file it was read from.
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(source, result);
	}

}
