/*
 * Builds a JasperReports design for a matrix report: a crosstab whose rows are grouped by up to
 * three columns, whose columns are grouped by one or more date parts, and whose cells hold a sum,
 * average, minimum, maximum or count of one measure column. Setters store sizes, labels, formats,
 * logo and organization text in fields. getJasperDesign then reads those fields and fills one
 * JasperDesign in a fixed order: page margins, styles, report parameters, a sub-dataset with
 * fields and query, an optional title band, and the detail band holding the crosstab. The column
 * descriptions come from a Hashtable keyed "group-1" to "group-3", "date_column", "count_column",
 * "column_groupby" and "summary_type". The sub-dataset's field names must match the $F{...}
 * references that addDetails writes into expressions.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import net.sf.jasperreports.crosstabs.design.JRDesignCellContents;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstab;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabBucket;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabCell;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabColumnGroup;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabDataset;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabMeasure;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabParameter;
import net.sf.jasperreports.crosstabs.design.JRDesignCrosstabRowGroup;
import net.sf.jasperreports.crosstabs.type.CrosstabTotalPositionEnum;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignDataset;
import net.sf.jasperreports.engine.design.JRDesignDatasetRun;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.CalculationEnum;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;
import net.sf.jasperreports.engine.util.JRStringUtil;

/**
 * Holds one JasperDesign from construction on, so each instance is meant to produce one design; a
 * second getJasperDesign call adds the same named styles, parameters and dataset to that same
 * design again.
 */
public class SetupAdvancedMatrixReportPage {
    /**
     * Created in addStyle and shared by addTitle and addDetails, so they stay null until
     * getJasperDesign has run addStyle.
     */
    private JRDesignStyle normalStyle = null;
    private JRDesignStyle boldStyle = null;
    private JRDesignStyle italicStyle = null;
    private JRDesignStyle titleBoldStyle = null;
    /**
     * The design every private step adds to; getJasperDesign returns this same object rather than
     * a copy.
     */
    private JasperDesign jd = null;
    /**
     * File path of the title logo; addTitle draws it only when the path names an existing file.
     */
    private String logo = "report.gif";
    /**
     * Width of each crosstab column and row header, and the step used to size the logo; the text
     * fields inside use one less (89 with the default) to leave room for the border.
     */
    private int matrix_cell_width = 90;
    private int matrix_cell_height = 30;
    /**
     * Text shown in place of a null group value or a null date bucket; it is escaped into a Java
     * string literal inside report expressions.
     */
    private String default_null_value = "NA";
    /**
     * Label printed before the generation time in the title; the Total label below replaces the
     * summary name on total headers only when summary_type is "Sum".
     */
    private String created_oni18n="Created on";
    private String totali18n="Total";


	/**
	 * Organization text for the title band, set through addOrganization; a null address is stored
	 * as the empty string.
	 */
	private String address = "";
    private String creator_info = "";
    /**
     * Date filter column from setDateFilterColumn; it only controls whether the title shows a
     * From/To line. The crosstab's date column comes from the hash key "date_column" instead.
     */
    private ColumnData date_column = null;

    /**
     * SimpleDateFormat pattern for the generation time and the From/To range in the title.
     */
    private String dformat = "MM-dd-yyyy HH:mm";
    /**
     * SimpleDateFormat pattern for date row headers and for "Day" and "Time" column headers in the
     * single-level layout.
     */
    private String groupDateFormat = "MM-dd-yyyy";
    
    /**
     * Only the design object is created here; styles, parameters and bands are added later by
     * getJasperDesign.
     */
    public SetupAdvancedMatrixReportPage() {
        jd = new JasperDesign();
    }
    
    
    /**
     * A null message keeps the current label, so callers can pass a lookup result without checking
     * it.
     */
    public void setCreatedOni18nMessage(String msg){
    	if(msg!=null){
    		created_oni18n=msg;
    	}
    }
    
    public void setTotali18nMessage(String msg){
    	if(msg!=null){
   		 totali18n=msg;
   	 }
    }
    
    /**
     * Null, empty or blank-only patterns are ignored, keeping the previous pattern.
     */
    public void setGroupDateFormat(String groupDateFormat) {
        if(groupDateFormat!=null && !groupDateFormat.trim().equals("")){
            this.groupDateFormat = groupDateFormat;
        }
    }
    
    /**
     * Unlike the other setters this stores null as given.
     */
    public void replaceNullValueAs(String default_null_value){
        this.default_null_value = default_null_value;
    }

    /**
     * Must be called before getJasperDesign, because the width is copied into elements as they are
     * built.
     */
    public void setCellWidth(int matrix_cell_width){
        this.matrix_cell_width = matrix_cell_width;
    }

    public void setCellHeight(int matrix_cell_height){
        this.matrix_cell_height = matrix_cell_height;
    }

    /**
     * Left and right margins of 5 with no top or bottom margin; the page width and height are not
     * set here.
     */
    private void pageSetup() throws Exception {
        jd.setName("CalvoDex Report Framework");
        jd.setColumnSpacing(0);
        jd.setLeftMargin( 5);
        jd.setRightMargin(5);
        jd.setTopMargin(0);
        jd.setBottomMargin(0);
    }

    /**
     * Blank patterns are ignored; a non-blank one is embedded as a literal in generated
     * expressions and is only parsed when the report is filled.
     */
    public void setDateFormat(String dformat){
        if(dformat!=null && !dformat.trim().equals("")){
            this.dformat = dformat;
        }
    }

    /**
     * A null logo makes addTitle skip the image; any other value is checked as a file path there.
     */
    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    /**
     * Builds the whole design from the stored settings and the column hash, then returns it.
     * isWidget leaves out the title band and changes the no-data text and style.
     */
    public JasperDesign getJasperDesign(Hashtable hash, String report_query, String locale,boolean isWidget) throws Exception {
        pageSetup();
        // Styles must exist before addTitle and addDetails, which attach the style objects to
        // their text fields.
        addStyle(locale);
        // Declares the main report parameters (Details, fromdate1, todate1, title) that the title
        // and crosstab expressions refer to.
        addParameter();
        // Must run before addDetails: the crosstab's dataset run refers to the sub-dataset by
        // name, and its expressions refer to the fields declared here.
        addDatasetFields(hash,report_query);
        addDatasetQuery();
        // Widgets get no title band, so address, title, creation time, date range and logo are all
        // left out.
        if(!isWidget){
            addTitle();
        }
        addDetails(hash,isWidget);
        return jd;
    }

