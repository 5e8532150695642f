// Stand-in for the maker's framework class (not available): writes a DataObject's rows as XML.
package com.adventnet.persistence.xml;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

public class Do2XmlConverter
{
    /** <root><Table COLUMN="value" .../>...</root>; with a header, the XML declaration first. */
    public static void transform(DataObject dataObject, OutputStream out, String root, boolean header) throws IOException
    {
        Writer w = new OutputStreamWriter(out, "UTF-8");
        if(header)
        {
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        }
        w.write("<" + root + ">\n");
        for(Object t : dataObject.getTableNames())
        {
            for(Iterator it = dataObject.getRows((String) t); it.hasNext();)
            {
                Row r = (Row) it.next();
                w.write("  <" + r.getTableName());
                for(Object o : r.getValues().entrySet())
                {
                    Map.Entry e = (Map.Entry) o;
                    if(e.getValue() != null)
                    {
                        w.write(" " + e.getKey() + "=\"" + escape(String.valueOf(e.getValue())) + "\"");
                    }
                }
                w.write("/>\n");
            }
        }
        w.write("</" + root + ">\n");
        w.flush();
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
