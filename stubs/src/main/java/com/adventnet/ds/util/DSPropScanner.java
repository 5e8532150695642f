// Stand-in for the maker's framework class (not available): reads a data-source XML file into element name -> text.
package com.adventnet.ds.util;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

public class DSPropScanner
{
    /** Every element that holds only text, by its tag name. */
    public Map parseDS(String fileName) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList all = f.newDocumentBuilder().parse(new File(fileName)).getElementsByTagName("*");
        Map m = new LinkedHashMap();
        for(int i = 0; i < all.getLength(); i++)
        {
            Element e = (Element) all.item(i);
            if(e.getElementsByTagName("*").getLength() == 0)
            {
                m.put(e.getTagName(), e.getTextContent().trim());
            }
        }
        return m;
    }
}
