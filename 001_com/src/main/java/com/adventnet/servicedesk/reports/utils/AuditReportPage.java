/*
 * Builds a JasperReports design in code for an audit-style report, shaped by JDBC result-set
 * metadata and then handed out through getDesign for compiling and filling. Call order matters
 * because the steps share instance state. addFields declares the fields and also runs page setup,
 * style creation and parameter declaration, and every later builder attaches those style objects.
 * addGroupColumn creates the group and the group_cnt variable that the detail line built by
 * addDetails refers to. addOrganization fills the title band, addPageHeader the page header,
 * addQuery sets the SQL, and addDetails the detail band with optional subreports.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JRDesignSubreportParameter;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRDesignVariable;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.CalculationEnum;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.ResetTypeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;

public class AuditReportPage
{
	/**
	 * The single design that every builder method writes into; created in the constructor and
	 * returned as-is by getDesign.
	 */
	private JasperDesign jd = null;
	/**
	 * These four styles stay null until addFields runs addStyle, so builders called earlier would
	 * attach a null style to their elements.
	 */
	private JRDesignStyle normalStyle = null;
	private JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;
	/**
	 * Set by addGroupColumn and used there as the reset scope of the group_cnt counter.
	 */
	private JRDesignGroup group = null;

	private HashMap col_details = null;
	private String created_oni18n = "Created on";
	private String total_record_i18n = "Total records";
	/**
	 * Page width 700 minus the left and right margins of 1 each leaves 698, so the 695-wide column
	 * fits on the page.
	 */
	private int max_width = 700;
	private int column_width = 695;
	/**
	 * Left edge of the organisation-name box in the title; 470 plus its width of 200 ends at 670,
	 * inside the 695 column.
	 */
	private int orgX = 470;
	/**
	 * The title band shows this logo only if a file exists at this path, resolved against the
	 * working directory when relative.
	 */
	private String logo = "CompanyLogo.gif";
	private int textfield_size = 100;
	private int datefield_size = 100;
	private int timefield_size = 100;
	private int numberfield_size = 60;
	/**
	 * Spliced literally into the group-header expression text as the value shown for a null group
	 * key.
	 */
	private String default_null_value = "NA";
	private String counti18n = "Count";
	private String sumi18n = "Sum";
	private String avgi18n = "Avg";
	private String mini18n = "Min";
	private String maxi18n = "Max";
	private String report_summary_i18n = "Report Summary";
	/**
	 * Copied into the title band's expression as a string literal and passed to
	 * TimeFormat.getStandardDateFormat when the report is filled.
	 */
	private String dformat = "MM-dd-yyyy HH:mm";

	public AuditReportPage()
	{
		jd = new JasperDesign();
	}

	public void setDateFormat(String dformat)
	{
		// A null or blank argument is ignored, so the previous format stays in use.
		if(dformat != null && !dformat.trim().equals(""))
		{
			this.dformat = dformat;
		}
	}

	public void setCreatedOni18nMessage(String msg)
	{
		// Only null is rejected; an empty message is accepted and yields a label with nothing
		// before the colon.
		if(msg != null)
		created_oni18n = msg;
	}

	public void setTotalRecordsi18nMessage(String msg)
	{
		if(msg != null)
		total_record_i18n = msg;
	}

	public JasperDesign getDesign() throws Exception
	{
		return jd;
	}

	/**
	 * No null check, so a null argument is concatenated into the expression as the text "null".
	 */
	public void replaceNullValueAs(String default_null_value)
	{
		this.default_null_value = default_null_value;
	}

	public void setFieldSize(int textfield_size, int datefield_size, int timefield_size, int numberfield_size)
	{
		this.textfield_size = textfield_size;
		this.datefield_size = datefield_size;
		this.timefield_size = timefield_size;
		this.numberfield_size = numberfield_size;
	}

	/**
	 * Declares one report field per distinct column name, typed by the column's Java class, then
	 * configures page, styles and parameters. Duplicate names are skipped and keep the class of
	 * their first occurrence: columns A, B, A give fields A and B. It must run before the other
	 * builders because it creates the styles they attach.
	 */
	public void addFields( ResultSetMetaData rsm, String locale ) throws Exception
	{
		int count = rsm.getColumnCount();
		Vector v = new Vector(count);
		JRDesignField field = null;
		for ( int i = 1; i <= count; i++ )
		{
			if(!v.contains(rsm.getColumnName(i)))
			{
			field = new JRDesignField();
			field.setValueClassName( rsm.getColumnClassName( i ) );
			field.setName( rsm.getColumnName( i ) );
			jd.addField( field );
			v.add(rsm.getColumnName( i ));
			}
		}
		// Done after the fields so the design is complete before any band is added.
		pageSetup();
		addStyle( locale );
		addParameter();
	}

	private void pageSetup() throws Exception
	{
		// The design name is a fixed literal; the page height is fixed, and the width comes from
		// max_width and column_width.
		jd.setName("Contoso Reporting Suite");
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin(1);
		jd.setRightMargin(1);
		jd.setTopMargin(2);
		jd.setBottomMargin(2);
		jd.setPageWidth(max_width);
		jd.setColumnWidth(column_width);
		
	}

	/**
	 * Chooses PDF font name, encoding and embedding by an exact match on the locale string. Only
	 * "ja" and "zh" get the embedded CJK settings; anything else, including null or a full tag
	 * such as "ja_JP", falls through to the non-embedded Latin fonts. Each style is then named,
	 * sized and registered with the design.
	 */
	private void addStyle( String locale ) throws Exception
	{
		System.out.println("Locale = "+locale);
		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		if ("ja".equals(locale))
		{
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
		else if ("zh".equals(locale) )
		{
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
		else
		{

			normalStyle.setPdfFontName( "Helvetica" );
			normalStyle.setPdfEncoding( "Cp1252" );
			normalStyle.setPdfEmbedded( false );
			boldStyle.setPdfFontName( "Helvetica-Bold" );
			boldStyle.setPdfEncoding( "Cp1252" );
			boldStyle.setPdfEmbedded( false );
			italicStyle.setPdfFontName( "Helvetica-Oblique" );
			italicStyle.setPdfEncoding( "Cp1252" );
			italicStyle.setPdfEmbedded( false );
			titleBoldStyle.setPdfFontName( "Helvetica-Bold" );
			titleBoldStyle.setPdfEncoding( "Cp1252" );
			titleBoldStyle.setPdfEmbedded( false );
		}

		normalStyle.setName( "Arial_Normal" );
		// Marked as the default style, so elements given no style of their own render with it.
		normalStyle.setDefault( true );
		normalStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	  normalStyle.setFontSize(10);
		jd.addStyle( normalStyle );

	  boldStyle.setName("Arial_Bold");
	  boldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	  boldStyle.setFontSize(11);
	  boldStyle.setBold(true);
		jd.addStyle( boldStyle );

	  italicStyle.setName("Arial_Italic");
	   italicStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	   italicStyle.setFontSize(10);
	  italicStyle.setItalic(true);
		jd.addStyle( italicStyle );

	   titleBoldStyle.setName("Arial_Bold_title");
	  titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
	  titleBoldStyle.setFontSize(14);
	  titleBoldStyle.setBold(true);
	  
	  
		jd.addStyle( titleBoldStyle );
	}

	/**
	 * Declares the report parameters a caller may pass when filling. title feeds the $P{title}
	 * field in addOrganization, and param has the same name as the parameter addDetails passes to
	 * each subreport.
	 */
	private void addParameter() throws Exception
	{
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName( "graph" );
		parameter.setValueClass( String.class );
		jd.addParameter( parameter );

		parameter = new JRDesignParameter();
		parameter.setName( "fromdate" );
		parameter.setValueClass( Long.class );
		jd.addParameter( parameter );

		parameter = new JRDesignParameter();
		parameter.setName( "todate" );
		parameter.setValueClass( Long.class );
		jd.addParameter( parameter );

		parameter = new JRDesignParameter();
		parameter.setName( "title" );
		parameter.setValueClass( String.class );
		jd.addParameter( parameter );

		parameter = new JRDesignParameter();
		parameter.setName( "param" );
		parameter.setValueClass( Long.class );
		jd.addParameter( parameter );
	}

	public void addQuery(String qry) throws Exception
	{
		// The text becomes the design's query, so its column names must match the field names
		// declared by addFields.
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);

	}

	/**
	 * Groups rows by the field whose name is cd.DISPLAY_NAME, which therefore must equal a field
	 * declared by addFields. A java.util.Date key is grouped on the result of
	 * TimeFormat.getYearMonthDay instead of the raw value. The group header shows the key over a
	 * full-width strip with a rule beneath it. The method also declares the group_cnt counter.
	 */
	public void addGroupColumn( ColumnData cd, ResultSetMetaData rsm ) throws Exception
	{
		System.out.println("TYPE NAME = "+cd.DATA_TYPE);
		group = new JRDesignGroup();
		group.setName("By"+cd.DISPLAY_NAME);
		group.setMinHeightToStartNewPage(-1);
		JRDesignExpression expression = new JRDesignExpression();
		if("java.util.Date".equals(cd.DATA_TYPE))
		{
		  expression.setValueClassName("java.util.Date");
		  expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");
		}
		else
		{
		  expression.setValueClassName(cd.DATA_TYPE);
		  expression.setText("$F{"+cd.DISPLAY_NAME+"}");
		}
		group.setExpression(expression);

		JRDesignBand band = new JRDesignBand();

		band.setHeight(21);

		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(2);
		textField.setWidth(column_width);
		textField.setHeight(17);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(231, 241, 255));
		textField.setForecolor(new Color(0, 0, 0));
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setStyle(boldStyle);
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// A null key prints the null label with a leading space: with the default label, the
		// header reads " NA".
		expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : String.valueOf($F{"+cd.DISPLAY_NAME+"})");
		textField.setExpression(expression);
		band.addElement(textField);

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(19);
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(175, 195, 225));
		band.addElement(line);

		( (JRDesignSection) group.getGroupHeaderSection() ).addBand( band );

		jd.addGroup(group);

		// group_cnt counts rows whose expression is non-null; Boolean.TRUE always is, so it counts
		// every row and restarts at each new group. For a group of three rows it takes 1, 2, 3,
		// and the next group starts again at 1.
		expression = new JRDesignExpression();
		expression.setText("Boolean.TRUE");
		expression.setValueClassName("java.lang.Boolean");
		JRDesignVariable variable = new JRDesignVariable();
		variable.setName("group_cnt");
		variable.setValueClassName("java.lang.Long");
		variable.setResetType(ResetTypeEnum.GROUP);
		variable.setResetGroup(group);
		variable.setCalculation(CalculationEnum.COUNT);
		variable.setExpression(expression);
		jd.addVariable(variable);
	}

	/**
	 * The page header holds one bar whose text is the first column's name as a fixed literal. The
	 * field and line have zero height and float, so the band grows with the text.
	 */
	public void addPageHeader(ResultSetMetaData rsm, boolean need_page_header) throws Exception
	{
		JRDesignBand band = new JRDesignBand();

		band.setHeight( 2);

		JRDesignTextField textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setPrintWhenDetailOverflows(true);
		textField.getLineBox().setTopPadding(2);
		textField.getLineBox().setBottomPadding(2);
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);

		textField.setBlankWhenNull(true);
		textField.setX(0);
		textField.setY(1);
		textField.setWidth(column_width);
		textField.setHeight(0);
		textField.setStyle( boldStyle );
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(255, 255, 255));
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setBackcolor(new Color(213, 222, 238));
		textField.setForecolor(new Color(0, 0, 0));

		JRDesignExpression expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// The column name is wrapped in double quotes to make a string-literal expression.
		expression.setText("\""+rsm.getColumnName(1)+"\"");
		textField.setExpression(expression);
		band.addElement(textField);

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(1);
		line.setWidth(column_width);
		line.setHeight(0);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(139, 137, 139));
		line.setPositionType(PositionTypeEnum.FLOAT);
		line.setPrintWhenDetailOverflows(true);
		band.addElement(line);

		jd.setPageHeader(band);
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	/**
	 * Fills the title band, 120 high: an optional logo, the organisation name, a rule, the
	 * $P{title} line, a generation line, a record-count line and a closing rule. generation_info
	 * and the i18n labels are spliced into expression text as literals.
	 */
	public void addOrganization(String orgname, String generation_info, boolean attach_graph) throws Exception
	{
		JRDesignBand band = new JRDesignBand();
		band.setHeight( 120 );

		JRDesignExpression expression = new JRDesignExpression();
		System.out.println("LOGO = "+logo);
		// When the logo file is absent, the image is simply left out. An exception while building
		// it is printed, and the rest of the band is still built.
		if(logo != null && new File(logo).exists())
		try
		{

			JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
			jimage.setX(1);
			jimage.setY(11);
			jimage.setWidth(120);
			jimage.setHeight(40);
			expression.setValueClass(String.class);
			// The logo path goes through ReportUtil.escapeBackslash before being quoted as a
			// string literal in the image expression.
			expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
			jimage.setExpression(expression);
			band.addElement(jimage);
		}
		catch ( Exception e)
		{
			e.printStackTrace();
		}

		JRDesignTextField textField = new JRDesignTextField();

		textField.setBlankWhenNull(true);
		textField.setX(orgX);
		textField.setY(11);
		textField.setWidth(200);
		textField.setHeight(40);
		textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
		textField.setStyle(titleBoldStyle);

		// The replacement text reaches the regex engine as backslash-backslash-quote, which writes
		// a backslash before each quote, so A "B" becomes A \"B\".
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		// escape double quotes so the name stays inside the expression's string literal
		expression.setText("\"" + orgname.replaceAll("\"", "\\\\\"") + "\"");
		textField.setExpression( expression );
		band.addElement( textField );

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(56);
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(115, 157, 213));
		band.addElement(line);

		int centerx = column_width / 2;

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(5);
		textField.setY(58);
		textField.setWidth(max_width-50);
		textField.setHeight( 20 );
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setForecolor(new Color(41, 89, 148));
		textField.setStyle( titleBoldStyle );

		expression = new JRDesignExpression();
		expression.setValueClass( String.class );
		expression.setText("$P{title}");
		textField.setExpression( expression );
		band.addElement( textField );

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(5);
		textField.setY(80);
		textField.setWidth( max_width-50); 
		textField.setHeight( 15 );
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setStyle( normalStyle );

		expression = new JRDesignExpression();
		expression.setValueClass( String.class );
		// Evaluated when the report is filled, so the timestamp is the fill time in dformat. With
		// generation_info "Generated by X" the line reads "Generated by X  Created on : " followed
		// by the date.
		expression.setText("\"" + generation_info +  "  \" + "+"\""+created_oni18n+" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), \""+dformat+"\")");
		textField.setExpression( expression );
		band.addElement( textField );

		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		// Evaluated at report time, so REPORT_COUNT is the total number of rows, not the count
		// when the title is printed at the start.
		textField.setEvaluationTime(EvaluationTimeEnum.REPORT);
		textField.setX(5);
		textField.setY(97);
		textField.setWidth( column_width);
		textField.setHeight(15);
		textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		textField.setStyle(normalStyle);
		textField.setForecolor(new Color(0, 0, 0));

		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		expression.setText("\"" + total_record_i18n + " : \" + $V{REPORT_COUNT}");
		textField.setExpression(expression);
		band.addElement(textField);

		line = new JRDesignLine();
		line.setX(0);
		line.setY(114);
		line.setWidth( column_width);
		line.setHeight(1);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(115, 157, 213));
		band.addElement(line);

		jd.setTitle(band);
	}

	/**
	 * Each row gets one stretching line of the form "group_cnt.  column1 on column3". The row must
	 * have at least three columns, and group_cnt must already exist through addGroupColumn. A
	 * non-empty subreports map must hold SUBREPORTS (a Vector of subreport locations), PARAM_NAME
	 * and PARAM_TYPE. The band height is 4 when subreports are present and 2 otherwise.
	 */
	public void addDetails( ResultSetMetaData rsm, HashMap subreports ) throws Exception
	{
		JRDesignBand band = new JRDesignBand();
		if(subreports != null && subreports.size() > 0)
		band.setHeight(4);
		else
		band.setHeight(2);

		HorizontalAlignEnum alignment = HorizontalAlignEnum.LEFT;

		JRDesignExpression expression = new JRDesignExpression();
		// Column names are read by position (first and third), so reordering the query's columns
		// changes this text.
		expression.setText("$V{group_cnt} + \".  \" + $F{"+rsm.getColumnName(1)+"} + \" on \" + $F{"+rsm.getColumnName(3)+"}");

		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
		textField.setPrintWhenDetailOverflows(true);
		textField.getLineBox().setTopPadding(2);
		textField.getLineBox().setBottomPadding(2);
		textField.getLineBox().setLeftPadding(2);
		textField.getLineBox().setRightPadding(2);

		textField.setX(0);
		textField.setY( 1);
		textField.setWidth(column_width);
		textField.setHeight(0);
		textField.setHorizontalAlignment(alignment);
		textField.setStyle(normalStyle);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(250, 251, 252));

		expression.setValueClassName("java.lang.String");
		textField.setExpression(expression);
		band.addElement(textField);

		JRDesignLine line = new JRDesignLine();
		line.setX(0);
		line.setY(1);
		line.setWidth(column_width);
		line.setHeight(0);
		line.setMode(ModeEnum.OPAQUE);
		line.setForecolor(new Color(255, 255, 255));
		line.setBackcolor(new Color(236, 236, 236));
		line.setPositionType(PositionTypeEnum.FLOAT);
		line.setPrintWhenDetailOverflows(true);
		band.addElement(line);

		( (JRDesignSection) jd.getDetailSection() ).addBand( band );

		if(subreports != null && subreports.size() > 0)
		{
			int i = subreports.size();
			int startY = 2;
			// Each entry's toString is quoted as the subreport location; the entries are placed in
			// Vector order.
			Vector jaspers = (Vector)subreports.get("SUBREPORTS");

			for(int j = 0 ;j < jaspers.size() ; j++ )
			{
			JRDesignSubreport subrpt = new JRDesignSubreport(jd);
			subrpt.setX(0);
			subrpt.setY(startY);
			subrpt.setWidth(column_width);
			subrpt.setHeight(0);
			subrpt.setForecolor(new Color(225, 5, 2));
			subrpt.setPositionType(PositionTypeEnum.FLOAT);
			subrpt.setMode(ModeEnum.OPAQUE);
			JRDesignSubreportParameter subp = new JRDesignSubreportParameter();
			subp.setName("param");

			JRDesignExpression expression1 = new JRDesignExpression();
			// Each subreport receives the current row's PARAM_NAME field as its "param" parameter,
			// typed by PARAM_TYPE.
			expression1.setValueClassName(subreports.get("PARAM_TYPE").toString());
			expression1.setText("$F{"+subreports.get("PARAM_NAME")+"}");

			subp.setExpression(expression1);

			subrpt.addParameter(subp);

			expression1 = new JRDesignExpression();
			expression1.setValueClass(Connection.class);
			// The subreport runs on the main report's connection, so its query uses the same
			// database session.
			expression1.setText("$P{REPORT_CONNECTION}");
			subrpt.setConnectionExpression(expression1);

			expression1 = new JRDesignExpression();
			expression1.setValueClass(String.class);
			expression1.setText("\""+ReportUtil.escapeBackslash(jaspers.get(j).toString())+"\"");
			System.out.println("DEBUG Statement here = "+ReportUtil.escapeBackslash(jaspers.get(j).toString()));
			subrpt.setExpression(expression1);
			band.addElement(subrpt);
			// Each subreport starts one unit lower than the one before; they float and have zero
			// height, so each is pushed below the previous one's output and their order is kept.
			startY++;
			}
		}
	}
}
