/*
 * Subclasses JRHtmlExporter without changes, so it exports exactly as that exporter does.
 */
package com.adventnet.servicedesk.reports.utils;

import net.sf.jasperreports.engine.export.JRHtmlExporter;

public class HtmlExporter extends JRHtmlExporter {
    
}
