// Stand-in for the maker's framework class (not available): reads a persistence configuration XML file. An element
// with name and value attributes is a value; one with a name and child elements of name and value is a set of props.
package com.adventnet.persistence;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;

public class ConfigurationParser
{
    private final Map values = new LinkedHashMap();
    private final Map props = new LinkedHashMap();

    public ConfigurationParser(String fileName) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = f.newDocumentBuilder().parse(new File(fileName)).getDocumentElement();
        NodeList nodes = root.getChildNodes();
        for(int i = 0; i < nodes.getLength(); i++)
        {
            if(!(nodes.item(i) instanceof Element))
            {
                continue;
            }
            Element e = (Element) nodes.item(i);
            String name = e.getAttribute("name");
            if(e.hasAttribute("value"))
            {
                values.put(name, e.getAttribute("value"));
            }
            Properties p = new Properties();
            NodeList kids = e.getElementsByTagName("*");
            for(int k = 0; k < kids.getLength(); k++)
            {
                Element c = (Element) kids.item(k);
                if(c.hasAttribute("name") && c.hasAttribute("value"))
                {
                    p.setProperty(c.getAttribute("name"), c.getAttribute("value"));
                }
            }
            if(!p.isEmpty())
            {
                props.put(name, p);
            }
        }
    }

    public Map getConfigurationValues()
    {
        return values;
    }

    public Map getConfigurationProps()
    {
        return props;
    }
}
