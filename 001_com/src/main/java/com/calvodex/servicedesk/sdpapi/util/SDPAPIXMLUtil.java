/*
 * Writes and reads the XML of the v1 API. The append methods and getResultElement build fragments
 * by string concatenation, and wrapOperationElement places them under an operation element. The
 * readers take a parsed DOM Document and return lists or Properties, and each treats a null
 * document as empty. The one shared instance is created lazily under a lock and keeps no state, so
 * its methods can be called in any order.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XML of the v1 API. A read names its parts by element: &lt;returnColumn&gt; (field display
 * names), &lt;criteria&gt; (fieldName, comparisionOperator, value..., relOperator),
 * &lt;sortColumn&gt; (fieldName, sortOrder), &lt;range&gt; (startindex, limit); details are
 * &lt;parameter&gt;&lt;name/&gt;&lt;value/&gt;&lt;/parameter&gt; pairs.
 */
public class SDPAPIXMLUtil {
    private static SDPAPIXMLUtil instance = null;

    /**
     * This is synchronized so that two first calls cannot each create an instance.
     */
    public static synchronized SDPAPIXMLUtil getInstance() {
        if (instance == null) {
            instance = new SDPAPIXMLUtil();
        }
        return instance;
    }

    public DataObject getAPISettings() throws Exception {
        return DataAccessUtil.getInstance().get("APISettings", (Criteria) null);
    }

    public void appendParameterElement(String name, String value, StringBuffer buff) {
        // The name and value are appended unchanged, so the caller must pass text that is already
        // XML-escaped.
        buff.append("<parameter><name>").append(name).append("</name><value>").append(value).append("</value></parameter>");
    }

    /**
     * Writes one name with a value element for each list entry. Each entry goes through
     * String.valueOf and has & replaced before < and >, so "a<b&c" becomes "a&lt;b&amp;c" and the
     * new entities are not escaped a second time. The name is not escaped.
     */
    public void appendParameterElement(String name, ArrayList values, StringBuffer buff, Long technicianID) {
        buff.append("<parameter><name>").append(name).append("</name>");
        for (Object value : values) {
            buff.append("<value>").append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</value>");
        }
        buff.append("</parameter>");
    }

    /**
     * Delegates to the three-argument form, so the value is written as given.
     */
    public void appendParameterElement(String name, String value, StringBuffer buff, Long technicianID) {
        appendParameterElement(name, value, buff);
    }

    /**
     * The result holds statuscode, status and message in that order. Only the message is escaped,
     * and a null message gives an empty element.
     */
    public String getResultElement(String status, String message, int errorCode, Long technicianID) {
        StringBuffer buff = new StringBuffer("<result>");
        buff.append("<statuscode>").append(errorCode).append("</statuscode>");
        buff.append("<status>").append(status).append("</status>");
        buff.append("<message>").append(message == null ? "" : message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</message>");
        return buff.append("</result>").toString();
    }

    /**
     * The XML form of SDPAPIJSONUtil.populateUserAuthRoles: its result and details under the AUTH
     * operation.
     */
    public String populateUserAuthRoles(List userRoles, HashMap technicianDetails, int roleCode) throws Exception {
        // Builds the JSON answer and takes its operation object, which must hold result and
        // details, since get throws a JSONException for a missing key. Each part is converted by
        // org.json's XML.toString under the tag given.
        JSONObject oper = new JSONObject(SDPAPIJSONUtil.getInstance().populateUserAuthRoles(userRoles, technicianDetails, roleCode)).getJSONObject("operation");
        return wrapOperationElement(XML.toString(oper.get("result"), "result") + XML.toString(oper.get("details"), "Details"), "AUTH");
    }

    public String wrapOperationElement(String element, String operationName) {
        return "<operation name=\"" + operationName + "\">" + element + "</operation>";
    }

    /**
     * Serialises the whole document without the XML declaration, so the text can be placed inside
     * another element.
     */
    public String getDocumentAsString(Document doc) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        return writer.toString();
    }