    /**
     * Declares the sub-dataset that feeds the crosstab: three parameters, the caller's query, and
     * one field per column found in the hash. Each field is named by the column's DISPLAY_NAME, so
     * the query must return columns with those labels. Date columns are declared as Long, so the
     * query is expected to return dates as numbers; addDetails turns them back into dates.
     */
    private void addDatasetFields(Hashtable hash, String report_query) throws Exception {
        // The false argument marks this as a sub-dataset rather than the report's main dataset.
        JRDesignDataset dsr = new JRDesignDataset(false);
        // This name is what the crosstab's dataset run looks up in addDetails; the two strings
        // must match.
        dsr.setName("subDatasetName");
        JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String");
        dsr.addParameter(jdctp);
		// fromdate and todate receive the date filter range from the main report parameters
		// fromdate1 and todate1 through the dataset run.
		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("fromdate");
		jdctp.setValueClassName("java.lang.Long");
		dsr.addParameter(jdctp);
		jdctp=new JRDesignCrosstabParameter();
		jdctp.setName("todate");
		jdctp.setValueClassName("java.lang.Long");
		dsr.addParameter(jdctp);
        // The caller's SQL is stored as given; it can use the parameters declared above.
        JRDesignQuery jrdq =new JRDesignQuery();
        jrdq.setText(report_query);
        dsr.setQuery(jrdq);

        // With a null or empty hash no fields are declared and the dataset is never added to the
        // design.
        if(hash!=null && hash.size()>0){
            JRDesignField field = new JRDesignField();
            // Each group key is optional; a missing key adds no field.
            ColumnData grp = (ColumnData)hash.get("group-1");
            if(grp!=null){
            	// A Date group is read as a Long field, and the bucket expression in addDetails
            	// converts it, treating 0 and -1 as no date.
            	if("java.util.Date".equals(grp.DATA_TYPE)){
                	field.setValueClassName("java.lang.Long");
                }
                else{
                    field.setValueClassName(grp.DATA_TYPE);
                }
                field.setName(grp.DISPLAY_NAME);
                dsr.addField(field);
            }

            // A new field object is made for each column so the one already added is not changed.
            field = new JRDesignField();
            grp = (ColumnData)hash.get("group-2");
            if(grp!=null){
            	if("java.util.Date".equals(grp.DATA_TYPE)){
                	field.setValueClassName("java.lang.Long");
                }
                else{
                field.setValueClassName(grp.DATA_TYPE);
                }
                field.setName(grp.DISPLAY_NAME);
                dsr.addField(field);
            }

            field = new JRDesignField();
             grp = (ColumnData)hash.get("group-3");
            if(grp!=null){
            	if("java.util.Date".equals(grp.DATA_TYPE)){
                    field.setValueClassName("java.lang.Long");
                 }
                 else{
                    field.setValueClassName(grp.DATA_TYPE);
                 }
                field.setName(grp.DISPLAY_NAME);
                dsr.addField(field);
            }

            field = new JRDesignField();
            // The column the crosstab's column groups bucket on, also read as Long when its type
            // is Date.
            ColumnData date_col = (ColumnData)hash.get("date_column");
            if(date_col!=null){
            	if("java.util.Date".equals(date_col.DATA_TYPE)){
            		field.setValueClassName("java.lang.Long");
                 }
                 else{
                      field.setValueClassName(date_col.DATA_TYPE);
                 }
                field.setName(date_col.DISPLAY_NAME);
                dsr.addField(field);
            }

            // Skips the measure field when a group column has the same display name, because that
            // field is already declared; the measure expression then reads the group's field.
            if(!isDuplicate(hash)){
                field = new JRDesignField();
                ColumnData measure_col = (ColumnData)hash.get("count_column");
                if(measure_col!=null){
                	// Date and Time measures are both read as Long values.
                	if("java.util.Date".equals(measure_col.DATA_TYPE)||"java.sql.Time".equals(measure_col.DATA_TYPE)){
                        field.setValueClassName("java.lang.Long");
                    }
                    else{
                        field.setValueClassName(measure_col.DATA_TYPE);
                    }
                    field.setName(measure_col.DISPLAY_NAME);
                    dsr.addField(field);
                }
            }

            // The dataset is added only after all its fields are declared.
            jd.addDataset(dsr);
        }
    }

