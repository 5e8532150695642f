/*
 * Turns an API response document into HTML by applying an XSL stylesheet chosen by the operation's
 * name. The name is read from the "name" attribute of the first "operation" element. The output is
 * written to the given writer.
 */
package com.calvodex.servicedesk.sdpapi.util;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.File;
import java.io.PrintWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class HTMLRenderer {

	public void convertToHTML(Document inputXML, PrintWriter printTo) throws Exception {
		
		// The name is read from the first "operation" element only; a missing element or attribute
		// throws NullPointerException before any transform.
		String operationName = inputXML.getElementsByTagName(   "operation").item(0).getAttributes().getNamedItem("name").getNodeValue();   //NO I18N
		// The values from these two lines are thrown away, so they only make the call fail when
		// "statuscode" or "message", or its text child, is missing.
		inputXML.getElementsByTagName(   "statuscode").item(0).getFirstChild().getNodeValue();   //NO I18N
		inputXML.getElementsByTagName(   "message").item(0).getFirstChild().getNodeValue();   //NO I18N
		
		// A new factory is made on each call, and the stylesheet is loaded from disk every time.
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = null;
		// Names match case-sensitively. For example, an operation named "read" loads rootDir +
		// "custom/customtemplate/common-listview.xsl", while "Read" falls through to
		// unknown-operation.xsl.
		if("read".equals(operationName)) {//No I18N
			transformer = tFactory.newTransformer(new StreamSource(SDDataManager.getInstance().getRootDir()+"custom"+File.separator+"customtemplate"+File.separator+"common-listview.xsl"));//No I18N
		}
		else if("add".equals(operationName)) {//No I18N
			transformer = tFactory.newTransformer(new StreamSource(SDDataManager.getInstance().getRootDir()+"custom"+File.separator+"customtemplate"+File.separator+"common-addview.xsl"));//No I18N
		}
		else if("update".equals(operationName)) {//No I18N
			transformer = tFactory.newTransformer(new StreamSource(SDDataManager.getInstance().getRootDir()+"custom"+File.separator+"customtemplate"+File.separator+"common-updateview.xsl"));//No I18N
		}
		else if("delete".equals(operationName)) {//No I18N
			transformer = tFactory.newTransformer(new StreamSource(SDDataManager.getInstance().getRootDir()+"custom"+File.separator+"customtemplate"+File.separator+"common-deleteview.xsl"));//No I18N
		}
		else {
			transformer = tFactory.newTransformer(new StreamSource(SDDataManager.getInstance().getRootDir()+"custom"+File.separator+"customtemplate"+File.separator+"unknown-operation.xsl"));//No I18N	
		}
		
	    DOMSource source = new DOMSource(inputXML);

	    // The whole input document is transformed and written to printTo; the writer is not
	    // flushed or closed here.
	    transformer.transform(source, new StreamResult(printTo));
	}
}
