/*
 * Works on HTML strings with jsoup: it collects image sources that point at inline images,
 * shortens such sources inside the raw text, and removes the link from anchors whose href equals a
 * given URL while greying and underlining them. Each method parses its own input and shares no
 * state but the logger, so the methods can be called in any order.
 */
package com.calvodex.servicedesk.utils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {
    private static Logger logger=Logger.getLogger(HtmlParser.class.getName());
    private static HtmlParser parser=null;
    /**
     * Builds a new parser on every call and stores it in the static field, so callers never get a
     * shared instance from this method.
     */
    public static HtmlParser getInstance() throws Exception{
        parser=new HtmlParser();
        return parser;
    }
    
    public ArrayList<String> getInlineImageUrls(String content){
        ArrayList<String> imageUrls=new ArrayList();
        Document htmlDoc=Jsoup.parse(content);
        Elements imageElements=htmlDoc.getElementsByTag("img");
        for(Element image:imageElements){
            String imageSrc=image.attr("src");
            // Any position of the substring counts, including index 0, so a relative src such as
            // inlineimages/a.png is collected too.
            if(imageSrc.indexOf("inlineimages")>=0){
                imageUrls.add(imageSrc);
            }
         }
        return imageUrls;
    }  
    
    public String fixImageUrls(String content){
        Document htmlDoc=Jsoup.parse(content);
        Elements imageElements=htmlDoc.getElementsByTag("img");
        logger.log(Level.FINE, "Source : {0}", content);
        for(Element image:imageElements){
            String imageSrc=image.attr("src");
            if(imageSrc.indexOf("inline")>0){
                String correctedSrc=imageSrc.substring(imageSrc.indexOf("inline")-1);
                // The edit is made on the raw input text with String.replace, so every occurrence
                // of that src text is rewritten, inside or outside img tags; the parsed document
                // is used only to find the sources.
                content=content.replace(imageSrc, correctedSrc);
            }
        }
        logger.log(Level.FINE, "Corrected : {0}", content);
        return content;
    }
    
    public String disableClickableActionForAnchorTag(String htmlContent,String hrefUrl){
    	Document htmlDoc = Jsoup.parse(htmlContent);
    	Elements links = htmlDoc.select("a[href]");
    	for (Element Link : links) {
    		logger.log(Level.FINE, "Link : ", Link);
    		// Only exact href matches are changed; the existing style text is kept and the colour
    		// and underline rules are appended after it.
    		if(Link.attr("href").equals(hrefUrl)) {
    			Link.removeAttr("href");
    			StringBuilder attr = new StringBuilder(Link.attr("style"));
    			String colorAttr = "color:grey;";
    			attr.append(colorAttr);
    			String underline = "text-decoration:underline;";
    			attr.append(underline);
    			Link.attr("style",attr.toString());
    			logger.log(Level.FINE, "hrefurl modified Link : ", Link);
    		}
    	}
    	// Returns the serialised parsed document, so the output is jsoup's rebuilt markup,
    	// including the html and body wrappers that parsing adds, not the original text.
    	return htmlDoc.html();
    }
}