    /**
     * Gives the trimmed text of the first descendant with that tag, at any depth, or null when
     * there is none, and the callers treat null as absent.
     */
    private static String childText(Element element, String name) {
        NodeList list = element.getElementsByTagName(name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    /**
     * Reads the first element named tagName in two passes. The first pass takes every parameter
     * pair anywhere below it, and a missing value becomes "". The second pass takes each direct
     * child element other than parameter as its name mapped to its trimmed text. Because the
     * second pass runs later, a direct child such as subject overrides a parameter that is also
     * named subject.
     */
    public Properties getElementAsProperties(Document doc, String tagName) {
        Properties props = new Properties();
        NodeList list = doc == null ? null : doc.getElementsByTagName(tagName);
        if (list == null || list.getLength() == 0) {
            return props;
        }
        Element element = (Element) list.item(0);
        NodeList params = element.getElementsByTagName("parameter");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            String name = childText(param, "name");
            String value = childText(param, "value");
            // A parameter with no name element is skipped.
            if (name != null) {
                props.setProperty(name, value == null ? "" : value);
            }
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && !"parameter".equals(child.getNodeName())) {
                props.setProperty(child.getNodeName(), child.getTextContent().trim());
            }
        }
        return props;
    }

    /**
     * Collects the trimmed text of every returnColumn element in document order, and duplicates
     * are kept.
     */
    public ArrayList getReturnColumnList(Document doc) {
        ArrayList list = new ArrayList();
        NodeList nodes = doc == null ? null : doc.getElementsByTagName("returnColumn");
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            list.add(nodes.item(i).getTextContent().trim());
        }
        return list;
    }

    /**
     * Makes one XmlCriteria for each criteria element in document order. The values field gets
     * every value descendant, so two value elements give a two-entry array and none gives an empty
     * array rather than null. A missing fieldName, comparisionOperator or relOperator stays null.
     */
    public ArrayList<XmlCriteria> getCriterias(Document doc) {
        ArrayList<XmlCriteria> list = new ArrayList<>();
        NodeList nodes = doc == null ? null : doc.getElementsByTagName("criteria");
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            XmlCriteria crit = new XmlCriteria();
            crit.fieldName = childText(element, "fieldName");
            crit.comparisionOperator = childText(element, "comparisionOperator");
            crit.relOperator = childText(element, "relOperator");
            NodeList values = element.getElementsByTagName("value");
            crit.values = new Object[values.getLength()];
            for (int v = 0; v < values.getLength(); v++) {
                crit.values[v] = values.item(v).getTextContent().trim();
            }
            list.add(crit);
        }
        return list;
    }

    /**
     * A missing fieldName or sortOrder stays null in its entry.
     */
    public ArrayList<XmlSortColumn> getSortColumnDetails(Document doc) {
        ArrayList<XmlSortColumn> list = new ArrayList<>();
        NodeList nodes = doc == null ? null : doc.getElementsByTagName("sortColumn");
        for (int i = 0; nodes != null && i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            XmlSortColumn sort = new XmlSortColumn();
            sort.fieldName = childText(element, "fieldName");
            sort.sortOrder = childText(element, "sortOrder");
            list.add(sort);
        }
        return list;
    }

    /**
     * startindex 1 and limit -1 (all rows) unless the &lt;range&gt; says otherwise.
     */
    public Properties getReturnRangeDetails(Document doc) {
        Properties props = new Properties();
        props.setProperty("startindex", "1");
        props.setProperty("limit", "-1");
        NodeList nodes = doc == null ? null : doc.getElementsByTagName("range");
        if (nodes != null && nodes.getLength() > 0) {
            Element range = (Element) nodes.item(0);
            // A range element that is present but empty gives "" instead of keeping the default,
            // because childText returns trimmed text and not null. The values are not checked to
            // be numbers.
            if (childText(range, "startindex") != null) {
                props.setProperty("startindex", childText(range, "startindex"));
            }
            if (childText(range, "limit") != null) {
                props.setProperty("limit", childText(range, "limit"));
            }
        }
        return props;
    }
}
