// Stand-in for the maker's launcher framework, which is not available.
package com.adventnet.start;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Reads conf/TrayIconInfo.xml: the attributes of its SDP-PROPERTIES element (WebPort,
 * RequestScheme, ipToBind, ...) become the system info.
 */
public class TrayIconInfoParser
{
    private final String fileName;

    public TrayIconInfoParser(String fileName)
    {
        this.fileName = fileName;
    }

    /** The attributes with a value, or null when the file can't be read. */
    public Properties getSystemInfo()
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList list = factory.newDocumentBuilder().parse(new File(fileName)).getElementsByTagName("SDP-PROPERTIES");
            if(list.getLength() == 0)
            {
                return null;
            }
            Properties props = new Properties();
            NamedNodeMap attributes = ((Element) list.item(0)).getAttributes();
            for(int i = 0; i < attributes.getLength(); i++)
            {
                if(!attributes.item(i).getNodeValue().isEmpty())
                {
                    props.setProperty(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
                }
            }
            return props;
        }
        catch(Exception e)
        {
            System.err.println("Could not read " + fileName + ": " + e);
            return null;
        }
    }
}