    /**
     * Returns true when the count_column's DISPLAY_NAME equals that of any present group column.
     * For example, group-2 "Status" and count_column "Status" give true. count_column must be
     * present, since its display name is read whenever a group exists.
     */
    private boolean isDuplicate(Hashtable hash){
        boolean b=false;
        ColumnData measure_col = (ColumnData)hash.get("count_column");
        if((ColumnData)hash.get("group-1")!=null && (((ColumnData)hash.get("group-1")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
            return true;
        }
        else if((ColumnData)hash.get("group-2")!=null && (((ColumnData)hash.get("group-2")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
            return true;
        }
        else if((ColumnData)hash.get("group-3")!=null && (((ColumnData)hash.get("group-3")).DISPLAY_NAME).equals(measure_col.DISPLAY_NAME)){
            return true;
        }
        return b;
    }

    /**
     * Builds the four named styles, choosing PDF font settings by locale and then setting the
     * shared font family and sizes. "ja" and "zh" use fixed embedded fonts, "ko" a fixed
     * non-embedded font, "pl" and "tr" a non-embedded font with a Windows code page encoding; any
     * other locale takes its settings from ReportUtil.applyOtherLanguageStyle. All four styles
     * always get the same PDF settings.
     */
    private void addStyle(String locale) throws Exception {
        normalStyle = new JRDesignStyle();
        boldStyle = new JRDesignStyle();
        italicStyle = new JRDesignStyle();
        titleBoldStyle = new JRDesignStyle();

        if ("ja".equals(locale)) {
            normalStyle.setPdfFontName("HeiseiKakuGo-W5");
            normalStyle.setPdfEncoding("UniJIS-UCS2-H");
            normalStyle.setPdfEmbedded(true);
			
			boldStyle.setPdfFontName("HeiseiKakuGo-W5");
            boldStyle.setPdfEncoding("UniJIS-UCS2-H");
            boldStyle.setPdfEmbedded(true);
			
			italicStyle.setPdfFontName("HeiseiKakuGo-W5");
            italicStyle.setPdfEncoding("UniJIS-UCS2-H");
            italicStyle.setPdfEmbedded(true);
			
			titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
            titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
            titleBoldStyle.setPdfEmbedded(true);
        }
        else if ("zh".equals(locale)) {
            normalStyle.setPdfFontName("STSong-Light");
            normalStyle.setPdfEncoding("UniGB-UCS2-H");
            normalStyle.setPdfEmbedded(true);
			
			boldStyle.setPdfFontName("STSong-Light");
            boldStyle.setPdfEncoding("UniGB-UCS2-H");
            boldStyle.setPdfEmbedded(true);
			
			italicStyle.setPdfFontName("STSong-Light");
            italicStyle.setPdfEncoding("UniGB-UCS2-H");
            italicStyle.setPdfEmbedded(true);
			
			titleBoldStyle.setPdfFontName("STSong-Light");
            titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
            titleBoldStyle.setPdfEmbedded(true);
        }
        else if ("pl".equals(locale)) {
            normalStyle.setPdfFontName("Helvetica-Oblique");
            normalStyle.setPdfEncoding("Cp1250");

            normalStyle.setPdfEmbedded(false);
			
			boldStyle.setPdfFontName("Helvetica-Oblique");
            boldStyle.setPdfEncoding("Cp1250");
            boldStyle.setPdfEmbedded(false);
			
			italicStyle.setPdfFontName("Helvetica-Oblique");
            italicStyle.setPdfEncoding("Cp1250");
            italicStyle.setPdfEmbedded(false);
			
			titleBoldStyle.setPdfFontName("Helvetica-Oblique");
            titleBoldStyle.setPdfEncoding("Cp1250");
            titleBoldStyle.setPdfEmbedded(false);
        }
		else if ("tr".equals(locale)) {
            normalStyle.setPdfFontName("Helvetica-Oblique");
            normalStyle.setPdfEncoding("Cp1254");

            normalStyle.setPdfEmbedded(false);
			
			boldStyle.setPdfFontName("Helvetica-Oblique");
            boldStyle.setPdfEncoding("Cp1254");
            boldStyle.setPdfEmbedded(false);
			
			italicStyle.setPdfFontName("Helvetica-Oblique");
            italicStyle.setPdfEncoding("Cp1254");
            italicStyle.setPdfEmbedded(false);
			
			titleBoldStyle.setPdfFontName("Helvetica-Oblique");
            titleBoldStyle.setPdfEncoding("Cp1254");
            titleBoldStyle.setPdfEmbedded(false);
        }
		else if ("ko".equals(locale)) {
            normalStyle.setPdfFontName("HYGoThic-Medium");
            normalStyle.setPdfEncoding("UniKS-UCS2-H");
            normalStyle.setPdfEmbedded(false);
			
			boldStyle.setPdfFontName("HYGoThic-Medium");
            boldStyle.setPdfEncoding("UniKS-UCS2-H");
            boldStyle.setPdfEmbedded(false);
			
			italicStyle.setPdfFontName("HYGoThic-Medium");
            italicStyle.setPdfEncoding("UniKS-UCS2-H");
            italicStyle.setPdfEmbedded(false);
			
			titleBoldStyle.setPdfFontName("HYGoThic-Medium");
            titleBoldStyle.setPdfEncoding("UniKS-UCS2-H");
            titleBoldStyle.setPdfEmbedded(false);
        }
        else{
            // The returned map must supply the font name, encoding and embedded flag under the
            // ReportUtil key constants.
            HashMap fontStyle = ReportUtil.getInstance().applyOtherLanguageStyle(locale);
            normalStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
            normalStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
            normalStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
			
			boldStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
			boldStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
            boldStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
			
			italicStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
          	italicStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
            italicStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
			
			titleBoldStyle.setPdfFontName((String)fontStyle.get(ReportUtil.pdf_FontName));
           	titleBoldStyle.setPdfEncoding((String)fontStyle.get(ReportUtil.pdf_FontEncoding));
            titleBoldStyle.setPdfEmbedded((Boolean)fontStyle.get(ReportUtil.pdf_FontEmbedded));
        }

        // Marked as the default, so any element given no style of its own uses this 10-point
        // style.
        normalStyle.setName("Arial_Normal");
        normalStyle.setDefault(true);
        normalStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        normalStyle.setFontSize(10);
        jd.addStyle(normalStyle);

        boldStyle.setName("Arial_Bold");
        boldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        boldStyle.setFontSize(11);
        boldStyle.setBold(true);
        jd.addStyle(boldStyle);

        italicStyle.setName("Arial_Italic");
        italicStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        italicStyle.setFontSize(10);
        italicStyle.setItalic(true);
        jd.addStyle(italicStyle);

        titleBoldStyle.setName("Arial_Title_Bold");
        titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        titleBoldStyle.setFontSize(14);
        titleBoldStyle.setBold(true);
        jd.addStyle(titleBoldStyle);
    }

    /**
     * Main report parameters filled by the caller when the report runs: Details is a Map passed on
     * to the sub-dataset, fromdate1 and todate1 are the filter range as Long values, and title is
     * the text printed in the title band.
     */
    private void addParameter() throws Exception {
        JRDesignParameter parameter = new JRDesignParameter();
        parameter.setName("Details");
        parameter.setValueClass(Map.class);
        jd.addParameter(parameter);
		parameter = new JRDesignParameter();
		parameter.setName("fromdate1");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		parameter = new JRDesignParameter();
		parameter.setName("todate1");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		 
        parameter = new JRDesignParameter();
        parameter.setName("title");
        parameter.setValueClass(String.class);
        jd.addParameter(parameter);
    }

    /**
     * The main report's own query selects only a constant; the crosstab's data comes from the
     * sub-dataset query instead.
     */
    private void addDatasetQuery() throws Exception {
        JRDesignQuery query = new JRDesignQuery();
        query.setText("select 'temp' as time");
        jd.setQuery(query);
    }

    /**
     * Stores the text printed at the top right and before the creation time; it must be called
     * before getJasperDesign to show up.
     */
    public void addOrganization(String address,String creator_info) throws Exception {
        if(address==null){address="";}
        this.address = address;
        this.creator_info = creator_info;
    }

    /**
     * A non-null column adds the From/To line to the title and moves the second divider line down.
     */
    public void setDateFilterColumn(ColumnData date_column){
        this.date_column = date_column;
    }

    /**
     * Lays out the 121-pixel title band: a divider at y 52, the address right-aligned at the top,
     * the title at y 54, the creator and creation time at y 76, an optional date range at y 98, a
     * second divider at y 98 or 120, and an optional logo.
     */
    private void addTitle() throws Exception {
        JRDesignBand band = new JRDesignBand();
        band.setHeight(121);

        JRDesignTextField textField = null;        
        JRDesignExpression expression = null;
		JRDesignLine line = new JRDesignLine();//title blue line
		line.setX(0);
		line.setY(52);
		// The very large widths let the lines and the address run across whatever page width the
		// report ends up with.
		line.setWidth(100001);
		line.setHeight(1);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(115,157,213));
		band.addElement(line);
		line = new JRDesignLine();//title blue line
		line.setX(0);
		// With no date range line the second divider sits at y 98, right under the creator line;
		// with one it moves to y 120, under the range at y 98.
		if(date_column==null){
			line.setY(98);
		}
		else{
			line.setY(120);
		}
		line.setWidth(100001);
		line.setHeight(1);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(115,157,213));
		band.addElement(line);
		
        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        // Starts at x 645 and is right-aligned, so the address ends at the right of a very wide
        // box.
        textField.setX(645);
        textField.setY(0);
        textField.setWidth(100002);
        textField.setHeight(50);
        textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
        textField.setStyle(titleBoldStyle);
        expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        // The address is wrapped in quotes as a string literal of the expression after
        // ReportUtil's escaping.
        expression.setText("\""+ReportUtil.getInstance().escapeSpecialCharacters(address)+"\"");
        textField.setExpression(expression);
        band.addElement(textField);
        
		textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setX(0);
        textField.setY(54);
        textField.setWidth(600);
        textField.setHeight(20);
		textField.setForecolor(new Color(41,89,148));
        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField.setStyle(titleBoldStyle);
        textField.setMode(ModeEnum.OPAQUE);
        expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        // Reads the title parameter at fill time; a null title prints nothing because of
        // blank-when-null.
        expression.setText("$P{title}");
        textField.setExpression(expression);
        band.addElement(textField);
        // The band is registered here and set again at the end; elements added below still go into
        // the same band object.
        jd.setTitle(band);
		
		
        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setX(0);
        textField.setY(76);
        textField.setWidth(600);
		textField.setForecolor(new Color(41,89,148));
        textField.setHeight(20);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setStyle(normalStyle);
        expression = new JRDesignExpression();
        expression.setValueClass(String.class);
        // Builds text such as creator + " " + label + " : " + the time, where the time is taken
        // from new Date() when the report is filled, formatted by TimeFormat with dformat. The
        // label and pattern are escaped as Java string literals so a quote in them cannot end the
        // literal.
        expression.setText("\""+ReportUtil.getInstance().escapeSpecialCharacters(creator_info)+" \" + \""+ JRStringUtil.escapeJavaStringLiteral(created_oni18n) +" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(),\""+JRStringUtil.escapeJavaStringLiteral(dformat)+"\")");
        textField.setExpression(expression);
        band.addElement(textField);
		
		
		
		
		
        //header line showing the date filter range
		 if(date_column!=null){
            textField = new JRDesignTextField();
            textField.setBlankWhenNull(true);
            textField.setX(0);
        	textField.setY(98);
        	textField.setWidth(600);
			textField.setForecolor(new Color(41,89,148));
            textField.setHeight(20);
        	textField.setMode(ModeEnum.OPAQUE);
        	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
            textField.setStyle(normalStyle);
			expression = new JRDesignExpression();
            expression.setValueClass(String.class);
            // Prints, for example, "Created : From 01-01-2024 00:00 To 01-31-2024 23:59" from the
            // two Long parameters; both must be non-null at fill time, since longValue is called
            // on them.
            expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(date_column.DISPLAY_NAME)+" : From \" + new SimpleDateFormat(\""+JRStringUtil.escapeJavaStringLiteral(dformat)+"\", Locale.US).format(new Date($P{fromdate1}.longValue())) + \" To \" + new SimpleDateFormat(\""+JRStringUtil.escapeJavaStringLiteral(dformat)+"\", Locale.US).format(new Date($P{todate1}.longValue()))");
            textField.setExpression(expression);
            band.addElement(textField);
        }

        // The logo is drawn only if the path names an existing file when the design is built; a
        // missing file just leaves it out.
        if(logo!=null && new File(logo).isFile()){

	        try{
	            JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
	            jimage.setX(1);
	            jimage.setY(1);

	            // The width grows in whole cell widths until it reaches at least 160; with the
	            // default 90 it goes 90 then 180. The cell width must be positive, or this loop
	            // never ends.
	            int image_width = matrix_cell_width;
	            while(image_width < 160)
	                image_width = image_width + matrix_cell_width;

	            jimage.setWidth(image_width);
	            jimage.setHeight(50);
	            
	            
	            expression = new JRDesignExpression();
	            expression.setValueClass(String.class);
	            // ReportUtil.escapeBackslash prepares the path for use inside the quoted literal.
	            expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
	            jimage.setExpression(expression);
	            band.addElement(jimage);

	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }  
        }		
        jd.setTitle(band);
    }

    /**
     * Builds the detail band holding the crosstab: a dataset run into subDatasetName, row groups
     * from group-1 to group-3, column groups from date parts of date_column, one measure, one data
     * cell and a no-data cell. Keys column_groupby, date_column and count_column must be present,
     * since their values are dereferenced without null checks.
     */
    private void addDetails(Hashtable hash,boolean isWidget) throws JRException{
        // Chooses the measure calculation and the label on total headers; it can be changed to
        // "Count" further down for String and Date measures.
        String summary_type = (String)hash.get("summary_type");

        JRDesignBand band = null;
        JRDesignCrosstab jdct = null;
        JRDesignCrosstabDataset dst = null;
        JRDesignDatasetRun jrun = null;
        JRDesignCrosstabRowGroup group = null;
        JRDesignCrosstabColumnGroup cgroup = null;
        JRDesignCrosstabParameter jdctp = null;
        JRDesignCellContents cellhd = null;
        JRDesignCellContents cellhdt = null;
        JRDesignCrosstabMeasure mes = null;
        JRDesignTextField textField = null;
        JRDesignTextField textField1 = null;
        JRDesignCrosstabCell cell = null;
        JRDesignCellContents cellcont = null;
        JRDesignExpression expression = null;
        JRDesignExpression ex = null;
		
		  JRDesignCellContents noDataMessageCell = null;
        JRDesignTextField noMessageText = null;
        JRDesignExpression noDataExpression = null;

        band = new JRDesignBand();
        band.setHeight(200);
        // Fixed at 710 by 180 inside a 200-pixel band; the crosstab's cells set its real size when
        // it is filled.
        jdct = new JRDesignCrosstab();
        jdct.setX(0);
        jdct.setY(1);
        jdct.setWidth(710);
        jdct.setHeight(180);
        jdct.setMode(ModeEnum.OPAQUE);
        dst = new JRDesignCrosstabDataset();
        jrun = new JRDesignDatasetRun();
        jrun.setDatasetName("subDatasetName");
        // ParamName is listed without an expression, while fromdate and todate take the main
        // report's fromdate1 and todate1.
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String");
        jrun.addParameter(jdctp);
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("fromdate");
        jdctp.setValueClassName("java.lang.Long");
        ex = new JRDesignExpression();
		ex.setValueClass(Long.class);
		ex.setText("$P{fromdate1}");
		jdctp.setExpression(ex);
        jrun.addParameter(jdctp);//for date filter
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("todate");
        jdctp.setValueClassName("java.lang.Long");
       
        ex = new JRDesignExpression();
		ex.setValueClass(Long.class);
		ex.setText("$P{todate1}");
		jdctp.setExpression(ex);
        jrun.addParameter(jdctp);//for date filter
        
		// Hands the caller's Details map to the sub-dataset as its parameter map.
		expression = new JRDesignExpression();
        expression.setValueClass(Map.class);
        expression.setText("$P{Details}");
        jrun.setParametersMapExpression(expression);
        dst.setDatasetRun(jrun);
        jdct.setDataset(dst);

        // One header color per level: row group i uses entry i-1, and multi-level date column j
        // uses entry j, so at most four date parts can be used.
        Color[] bk_color={new Color(180,202,230),new Color(213,226,238),new Color(213,230,213),new Color(180,202,230)};
        Color[] fr_color={new Color(0, 0, 0),new  Color(0, 0, 0),new  Color(0, 0, 0),new Color(0, 0, 0)};

        // Groups are checked in order 1 to 3; a missing key is skipped, so group-1 and group-3
        // alone give two row groups named Group1 and Group3.
        for(int i=1;i<=3;i++){
            ColumnData grp = (ColumnData)hash.get("group-"+i);
            if(grp!=null){
                group = new JRDesignCrosstabRowGroup();
                // Each row group gets a total row after its values.
                group.setTotalPosition(CrosstabTotalPositionEnum.END);
                group.setName("Group"+i);
                group.setWidth(matrix_cell_width);

                JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
                expression = new JRDesignExpression();

                // A Date group's bucket holds java.util.Date values even though its field is a
                // Long, because the expression below converts the value.
                bucket.setValueClassName(grp.DATA_TYPE);

                // JRDesignCrosstabBucket -- Value class name with Date format
                if("java.util.Date".equals(grp.DATA_TYPE)){
                    expression.setValueClassName("java.util.Date");
                    // A stored 0 or -1 becomes a null bucket; other values go through
                    // TimeFormat.getYearMonthDay, so rows with the same day share a bucket.
                    expression.setText("$F{"+grp.DISPLAY_NAME+"} == 0 || $F{"+grp.DISPLAY_NAME+"} == -1 ? null : com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+grp.DISPLAY_NAME+"})");
                }
                else{
                    expression.setValueClassName(grp.DATA_TYPE);
                    // Null String values are grouped under default_null_value; other types keep
                    // null buckets, which the header shows as default_null_value.
                    if("java.lang.String".equals(grp.DATA_TYPE))
                        expression.setText("$F{"+grp.DISPLAY_NAME+"} == null ? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+"\" : "+"$F{"+grp.DISPLAY_NAME+"}");
                    else
                        expression.setText("$F{"+grp.DISPLAY_NAME+"}");
                }

                bucket.setExpression(expression);
                group.setBucket(bucket);

                cellhd = new JRDesignCellContents();
                cellhd.setMode(ModeEnum.OPAQUE);
                cellhd.setBackcolor(bk_color[i - 1]);
                // Every header cell gets the same 1-pixel grey border on all four sides.
                byte b=1;
                cellhd.getLineBox().getLeftPen().setLineWidth(b);
                cellhd.getLineBox().getTopPen().setLineWidth(b);
                cellhd.getLineBox().getRightPen().setLineWidth(b);
                cellhd.getLineBox().getBottomPen().setLineWidth(b);
                cellhd.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
                cellhd.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
                cellhd.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
                cellhd.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));

                textField = new JRDesignTextField();
                textField.setBlankWhenNull(true);
                textField.setStretchWithOverflow(true);
                textField.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
                textField.setPrintWhenDetailOverflows(true);
                textField.getLineBox().setTopPadding(2);
                textField.getLineBox().setBottomPadding(2);
                textField.setX(1);
                textField.setY(1);
                textField.setWidth(matrix_cell_width-1);
                // Zero height with stretch-with-overflow lets the field grow to fit its text
                // rather than clip it.
                textField.setHeight(0);
                textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
                textField.setStyle(normalStyle);
                textField.setForecolor(fr_color[i-1]);
                expression = new JRDesignExpression();
                if("java.util.Date".equals(grp.DATA_TYPE)){
                    expression.setValueClassName("java.lang.String");
                    textField.setPattern(groupDateFormat);
                    // A null date bucket prints default_null_value followed by a space. Other
                    // dates are formatted with groupDateFormat in Locale.US.
                    expression.setText("$V{Group"+i+"} == null ? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+" \" : new SimpleDateFormat(\""+JRStringUtil.escapeJavaStringLiteral(groupDateFormat)+"\", Locale.US).format($V{Group"+i+"})");
                }
                else{
                    expression.setValueClassName(grp.DATA_TYPE);

                    /*
                    For text area columns, show the unHTML string of the column data
                    */
                    String columnName = grp.COLUMN_NAME;
                    String submoduleID = grp.SMID;
		    String type = grp.DATA_TYPE;
                    Boolean isTextAreaColumn = false;
                    if("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type) || "java.lang.String".equals(type)){
                     try{
                        isTextAreaColumn = ReportUtil.getInstance().isTextAreaColumn(columnName, submoduleID);
                      }catch(Exception e){
			e.printStackTrace();
		      }
                   } 

                    // For text areas, null or blank values show default_null_value; other values
                    // are stripped of HTML with no length limit (-1) and have special characters
                    // reverted.
                    if(isTextAreaColumn){
                    	expression.setText("$V{Group"+i+"}==null || $V{Group"+i+"}.toString().trim().equals(\"\") ? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+"\" : "+" com.adventnet.servicedesk.common.StringUtil.getInstance().revertSpecialCharacters(com.adventnet.servicedesk.common.StringUtil.getInstance().getUnHTMLTrimmedString($V{Group"+i+"}, -1))");
                    }else{
                       expression.setText("$V{Group"+i+"} == null ? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+"\" : $V{Group"+i+"}.toString()");
                    }

                }
                textField.setExpression(expression);
                cellhd.addElement(textField);
                group.setHeader(cellhd);

                // The total row header uses the same color and border as the group header.
                cellhdt = new JRDesignCellContents();
                cellhdt.setMode(ModeEnum.OPAQUE);
                cellhdt.setBackcolor(bk_color[i - 1]);
                b=1;
                cellhdt.getLineBox().getLeftPen().setLineWidth(b);
                cellhdt.getLineBox().getTopPen().setLineWidth(b);
                cellhdt.getLineBox().getRightPen().setLineWidth(b);
                cellhdt.getLineBox().getBottomPen().setLineWidth(b);
                cellhdt.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
                cellhdt.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
                cellhdt.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
                cellhdt.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));
                
                textField1 = new JRDesignTextField();
                textField1.setBlankWhenNull(true);
                textField1.setStretchWithOverflow(true);
                textField1.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
                textField1.setPrintWhenDetailOverflows(true);
                textField1.getLineBox().setTopPadding(2);
                textField1.getLineBox().setBottomPadding(2);
                textField1.setX(1);
                textField1.setY(1);
                textField1.setWidth(matrix_cell_width-1);
                textField1.setHeight(0);
                textField1.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
                textField1.setStyle(boldStyle);
                expression = new JRDesignExpression();
                expression.setValueClassName("java.lang.String");
				// "Sum" shows the localized Total label; any other summary type is shown as its
				// own text, such as "Avg" or "Max".
				if("Sum".equals(summary_type)){
					expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(totali18n)+"\"");
				} else
				{
                expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(summary_type)+"\"");
				}
                textField1.setExpression(expression);
                cellhdt.addElement(textField1);
                group.setTotalHeader(cellhdt);

                jdct.addRowGroup(group);
            }
        }

        ColumnData top = (ColumnData)hash.get("date_column");
        // Prefix for the TimeFormat calls placed into the generated expressions.
        String tf = "com.adventnet.servicedesk.reports.utils.TimeFormat.";

        // Comma-separated list of date parts; one entry gives a single column group with a full
        // date, several entries give one nested group per part.
        String[] date_fields = ((hash.get("column_groupby")).toString()).split(",");
        if(date_fields.length == 1) {
            cgroup = new JRDesignCrosstabColumnGroup();
            cgroup.setTotalPosition(CrosstabTotalPositionEnum.END);
            // The group name must match the $V{topColumnGroup_...} reference in the header
            // expression below, which reads the bucket value through it.
            cgroup.setName("topColumnGroup_"+date_fields[0]);
            cgroup.setHeight(2);

            JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
            bucket.setValueClassName("java.util.Date");
            expression = new JRDesignExpression();
            expression.setValueClass(Date.class);

            textField = new JRDesignTextField();
            // Year buckets on the year with pattern "yyyy"; Time buckets on date and time with
            // groupDateFormat plus " HH:mm"; Day buckets on the date with groupDateFormat; any
            // other value, such as Month, buckets on year and month with "MMM yyyy".
            if("Year".equals(date_fields[0])){
                expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYear($F{"+top.DISPLAY_NAME+"})");
                textField.setPattern("yyyy");
            }
            else if("Time".equals(date_fields[0])){
                expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYearMonthDayTime($F{"+top.DISPLAY_NAME+"})");
                textField.setPattern(groupDateFormat+" HH:mm");
            }
            else if("Day".equals(date_fields[0])){
                expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYearMonthDay($F{"+top.DISPLAY_NAME+"})");
                textField.setPattern(groupDateFormat);
            }
            else{
                expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYearMonth($F{"+top.DISPLAY_NAME+"})");
                textField.setPattern("MMM yyyy");
            }
            bucket.setExpression(expression);
            cgroup.setBucket(bucket);

            // Total column header with the same label rules as the row totals.
            cellhd = new JRDesignCellContents();
            cellhd.setMode(ModeEnum.OPAQUE);
        	cellhd.setBackcolor(bk_color[0]);
            byte b=1;
            cellhd.getLineBox().getLeftPen().setLineWidth(b);
            cellhd.getLineBox().getTopPen().setLineWidth(b);
            cellhd.getLineBox().getRightPen().setLineWidth(b);
            cellhd.getLineBox().getBottomPen().setLineWidth(b);
            cellhd.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));
            
            textField1 = new JRDesignTextField();
            textField1.setBlankWhenNull(true);
            textField1.setStretchWithOverflow(true);
            textField1.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
            textField1.setPrintWhenDetailOverflows(true);
            textField1.getLineBox().setTopPadding(2);
            textField1.getLineBox().setBottomPadding(2);
            textField1.setX(1);
            textField1.setY(1);
            textField1.setWidth(matrix_cell_width-1);
            textField1.setHeight(0);
            textField1.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            textField1.setStyle(boldStyle);
            textField1.setForecolor(fr_color[0]);
            expression = new JRDesignExpression();
            expression.setValueClassName("java.lang.String");
			if("Sum".equals(summary_type)){
					expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(totali18n)+"\"");
				} else
				{
            expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(summary_type)+"\"");
				}
            textField1.setExpression(expression);
            cellhd.addElement(textField1);
            cgroup.setTotalHeader(cellhd);

            cellhd = new JRDesignCellContents();
            cellhd.setMode(ModeEnum.OPAQUE);
        	cellhd.setBackcolor(bk_color[0]);
            b=1;
            cellhd.getLineBox().getLeftPen().setLineWidth(b);
            cellhd.getLineBox().getTopPen().setLineWidth(b);
            cellhd.getLineBox().getRightPen().setLineWidth(b);
            cellhd.getLineBox().getBottomPen().setLineWidth(b);
            cellhd.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
            cellhd.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));
            
            textField.setBlankWhenNull(true);
            textField.setStretchWithOverflow(true);
            textField.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
            textField.setPrintWhenDetailOverflows(true);
            textField.getLineBox().setTopPadding(2);
            textField.getLineBox().setBottomPadding(2);
            textField.setX(1);
            textField.setY(1);
            textField.setWidth(matrix_cell_width-1);
            textField.setHeight(0);
            textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
            textField.setStyle(normalStyle);
            textField.setForecolor(fr_color[0]);
            expression = new JRDesignExpression();
            expression.setValueClass(String.class);
            // The header formats with the pattern chosen above; with "Day" and the default
            // groupDateFormat this is new SimpleDateFormat("MM-dd-yyyy", Locale.US), so a bucket
            // for 5 March 2024 prints "03-05-2024". A null bucket prints default_null_value.
            expression.setText("$V{topColumnGroup_"+date_fields[0]+"} == null? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+"\" : new SimpleDateFormat(\""+JRStringUtil.escapeJavaStringLiteral(textField.getPattern())+"\", Locale.US).format($V{topColumnGroup_"+date_fields[0]+"})");
            textField.setExpression(expression);
            cellhd.addElement(textField);
            cgroup.setHeader(cellhd);

            jdct.addColumnGroup(cgroup);
        }
        else {
            // One nested column group per listed part, outermost first; each part must be
            // distinct, because it names its group.
            for(int j=0;j<date_fields.length;j++){
                cgroup = new JRDesignCrosstabColumnGroup();
                cgroup.setTotalPosition(CrosstabTotalPositionEnum.END);
                cgroup.setName("topColumnGroup_"+date_fields[j]);
                cgroup.setHeight(2);

                JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
                bucket.setValueClassName("java.util.Date");
                expression = new JRDesignExpression();
                expression.setValueClass(Date.class);

                textField = new JRDesignTextField();
                textField.setStretchWithOverflow(true);
                textField.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
                textField.setPrintWhenDetailOverflows(true);
                textField.getLineBox().setTopPadding(2);
                textField.getLineBox().setBottomPadding(2);

                // Each level buckets on one date part only: Year and Time on the year ("yyyy"),
                // Day on the day of month ("dd"), and anything else on the month ("MMM").
                if("Year".equals(date_fields[j])){
                    expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYear($F{"+top.DISPLAY_NAME+"})");
                    textField.setPattern("yyyy");
                }
                else if("Time".equals(date_fields[j])){
                    expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getYear($F{"+top.DISPLAY_NAME+"})");
                    textField.setPattern("yyyy");
                }
                else if("Day".equals(date_fields[j])){
                    expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getDay($F{"+top.DISPLAY_NAME+"})");
                    textField.setPattern("dd");
                }
                else{
                    expression.setText("$F{"+top.DISPLAY_NAME+"} == 0 || $F{"+top.DISPLAY_NAME+"} == -1 ? null : "+tf+"getMonth($F{"+top.DISPLAY_NAME+"})");
                    textField.setPattern("MMM");
                }

                bucket.setExpression(expression);
                cgroup.setBucket(bucket);
                
             
             cellhd = new JRDesignCellContents();
             cellhd.setMode(ModeEnum.OPAQUE);
           	 cellhd.setBackcolor(bk_color[j]);
             byte b=1;
             cellhd.getLineBox().getLeftPen().setLineWidth(b);
             cellhd.getLineBox().getTopPen().setLineWidth(b);
             cellhd.getLineBox().getRightPen().setLineWidth(b);
             cellhd.getLineBox().getBottomPen().setLineWidth(b);
             cellhd.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));

             textField1 = new JRDesignTextField();
             textField1.setBlankWhenNull(true);
             textField1.setStretchWithOverflow(true);
             textField1.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
             textField1.setPrintWhenDetailOverflows(true);
             textField1.getLineBox().setTopPadding(2);
             textField1.getLineBox().setBottomPadding(2);
             textField1.setX(1);
             textField1.setY(1);
             textField1.setWidth(matrix_cell_width-1);
             textField1.setHeight(0);
             textField1.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
             textField1.setStyle(boldStyle);
             textField1.setForecolor(fr_color[j]);
             expression = new JRDesignExpression();
             expression.setValueClassName("java.lang.String");
			 if("Sum".equals(summary_type)){
					expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(totali18n)+"\"");
				} else
				{
             expression.setText("\""+JRStringUtil.escapeJavaStringLiteral(summary_type)+"\"");
					}
             textField1.setExpression(expression);
             cellhd.addElement(textField1);
             cgroup.setTotalHeader(cellhd);
             
             cellhd = new JRDesignCellContents();
             cellhd.setMode(ModeEnum.OPAQUE);
           	 cellhd.setBackcolor(bk_color[j]);
             b=1;
             cellhd.getLineBox().getLeftPen().setLineWidth(b);
             cellhd.getLineBox().getTopPen().setLineWidth(b);
             cellhd.getLineBox().getRightPen().setLineWidth(b);
             cellhd.getLineBox().getBottomPen().setLineWidth(b);
             cellhd.getLineBox().getLeftPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getTopPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getRightPen().setLineColor(new Color( 84, 101, 100));
             cellhd.getLineBox().getBottomPen().setLineColor(new Color( 84, 101, 100));
             
             textField.setBlankWhenNull(true);
             textField.setX(1);
             textField.setY(1);
             textField.setWidth(matrix_cell_width-1);
             textField.setHeight(0);
             // Nested headers are left-aligned, unlike the centered single-level header.
             textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
             textField.setStyle(normalStyle);
             expression = new JRDesignExpression();
             expression.setValueClass(String.class);
             expression.setText("$V{topColumnGroup_"+date_fields[j]+"} == null ? \""+JRStringUtil.escapeJavaStringLiteral(default_null_value)+"\" : new SimpleDateFormat(\""+JRStringUtil.escapeJavaStringLiteral(textField.getPattern())+"\", Locale.US).format($V{topColumnGroup_"+date_fields[j]+"})");
             textField.setExpression(expression);
             textField.setForecolor(fr_color[j]);
             cellhd.addElement(textField);
             cgroup.setHeader(cellhd);
             

                jdct.addColumnGroup(cgroup);
            }
           
        }

        // The only measure; the cell and its display expression below refer to it as
        // $V{summary_column}.
        mes = new JRDesignCrosstabMeasure();
        mes.setName("summary_column");

        ColumnData measure_col = (ColumnData)hash.get("count_column");
        // Time and Memory measures are held as Long values.
        if("java.sql.Time".equals(measure_col.DATA_TYPE)){
            mes.setValueClassName("java.lang.Long");
        }
		else if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){
            mes.setValueClassName("java.lang.Long");
        }else if("java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)){
            mes.setValueClassName("java.lang.Long");
            summary_type="Count";
        }
        else{
            mes.setValueClassName(measure_col.DATA_TYPE);
        }
				
        // Any summary_type other than Sum, Avg, Min or Max, including null, gives a count.
        if("Sum".equals(summary_type)){
            mes.setCalculation(CalculationEnum.SUM);
        }
        else if("Avg".equals(summary_type)){
            mes.setCalculation(CalculationEnum.AVERAGE);
        }
        else if("Min".equals(summary_type)){
            mes.setCalculation(CalculationEnum.LOWEST);
        }
        else if("Max".equals(summary_type)){
            mes.setCalculation(CalculationEnum.HIGHEST);
        }
        else{
            mes.setCalculation(CalculationEnum.COUNT);
        }

        expression = new JRDesignExpression();
       // Time and Date values pass through unchanged as Long values.
       if("java.sql.Time".equals(measure_col.DATA_TYPE)|| "java.util.Date".equals(measure_col.DATA_TYPE)  ){
            expression.setValueClassName("java.lang.Long");
            expression.setText("$F{"+measure_col.DISPLAY_NAME+"}");
        }
        else{
        	if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){
                expression.setValueClassName("java.lang.Long");
                // Null Memory values count as 0.
                expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Long(0)"+" : $F{"+measure_col.DISPLAY_NAME+"}");
        	}
        	else{
                expression.setValueClassName(measure_col.DATA_TYPE);
                if("java.lang.Integer".equals(measure_col.DATA_TYPE)){
                    expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Integer(0) : $F{"+measure_col.DISPLAY_NAME+"}");
                }else if("java.lang.Long".equals(measure_col.DATA_TYPE)){
                    // With an average of Long values, and unless ReportUtil disables this, the
                    // measure switches to Double and each value is formatted with two decimals by
                    // DoubleFormat.formatD.
                    if(CalculationEnum.AVERAGE == mes.getCalculationValue() && !ReportUtil.getInstance().isReportAverageAsDoubleDisabled()){
                        // This changes the ColumnData held in the caller's hash, and the display
                        // branch below then takes the Double path.
                        measure_col.DATA_TYPE = "java.lang.Double";
                        expression.setValueClassName(measure_col.DATA_TYPE);
                        mes.setValueClassName("java.lang.Double");
                        expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Double(0.0)"+" : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD(new Double($F{"+measure_col.DISPLAY_NAME+"}.doubleValue()),2,2)");
                    }else{
                        // Null Long values add 0 to a sum and are counted in averages, counts and
                        // minimums.
                        expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Long(0) : $F{"+measure_col.DISPLAY_NAME+"}");
                    }
                }else if("java.lang.Double".equals(measure_col.DATA_TYPE)){
                    // Null Double values become 0.0; others are passed through
                    // DoubleFormat.formatD with two decimals before being aggregated.
                    expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? new Double(0.0)"+" : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($F{"+measure_col.DISPLAY_NAME+"},2,2)");
                }else if("java.lang.Boolean".equals(measure_col.DATA_TYPE)){
                    expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? Boolean.FALSE"+" : $F{"+measure_col.DISPLAY_NAME+"}");
                }else{
                    // Any other type replaces null with the string "0".
                    expression.setText("$F{"+measure_col.DISPLAY_NAME+"} == null ? \"0\" : "+"$F{"+measure_col.DISPLAY_NAME+"}");
                }
        	}
        }

        mes.setValueExpression(expression);

        jdct.addMeasure(mes);

        // The single data cell, used for plain values and every total cell, has the same width as
        // the group headers.
        cell = new JRDesignCrosstabCell();
        cell.setWidth(matrix_cell_width);
        cell.setHeight(2);
        cellcont = new JRDesignCellContents();
        cellcont.setMode(ModeEnum.OPAQUE);
        cellcont.setBackcolor(new Color(255, 255, 255));
        // Only the bottom and right borders are drawn; the header borders frame the other sides.
        byte b=1;
        cellcont.getLineBox().getBottomPen().setLineWidth(b);
        cellcont.getLineBox().getRightPen().setLineWidth(b);
        cellcont.getLineBox().getRightPen().setLineColor(new Color(0, 0, 0));
        cellcont.getLineBox().getBottomPen().setLineColor(new Color(0, 0, 0));

        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType(net.sf.jasperreports.engine.type.PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        // The value field stretches with the tallest cell in its row, so borders line up when a
        // header wraps.
        textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
        
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width-1);
        textField.setHeight(0);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setStyle(normalStyle);
        expression = new JRDesignExpression();
        // Time measures that are not counted are shown through TimeFormat.format as text; counted
        // values stay numbers.
        if("java.sql.Time".equals(measure_col.DATA_TYPE) && !"Count".equals(summary_type)){
            expression.setValueClassName("java.lang.String");
            expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{summary_column})");
        }
        else if("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)){
        	expression.setValueClass(Long.class);
            expression.setText("$V{summary_column}");
        }
        else{
           
            if("javax.lang.Memory".equals(measure_col.DATA_TYPE)){
            	expression.setValueClass(String.class);
                // A null total shows "0 b"; otherwise ReportUtil.convert formats the long value.
                expression.setText("$V{summary_column} == null ? new Long(0)"+ " + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{summary_column}.longValue())");
            }else if("java.lang.Double".equals(measure_col.DATA_TYPE)){
                    expression.setValueClassName(measure_col.DATA_TYPE);
                      // Double results are formatted again with two decimals for display.
                      expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{summary_column},2,2)");
            }else{
            	expression.setValueClassName(measure_col.DATA_TYPE);
                expression.setText("$V{summary_column}");
            }
        }

       

        textField.setExpression(expression);
        cellcont.addElement(textField);

       

        cell.setContents(cellcont);
        jdct.addCell(cell);
		 // The no-data cell is printed in place of the crosstab when the sub-dataset returns no
		 // rows; its 700-pixel text sits 50 pixels down.
		 noDataMessageCell = new JRDesignCellContents();
        noMessageText = new JRDesignTextField();
       
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        noDataExpression = new JRDesignExpression();
        // ReportUtil supplies different text for widgets and full reports; it is escaped into a
        // string literal.
        String noDataMessage = ReportUtil.getInstance().getNoDataMessage(isWidget);
        noDataExpression.setText("\""+JRStringUtil.escapeJavaStringLiteral(noDataMessage)+"\"");
        noMessageText.setExpression(noDataExpression);
        noMessageText.setX(0);
        noMessageText.setY(50);
        noMessageText.setWidth(700);
        noMessageText.setHeight(25);
		 noMessageText.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        // Widgets keep the default style and get only the grey color and 14-point size set below.
        if(!isWidget){
            noMessageText.setStyle(boldStyle);
        }
		 noMessageText.setForecolor(new Color(102, 102, 102));
		 noMessageText.setFontSize(14);
        noDataMessageCell.addElement(noMessageText);
        jdct.setWhenNoDataCell(noDataMessageCell);
		
        // The band goes into the detail section, which prints it for each row of the main query.
        band.addElement(jdct);
        ((JRDesignSection)jd.getDetailSection()).addBand(band);
    }
}
