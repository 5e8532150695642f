/*
 * Builds a JasperReports JasperDesign for a matrix (crosstab) report, where rows are grouped by
 * the left column, columns by the top column, and each cell holds a summary of the measure column.
 * Callers set options through the setters and then call getJasperDesign. That call runs private
 * builders in a fixed order: page setup, styles, report parameters, a subdataset holding the
 * supplied query, and a constant main query. For full reports it also adds a title band and a
 * no-data band. Last comes a detail band holding the crosstab. The builders share the design in jd
 * and the four styles, so later steps rely on state left by earlier ones.
 */
package com.adventnet.servicedesk.reports.utils;

import java.io.File;
import java.util.HashMap;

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
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;
import net.sf.jasperreports.engine.type.WhenNoDataTypeEnum;
import net.sf.jasperreports.engine.util.JRStringUtil;

/**
 * Every builder adds to the single JasperDesign in jd. A second getJasperDesign call on the same
 * instance would add the same named styles, parameters and dataset to that design again.
 */
public class SetupMatrixReportPage {
    /**
     * The styles stay null until addStyle runs. The title, no-data band and crosstab cells all
     * read them, so addStyle must run before those builders.
     */
    private JRDesignStyle normalStyle = null;
    private JRDesignStyle boldStyle = null;
    private JRDesignStyle italicStyle = null;
    private JRDesignStyle titleBoldStyle = null;

    /**
     * Created once in the constructor and never replaced; getJasperDesign returns this same
     * object.
     */
    private JasperDesign jd = null;
    /**
     * A file path, drawn in the title only when it names an existing file at build time; a
     * relative default resolves against the working directory.
     */
    private String logo = "report.gif";

    /**
     * Sets the row header width, the width of every crosstab cell, the width of their text fields
     * (one less, to allow for the x offset of 1) and the step used to size the logo.
     */
    private int matrix_cell_width = 90;
    private int matrix_cell_height = 30;

    /**
     * Text shown for null or blank row and column values. It is placed inside generated expression
     * strings as an escaped Java literal.
     */
    private String default_null_value = "NA"; //default for top, left columns
    private String created_oni18n = "Created on";
    private String totali18n = "Total";
    /**
     * Stays null until addNoDataMessage is called. addNoDataBand fills in a built-in English
     * sentence when it is still null at build time.
     */
    private String noDataMessage = null;

    private String address = "";
    /**
     * When non-null, the title gets a date-range line and the lower rule moves down from y 98 to y
     * 120.
     */
    private ColumnData date_column = null;
    private String creator_info = "";
    /**
     * A pattern set on the date header text fields of both axes.
     */
    private String groupDateFormat = "MM-dd-yyyy";
    /**
     * Used for the created-on timestamp, the date-range line and the date header text.
     */
    private String dformat = "MM-dd-yyyy HH:mm";

    /**
     * Only the empty design is created here; nothing is added until getJasperDesign runs.
     */
    public SetupMatrixReportPage() {
        jd = new JasperDesign();
    }

    /**
     * A null argument is ignored, so the previous label stays in force.
     */
    public void setCreatedOni18nMessage(String msg) {
        if (msg != null) {
            created_oni18n = msg;
        }
    }

    /**
     * Null, empty or whitespace-only patterns are ignored, keeping the default pattern.
     */
    public void setGroupDateFormat(String groupDateFormat) {
        if (groupDateFormat != null && !groupDateFormat.trim().equals("")) {
            this.groupDateFormat = groupDateFormat;
        }
    }

    /**
     * Used as the total header label only when the summary type is exactly "Sum"; other types
     * label the total with their own name.
     */
    public void setTotali18nMessage(String msg) {
        if (msg != null) {
            totali18n = msg;
        }
    }

    /**
     * Unlike the other setters, this one does not check for null.
     */
    public void replaceNullValueAs(String default_null_value) {
        this.default_null_value = default_null_value;
    }

    /**
     * Takes effect only if set before getJasperDesign, because the width is copied into elements
     * as they are built.
     */
    public void setCellWidth(int matrix_cell_width) {
        this.matrix_cell_width = matrix_cell_width;
    }

    public void setCellHeight(int matrix_cell_height) {
        this.matrix_cell_height = matrix_cell_height;
    }

    /**
     * Fixed layout: no column spacing, 5-point side margins, no top or bottom margin, landscape
     * orientation.
     */
    private void pageSetup() throws Exception {
        jd.setName("CalvoDex Report Framework");
        jd.setColumnSpacing(0);
        jd.setLeftMargin(5);
        jd.setRightMargin(5);
        jd.setTopMargin(0);
        jd.setBottomMargin(0);
        jd.setOrientation(OrientationEnum.LANDSCAPE);
    }

    /**
     * Null disables the logo, because addTitle checks for null before testing whether the file
     * exists.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Returns the same jd that every builder filled. top, left and measure_col must be non-null,
     * because addDetails dereferences all three. isWidget drops only the title and the no-data
     * band; the crosstab is built either way.
     */
    public JasperDesign getJasperDesign(ColumnData top, ColumnData left, ColumnData measure_col, String summary_type, String report_query, String locale, boolean isWidget) throws Exception
    {
        // Styles must be built before any element that uses them, so addStyle comes right after
        // page setup.
        pageSetup();
        addStyle(locale);
        addParameter();
        // Registers the subdataset named "subDatasetName", which the crosstab's dataset run in
        // addDetails refers to by that name.
        addDatasetFields(top, left, measure_col, report_query);
        addDatasetQuery();
        // addTitle must run before addNoDataBand, since the latter clones the title band; both
        // share the same isWidget test, so they run together or not at all.
        if (!isWidget) {
            addTitle();
        }
        // Runs the DISPLAY_NAME values of the axes and measure into $F{...} expressions, so each
        // name must be a valid field name that matches a column label returned by report_query.
        addDetails(top, left, measure_col, summary_type, isWidget);
        if (!isWidget) {
            addNoDataBand();
        }
        // Tells the engine to print the no-data section when the main report has no rows. In
        // widget mode no such band is set.
        jd.setWhenNoDataType(WhenNoDataTypeEnum.NO_DATA_SECTION);
        return jd;
    }

    /**
     * Builds the no-data band by copying the title band and adding a centred message below the
     * title content.
     */
    private void addNoDataBand() {
        // getTitle would be null without a prior addTitle call, so this depends on the call order
        // in getJasperDesign.
        JRDesignBand band = (JRDesignBand) jd.getTitle().clone();
        // Height 145 is taller than the 122-point title, leaving room for the 20-point message
        // placed at y 121.
        band.setHeight(145);
        JRDesignTextField textField = new JRDesignTextField();
        textField.setX(1);
        textField.setY(121);
        textField.setWidth(100001);
        textField.setHeight(20);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setStyle(boldStyle);
        textField.setForecolor(new java.awt.Color(0x00, 0x00, 0x00));
        JRDesignExpression JRDesignExpression1 = new JRDesignExpression();
        JRDesignExpression1.setValueClass(java.lang.String.class);
        // Falls back to a default only when no message was set. The field keeps that default
        // afterwards, so a later call sees it as already set.
        if (noDataMessage == null) {
            noDataMessage = "No data available to generate the report...";
        }
        // Escaping and quoting turn the message into a Java string literal inside the expression,
        // so quotes or backslashes in it cannot break expression compilation.
        JRDesignExpression1.setText("\"" + JRStringUtil.escapeJavaStringLiteral(noDataMessage) + "\"");
        textField.setExpression(JRDesignExpression1);
        band.addElement(textField);
        JRDesignExpression exp = new JRDesignExpression();
        exp.setValueClass(Boolean.class);
        // The band prints only when the main report's built-in row counter is zero.
        exp.setText("$V{REPORT_COUNT}.intValue() == 0 ? Boolean.TRUE : Boolean.FALSE");
        band.setPrintWhenExpression(exp);
        jd.setNoData(band);
    }

    /**
     * Feeds only the report-level no-data band; the crosstab's own no-data cell takes its text
     * from ReportUtil instead.
     */
    public void addNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
    }

    /**
     * Creates the subdataset that the crosstab reads. It declares three parameters, the caller's
     * SQL query, and one field for each of left, top and measure_col.
     */
    private void addDatasetFields(ColumnData top, ColumnData left, ColumnData measure_col, String report_query) throws Exception {
        // The false argument makes this a subdataset rather than the main dataset; the crosstab
        // runs it by the name given next.
        JRDesignDataset dsr = new JRDesignDataset(false);
        dsr.setName("subDatasetName");
        // ParamName, fromdate and todate must match the names the dataset run passes in
        // addDetails; fromdate and todate get their values from the report parameters fromdate1
        // and todate1 there.
        JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String");
        dsr.addParameter(jdctp);
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("fromdate");
        jdctp.setValueClassName("java.lang.Long");
        dsr.addParameter(jdctp);
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("todate");
        jdctp.setValueClassName("java.lang.Long");
        dsr.addParameter(jdctp);
        JRDesignQuery jrdq = new JRDesignQuery();
        jrdq.setText(report_query);
        dsr.setQuery(jrdq);

        // With either axis null the method returns before jd.addDataset, so in that case neither
        // the fields nor the dataset itself are registered.
        if (top == null || left == null) {
            return;
        }

        // Field names come from DISPLAY_NAME, not COLUMN_NAME, so the query must label its result
        // columns with the display names.
        JRDesignField field = new JRDesignField();
        // Date and Memory axis values are declared as Long fields. The bucket expressions in
        // addDetails compare that Long with 0 and -1 and convert it into a Date themselves.
        if ("java.util.Date".equals(left.DATA_TYPE) || "javax.lang.Memory".equals(left.DATA_TYPE)) {
            field.setValueClassName("java.lang.Long");
        } else {
            field.setValueClassName(left.DATA_TYPE);
        }
        field.setName(left.DISPLAY_NAME);
        dsr.addField(field);

        field = new JRDesignField();
        if ("java.util.Date".equals(top.DATA_TYPE) || "javax.lang.Memory".equals(top.DATA_TYPE)) {
            field.setValueClassName("java.lang.Long");
        } else {
            field.setValueClassName(top.DATA_TYPE);
        }
        field.setName(top.DISPLAY_NAME);
        dsr.addField(field);

        // When the measure shares a name with an axis, its field was already declared above, and
        // declaring a field name twice is rejected by the dataset, so nothing is added.
        if (top.DISPLAY_NAME.equals(measure_col.DISPLAY_NAME) || left.DISPLAY_NAME.equals(measure_col.DISPLAY_NAME)) {
        } else {
            field = new JRDesignField();
            // Unlike the axis fields, a java.sql.Time measure is also read as Long, matching the
            // millisecond rounding in its value expression.
            if ("java.util.Date".equals(measure_col.DATA_TYPE) || "java.sql.Time".equals(measure_col.DATA_TYPE) || "javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
                field.setValueClassName("java.lang.Long");
            } else {
                field.setValueClassName(measure_col.DATA_TYPE);
            }
            field.setName(measure_col.DISPLAY_NAME);
            dsr.addField(field);
        }
        // Registration happens last, so the dataset carries all of its fields when added.
        jd.addDataset(dsr);
    }

    /**
     * Gives all four styles the same PDF font settings for the locale, then sets each style's
     * name, screen font, size and weight. The PDF settings affect only PDF export.
     */
    private void addStyle(String locale) throws Exception {
        normalStyle = new JRDesignStyle();
        boldStyle = new JRDesignStyle();
        italicStyle = new JRDesignStyle();
        titleBoldStyle = new JRDesignStyle();
        // Locale codes are compared exactly, so a value such as "ja_JP" does not match here and
        // falls through to the ReportUtil branch.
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
        } //for chinese language 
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
        } else if ("pl".equals(locale)) {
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
        } else if ("tr".equals(locale)) {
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
        } else if ("ko".equals(locale)) {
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
        } else {

            // Any other locale, including null, takes its font name, encoding and embed flag from
            // a map built by ReportUtil, keyed by the ReportUtil constants.
            HashMap fontStyle = ReportUtil.getInstance().applyOtherLanguageStyle(locale);
            normalStyle.setPdfFontName((String) fontStyle.get(ReportUtil.pdf_FontName));
            normalStyle.setPdfEncoding((String) fontStyle.get(ReportUtil.pdf_FontEncoding));
            normalStyle.setPdfEmbedded((Boolean) fontStyle.get(ReportUtil.pdf_FontEmbedded));

            boldStyle.setPdfFontName((String) fontStyle.get(ReportUtil.pdf_FontName));
            boldStyle.setPdfEncoding((String) fontStyle.get(ReportUtil.pdf_FontEncoding));
            boldStyle.setPdfEmbedded((Boolean) fontStyle.get(ReportUtil.pdf_FontEmbedded));

            italicStyle.setPdfFontName((String) fontStyle.get(ReportUtil.pdf_FontName));
            italicStyle.setPdfEncoding((String) fontStyle.get(ReportUtil.pdf_FontEncoding));
            italicStyle.setPdfEmbedded((Boolean) fontStyle.get(ReportUtil.pdf_FontEmbedded));

            titleBoldStyle.setPdfFontName((String) fontStyle.get(ReportUtil.pdf_FontName));
            titleBoldStyle.setPdfEncoding((String) fontStyle.get(ReportUtil.pdf_FontEncoding));
            titleBoldStyle.setPdfEmbedded((Boolean) fontStyle.get(ReportUtil.pdf_FontEmbedded));

        }
        // Elements reference styles by object, but the names must be unique within the design.
        normalStyle.setName("Arial_Normal");
        // As the default style, this one applies to any element that has no style of its own.
        normalStyle.setDefault(true);

        normalStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        normalStyle.setFontSize(10);
        jd.addStyle(normalStyle);

        // Used for crosstab totals and headers of the top axis; 11 points against the normal 10.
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

        // The largest style, 14 points bold, used for the address and the report title line.
        titleBoldStyle.setName("Arial_Bold_title");
        titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif");
        titleBoldStyle.setFontSize(14);
        titleBoldStyle.setBold(true);
        jd.addStyle(titleBoldStyle);
    }

    /**
     * Declares the report-level parameters the filling code supplies: Details is passed whole to
     * the subdataset run, fromdate1 and todate1 feed the date filter, and title is printed in the
     * title band.
     */
    private void addParameter() throws Exception {
        JRDesignParameter parameter = new JRDesignParameter();
        parameter.setName("Details");
        parameter.setValueClass(java.util.Map.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("query");
        parameter.setValueClass(java.lang.String.class);
        jd.addParameter(parameter);

        // fromdate1 and todate1 hold epoch milliseconds as Long; the date-range line and the
        // subdataset parameters both read them.
        parameter = new JRDesignParameter();
        parameter.setName("fromdate1");
        parameter.setValueClass(java.lang.Long.class);
        jd.addParameter(parameter);

        parameter = new JRDesignParameter();
        parameter.setName("todate1");
        parameter.setValueClass(java.lang.Long.class);
        jd.addParameter(parameter);


        parameter = new JRDesignParameter();
        parameter.setName("title");
        parameter.setValueClass(java.lang.String.class);
        jd.addParameter(parameter);
    }

    /**
     * Sets a constant query for the main report, whose only job is to drive the detail band.
     */
    private void addDatasetQuery() throws Exception {
        JRDesignQuery query = new JRDesignQuery();
        // The select has no FROM clause and yields one row, so the detail band with the crosstab
        // prints once; the real data comes from the subdataset query.
        query.setText("select 'temp' as time");
        jd.setQuery(query);
    }

    /**
     * Null or blank patterns are ignored, keeping the built-in pattern.
     */
    public void setDateFormat(String dformat) {
        if (dformat != null && !dformat.trim().equals("")) {
            this.dformat = dformat;
        }
    }

    /**
     * Only DISPLAY_NAME is read from this column, as the label of the date-range line.
     */
    public void setDateFilterColumn(ColumnData date_column) {
        this.date_column = date_column;
    }

    /**
     * A null address becomes an empty string; creator_info is stored as given.
     */
    public void addOrganization(String address, String creator_info) throws Exception {
        if (address == null) {
            address = "";
        }
        this.address = address;
        this.creator_info = creator_info;
    }

    /**
     * Lays out the title band top to bottom: address and logo in the top 50 points, a rule at 52,
     * the title at 54, the creator and created-on line at 76, an optional date range at 98, and a
     * closing rule.
     */
    private void addTitle() throws Exception {
        JRDesignBand band = new JRDesignBand();
        // Height 122 fits the optional date-range line and the lower rule at 120.
        band.setHeight(122);
        JRDesignLine line = new JRDesignLine();
        line.setX(0);
        line.setY(52);
        line.setWidth(100001);
        line.setHeight(1);
        line.setMode(ModeEnum.OPAQUE);
        line.setForecolor(new java.awt.Color(0x73, 0x9D, 0xD5));
        band.addElement(line);
        JRDesignExpression JRDesignExpression2 = new JRDesignExpression();
        JRDesignTextField textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        // The address is right-aligned starting at x 645, beside the logo, which sits at x 1.
        textField.setX(645);
        textField.setY(0);
        textField.setWidth(100002);
        textField.setHeight(50);
        textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
        textField.setStyle(titleBoldStyle);
        JRDesignExpression2.setValueClass(java.lang.String.class);
        // The address goes through ReportUtil's escaping and is then wrapped in quotes, making a
        // constant expression.
        JRDesignExpression2.setText("\"" + ReportUtil.getInstance().escapeSpecialCharacters(address) + "\"");
        textField.setExpression(JRDesignExpression2);
        band.addElement(textField);

        JRDesignTextField textField1 = new JRDesignTextField();
        textField1.setBlankWhenNull(true);
        textField1.setX(0);
        textField1.setY(54);
        textField1.setWidth(600);
        textField1.setHeight(20);
        textField1.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField1.setStyle(titleBoldStyle);
        textField1.setMode(ModeEnum.OPAQUE);
        textField1.setForecolor(new java.awt.Color(0x29, 0x59, 0x94));
        JRDesignExpression2 = new JRDesignExpression();
        JRDesignExpression2.setValueClass(java.lang.String.class);
        // The title comes from the title parameter at fill time rather than being fixed in the
        // design.
        JRDesignExpression2.setText("$P{title}");
        textField1.setExpression(JRDesignExpression2);
        band.addElement(textField1);

        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setX(0);
        textField.setY(76);
        textField.setWidth(600);
        textField.setHeight(20);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
        textField.setStyle(normalStyle);
        textField.setForecolor(new java.awt.Color(0x29, 0x59, 0x94));
        JRDesignExpression2 = new JRDesignExpression();
        JRDesignExpression2.setValueClass(java.lang.String.class);
        // The current time is taken inside the expression, so it shows when the report is filled,
        // not when this design is built.
        JRDesignExpression2.setText("\"" + ReportUtil.getInstance().escapeSpecialCharacters(creator_info) + " \" + \"" + JRStringUtil.escapeJavaStringLiteral(created_oni18n)
                + " : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(),\"" + JRStringUtil.escapeJavaStringLiteral(dformat) + "\") ");
        textField.setExpression(JRDesignExpression2);
        band.addElement(textField);

        // The date-range line unboxes fromdate1 and todate1, so a fill with a date column set must
        // supply both values.
        if (date_column != null) {
            textField = new JRDesignTextField();
            textField.setBlankWhenNull(true);
            textField.setX(0);
            textField.setY(98);
            textField.setWidth(600);
            textField.setHeight(20);
            textField.setMode(ModeEnum.OPAQUE);
            textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
            textField.setStyle(normalStyle);
            textField.setForecolor(new java.awt.Color(0x29, 0x59, 0x94));
            JRDesignExpression2 = new JRDesignExpression();
            JRDesignExpression2.setValueClass(java.lang.String.class);
            // Both dates are formatted with dformat and Locale.US, so month names print in English
            // whatever the report locale.
            JRDesignExpression2.setText("\"" + JRStringUtil.escapeJavaStringLiteral(date_column.DISPLAY_NAME) + " : From \" + new SimpleDateFormat(\"" + JRStringUtil.escapeJavaStringLiteral(dformat) + "\", Locale.US)"
                    + ".format(new Date($P{fromdate1}.longValue())) + \" To \" + new SimpleDateFormat(\"" + JRStringUtil.escapeJavaStringLiteral(dformat) + "\", Locale.US).format(new Date($P{todate1}.longValue()))");
            textField.setExpression(JRDesignExpression2);
            band.addElement(textField);
        }

        // The lower rule sits just under the last text line: y 98 without the date range, or y 120
        // with it.
        line = new JRDesignLine();
        line.setX(0);
        if (date_column == null) {
            line.setY(98);
        } else {
            line.setY(120);
        }
        line.setWidth(100001);
        line.setHeight(1);
        line.setMode(ModeEnum.OPAQUE);
        line.setForecolor(new java.awt.Color(0x73, 0x9D, 0xD5));
        band.addElement(line);

        // The existence check runs at build time, against the path as given.
        if (logo != null && new File(logo).isFile()) {
            try {
                JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
                jimage.setX(1);
                jimage.setY(1);
                // smallest multiple of the cell width that is at least 160
                int image_width = matrix_cell_width;
                // Adds cell widths until the width reaches 160, so the loop needs a positive width
                // to end. Example: width 90 gives 90, then 180, so the logo is 180 wide; width 50
                // gives 50, 100, 150, 200, so it is 200 wide.
                while (image_width < 160) {
                    image_width += matrix_cell_width;
                }
                jimage.setWidth(image_width);
                jimage.setHeight(50);
                JRDesignExpression2 = new JRDesignExpression();
                JRDesignExpression2.setValueClass(String.class);
                // The path goes into a Java string literal, so its backslashes are escaped first.
                JRDesignExpression2.setText("\"" + ReportUtil.escapeBackslash(logo) + "\"");
                jimage.setExpression(JRDesignExpression2);
                band.addElement(jimage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        jd.setTitle(band);
    }

    /**
     * Builds a single crosstab over the subdataset, with one row group (left), one column group
     * (top), one measure and one data cell, plus totals at the end of both axes. The crosstab goes
     * into the detail band.
     */
    private void addDetails(ColumnData top, ColumnData left, ColumnData measure_col, String summary_type, boolean isWidget) throws JRException {
        JRDesignBand band = new JRDesignBand();
        band.setHeight(200);
        // A fixed size of 710 by 180. The crosstab lays out its own rows and columns from the cell
        // sizes set below.
        JRDesignCrosstab jdct = new JRDesignCrosstab();
        jdct.setX(0);
        jdct.setY(1);
        jdct.setWidth(710);
        jdct.setHeight(180);
        jdct.setMode(ModeEnum.OPAQUE);

        JRDesignCrosstabDataset dst = new JRDesignCrosstabDataset();
        JRDesignDatasetRun jrun = new JRDesignDatasetRun();
        // Must match the name given in addDatasetFields, or the run cannot find its dataset.
        jrun.setDatasetName("subDatasetName");

        // ParamName is passed with no expression, so the subdataset receives no value for it from
        // this run.
        JRDesignCrosstabParameter jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("ParamName");
        jdctp.setValueClassName("java.lang.String");
        jrun.addParameter(jdctp);
        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("fromdate");
        jdctp.setValueClassName("java.lang.Long");

        JRDesignExpression ex = new JRDesignExpression();
        ex.setValueClass(Long.class);
        // Copies the report's fromdate1 into the subdataset's fromdate; todate1 goes to todate the
        // same way.
        ex.setText("$P{fromdate1}");
        jdctp.setExpression(ex);
        jrun.addParameter(jdctp);

        jdctp = new JRDesignCrosstabParameter();
        jdctp.setName("todate");
        jdctp.setValueClassName("java.lang.Long");

        ex = new JRDesignExpression();
        ex.setValueClass(Long.class);
        ex.setText("$P{todate1}");
        jdctp.setExpression(ex);
        jrun.addParameter(jdctp);
        JRDesignExpression expression = new JRDesignExpression();
        expression.setValueClass(java.util.Map.class);
        expression.setText("$P{Details}");
        // Passes the whole Details map as the subdataset's parameter map, so its entries are
        // available to the subdataset.
        jrun.setParametersMapExpression(expression);
        dst.setDatasetRun(jrun);
        jdct.setDataset(dst);
        JRDesignCrosstabRowGroup group = new JRDesignCrosstabRowGroup();
        // Places the row total after the last row; the column group does the same, so the grand
        // total ends up at the bottom right.
        group.setTotalPosition(CrosstabTotalPositionEnum.END);//TOTALPOSITION
        group.setName("leftColumnGroup");
        // The row header column uses the cell width, so headers and data cells line up.
        group.setWidth(matrix_cell_width);
        JRDesignCrosstabBucket bucket = new JRDesignCrosstabBucket();
        bucket.setValueClassName(left.DATA_TYPE);
        expression = new JRDesignExpression();
        // For a date axis, the Long field becomes a Date bucket. Values 0 and -1 map to a null
        // bucket, and the header later shows that as default_null_value.
        if ("java.util.Date".equals(left.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date");
            bucket.setValueClassName("java.util.Date");
            expression.setText("$F{" + left.DISPLAY_NAME + "} == 0 || $F{" + left.DISPLAY_NAME + "} == -1 ? null: com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + left.DISPLAY_NAME + "})");
        } else {
            expression.setValueClassName(left.DATA_TYPE);
            // Null strings are replaced in the bucket itself, so all null rows collapse into one
            // group labelled with default_null_value.
            if ("java.lang.String".equals(left.DATA_TYPE)) {
                expression.setText("$F{" + left.DISPLAY_NAME + "} == null ? \"" + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : $F{" + left.DISPLAY_NAME + "}");
            } else {
                expression.setText("$F{" + left.DISPLAY_NAME + "}");//VALUE EXPRESSION
            }
        }
        bucket.setExpression(expression);
        group.setBucket(bucket);
        // Header cells get a blue fill, light top and left borders and darker right and bottom
        // borders; the column headers and total headers below repeat this setup.
        JRDesignCellContents cellhd = new JRDesignCellContents();
        cellhd.setMode(ModeEnum.OPAQUE);
        cellhd.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        byte b = 1;
        cellhd.getLineBox().getLeftPen().setLineWidth(b);
        cellhd.getLineBox().getTopPen().setLineWidth(b);
        cellhd.getLineBox().getRightPen().setLineWidth(b);
        cellhd.getLineBox().getBottomPen().setLineWidth(b);
        cellhd.getLineBox().getLeftPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getTopPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getRightPen().setLineColor(new java.awt.Color(84, 101, 100));
        cellhd.getLineBox().getBottomPen().setLineColor(new java.awt.Color(84, 101, 100));
        JRDesignTextField textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        // The text field starts at zero height, stretches to fit its text and floats with the
        // content, so long labels grow the row instead of being cut off.
        textField.setStretchWithOverflow(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setStyle(normalStyle);
        expression = new JRDesignExpression();
        // A null date bucket shows default_null_value; any other date is formatted as text with
        // dformat in Locale.US.
        if ("java.util.Date".equals(left.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date");
            textField.setPattern(groupDateFormat); //date pattern
            expression.setText("$V{leftColumnGroup} == null ?\"" + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : new SimpleDateFormat(\"" + JRStringUtil.escapeJavaStringLiteral(dformat) + "\", Locale.US).format($V{leftColumnGroup})");
        } else {
            expression.setValueClassName(left.DATA_TYPE);
            String columnName = left.COLUMN_NAME;
            String submoduleID = left.SMID;
            String type = left.DATA_TYPE;
            // Stays false unless the lookup succeeds, so a failing lookup or a non-text type falls
            // back to the plain toString display.
            Boolean isTextAreaColumn = false;
            if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type) || "java.lang.String".equals(type)) {
                try {
                    // Asks ReportUtil whether the column, identified by its name and SMID, is a
                    // text-area column; only the four text-like types reach this call.
                    isTextAreaColumn = ReportUtil.getInstance().isTextAreaColumn(columnName, submoduleID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Text-area values may hold markup, so blank values show default_null_value and the
            // rest are passed through StringUtil to strip the markup and then restore special
            // characters.
            if (isTextAreaColumn) {
                expression.setText("$V{leftColumnGroup}==null || $V{leftColumnGroup}.trim().equals(\"\") ? \""
                        + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : "+
                        " com.adventnet.servicedesk.common.StringUtil.getInstance().revertSpecialCharacters("+
                        "com.adventnet.servicedesk.common.StringUtil.getInstance().getUnHTMLTrimmedString($V{leftColumnGroup}.toString(), -1))");
            } else {
                // Called without a null check; string axes cannot reach it with null, since the
                // bucket already replaced null with default_null_value.
                expression.setText("$V{leftColumnGroup}.toString()");
            }
        }
        textField.setForecolor(new java.awt.Color(0x00, 0x00, 0x00));
        textField.setExpression(expression);
        cellhd.addElement(textField);
        group.setHeader(cellhd);
        // The header for the totals row has the same look as the group header but bold text on a
        // blue background.
        JRDesignCellContents cellhdt = new JRDesignCellContents();
        cellhdt.setMode(ModeEnum.OPAQUE);
        cellhdt.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        b = 1;
        cellhdt.getLineBox().getLeftPen().setLineWidth(b);
        cellhdt.getLineBox().getTopPen().setLineWidth(b);
        cellhdt.getLineBox().getRightPen().setLineWidth(b);
        cellhdt.getLineBox().getBottomPen().setLineWidth(b);
        cellhdt.getLineBox().getLeftPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhdt.getLineBox().getTopPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhdt.getLineBox().getRightPen().setLineColor(new java.awt.Color(84, 101, 100));
        cellhdt.getLineBox().getBottomPen().setLineColor(new java.awt.Color(84, 101, 100));
        textField = new JRDesignTextField();
        textField.setStretchWithOverflow(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        textField.setBlankWhenNull(true);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setStyle(boldStyle);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        textField.setForecolor(new java.awt.Color(0x00, 0x00, 0x00));
        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String");
        // The total label reads from summary_type as the caller passed it. The switch of String
        // and Date measures to "Count" happens later, so it does not change this label.
        if ("Sum".equals(summary_type)) {
            expression.setText("\"" + JRStringUtil.escapeJavaStringLiteral(totali18n) + " \"");
        } else {
            expression.setText("\"" + JRStringUtil.escapeJavaStringLiteral(summary_type) + " \"");
        }
        textField.setExpression(expression);
        cellhdt.addElement(textField);
        group.setTotalHeader(cellhdt);
        jdct.addRowGroup(group);
        // The column group mirrors the row group, using the top column and the variable
        // topColumnGroup.
        JRDesignCrosstabColumnGroup cgroup = new JRDesignCrosstabColumnGroup();

        cgroup.setTotalPosition(CrosstabTotalPositionEnum.END);//TOTALPOSITION
        cgroup.setName("topColumnGroup");
        // The height of 2 is only a floor; the zero-height, stretching text field sets the real
        // header height.
        cgroup.setHeight(2);
        bucket = new JRDesignCrosstabBucket();
        bucket.setValueClassName(top.DATA_TYPE);
        expression = new JRDesignExpression();
        if ("java.util.Date".equals(top.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date");
            bucket.setValueClassName("java.util.Date");
            expression.setText("$F{" + top.DISPLAY_NAME + "} == 0 || $F{" + top.DISPLAY_NAME + "} == -1 ? null: com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + top.DISPLAY_NAME + "})");
        } else {
            expression.setValueClassName(top.DATA_TYPE);
            if ("java.lang.String".equals(top.DATA_TYPE)) {
                expression.setText("$F{" + top.DISPLAY_NAME + "} == null ? \"" + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : $F{" + top.DISPLAY_NAME + "}");
            } else {
                expression.setText("$F{" + top.DISPLAY_NAME + "}");//VALUE EXPRESSION
            }
        }
        bucket.setExpression(expression);
        cgroup.setBucket(bucket);
        cellhd = new JRDesignCellContents();
        cellhd.setMode(ModeEnum.OPAQUE);
        cellhd.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        b = 1;
        cellhd.getLineBox().getLeftPen().setLineWidth(b);
        cellhd.getLineBox().getTopPen().setLineWidth(b);
        cellhd.getLineBox().getRightPen().setLineWidth(b);
        cellhd.getLineBox().getBottomPen().setLineWidth(b);
        cellhd.getLineBox().getLeftPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getTopPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getRightPen().setLineColor(new java.awt.Color(84, 101, 100));
        cellhd.getLineBox().getBottomPen().setLineColor(new java.awt.Color(84, 101, 100));
        textField = new JRDesignTextField();
        textField.setStretchWithOverflow(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        textField.setBlankWhenNull(true);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setStyle(boldStyle);
        textField.setMode(ModeEnum.OPAQUE);
        textField.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setForecolor(new java.awt.Color(0x00, 0x00, 0x00));
        expression = new JRDesignExpression();
        expression.setValueClassName("java.lang.String");
        if ("Sum".equals(summary_type)) {
            expression.setText("\"" + JRStringUtil.escapeJavaStringLiteral(totali18n) + " \"");
        } else {
            expression.setText("\"" + JRStringUtil.escapeJavaStringLiteral(summary_type) + " \"");
        }
        textField.setExpression(expression);
        cellhd.addElement(textField);
        // This total header heads the totals column and uses the same label rule as the row total
        // header.
        cgroup.setTotalHeader(cellhd);
        cellhd = new JRDesignCellContents();
        cellhd.setMode(ModeEnum.OPAQUE);
        cellhd.setBackcolor(new java.awt.Color(0xB4, 0xCA, 0xE6));
        b = 1;
        cellhd.getLineBox().getLeftPen().setLineWidth(b);
        cellhd.getLineBox().getTopPen().setLineWidth(b);
        cellhd.getLineBox().getRightPen().setLineWidth(b);
        cellhd.getLineBox().getBottomPen().setLineWidth(b);
        cellhd.getLineBox().getLeftPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getTopPen().setLineColor(new java.awt.Color(0xE6, 0xE6, 0xE6));
        cellhd.getLineBox().getRightPen().setLineColor(new java.awt.Color(84, 101, 100));
        cellhd.getLineBox().getBottomPen().setLineColor(new java.awt.Color(84, 101, 100));
        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setStyle(normalStyle);
        // Top headers follow the same rules as the left ones: dates formatted with dformat, nulls
        // shown as default_null_value, and text-area values with markup stripped.
        expression = new JRDesignExpression();
        if ("java.util.Date".equals(top.DATA_TYPE)) {
            expression.setValueClassName("java.util.Date");
            textField.setPattern(groupDateFormat); //date pattern
            expression.setText("$V{topColumnGroup} == null ?\"" + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : new SimpleDateFormat(\"" + JRStringUtil.escapeJavaStringLiteral(dformat) + "\", Locale.US).format($V{topColumnGroup})");
        } else {
            expression.setValueClassName(top.DATA_TYPE);
            Boolean isTextAreaColumn = false;
            String columnName = top.COLUMN_NAME;
            String submoduleID = top.SMID;
            String type = top.DATA_TYPE;
            // The text-area lookup is done separately for the top column and for the left column.
            if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type) || "java.lang.String".equals(type)) {
                try {
                    isTextAreaColumn = ReportUtil.getInstance().isTextAreaColumn(columnName, submoduleID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isTextAreaColumn) {
                expression.setText("$V{topColumnGroup}==null || $V{topColumnGroup}.trim().equals(\"\") ? "
                        + "\"" + JRStringUtil.escapeJavaStringLiteral(default_null_value) + "\" : "+ 
                        " com.adventnet.servicedesk.common.StringUtil.getInstance().revertSpecialCharacters("+
                        "com.adventnet.servicedesk.common.StringUtil.getInstance().getUnHTMLTrimmedString($V{topColumnGroup}.toString(), -1))");
            } else {
                expression.setText("$V{topColumnGroup}.toString()");
            }
        }
        textField.setForecolor(new java.awt.Color(0x00, 0x00, 0x00));
        textField.setExpression(expression);
        cellhd.addElement(textField);
        cgroup.setHeader(cellhd);
        jdct.addColumnGroup(cgroup);
        // The measure variable summary_column holds the calculated value per cell; its value class
        // and calculation are chosen from the measure column's type and the summary type.
        JRDesignCrosstabMeasure mes = new JRDesignCrosstabMeasure();
        mes.setName("summary_column");
        // Time and Memory values are summarised as Long milliseconds or bytes.
        if ("java.sql.Time".equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long");
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long");
        } else if ("java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            mes.setValueClassName("java.lang.Long");
            summary_type = "Count";
        } else {
            mes.setValueClassName(measure_col.DATA_TYPE);
        }
        // Maps "Sum", "Avg", "Min" and "Max" to the matching calculation; any other value,
        // including null, counts rows.
        if ("Sum".equals(summary_type)) {
            mes.setCalculation(CalculationEnum.SUM);
        } else if ("Avg".equals(summary_type)) {
            mes.setCalculation(CalculationEnum.AVERAGE);
        } else if ("Min".equals(summary_type)) {
            mes.setCalculation(CalculationEnum.LOWEST);
        } else if ("Max".equals(summary_type)) {
            mes.setCalculation(CalculationEnum.HIGHEST);
        } else {
            mes.setCalculation(CalculationEnum.COUNT);
        }
        expression = new JRDesignExpression();
        // Integer division drops the part under one second before rounding back to milliseconds;
        // for example, 125999 becomes 125, then 125000.
        if ("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName("java.lang.Long");
            expression.setText("new Long(Math.round($F{" + measure_col.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName("java.lang.Long");
            expression.setText("$F{" + measure_col.DISPLAY_NAME + "}" + " == null ? new Long(0) : $F{" + measure_col.DISPLAY_NAME + "}");// NO I18N
        } else {
            expression.setValueClassName(measure_col.DATA_TYPE);
            // Null Integer values become 0, so rows with no value still count in averages and
            // counts as zero.
            if ("java.lang.Integer".equals(measure_col.DATA_TYPE)) {
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Integer(0) : $F{" + measure_col.DISPLAY_NAME + "}");
            } else if ("java.lang.Long".equals(measure_col.DATA_TYPE)) {
                // A Long measure being averaged switches to Double unless ReportUtil turns this
                // off, so averages keep their fraction.
                if (CalculationEnum.AVERAGE == mes.getCalculationValue() && !ReportUtil.getInstance().isReportAverageAsDoubleDisabled()) {
                    // This writes the caller's ColumnData. The display expression below then takes
                    // its Double branch and formats the cell with formatD.
                    measure_col.DATA_TYPE = "java.lang.Double";
                    expression.setValueClassName(measure_col.DATA_TYPE);
                    mes.setValueClassName("java.lang.Double");
                    expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Double(0.0) : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD(new Double($F{" + measure_col.DISPLAY_NAME + "}.doubleValue()),2,2)");
                } else {
                    expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Long(0) : $F{" + measure_col.DISPLAY_NAME + "}");
                }
            } else if ("java.lang.Double".equals(measure_col.DATA_TYPE)) {
                // Double values go through formatD with 2 and 2 as they enter the calculation, and
                // null becomes 0.0.
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "} == null ? new Double(0.0) : com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($F{" + measure_col.DISPLAY_NAME + "},2,2)");
            } else {
                expression.setText("$F{" + measure_col.DISPLAY_NAME + "}");
            }
        }

        mes.setValueExpression(expression);
        jdct.addMeasure(mes);
        // The one data cell is used for every row/column crossing, including the total cells,
        // since no separate total cells are added.
        JRDesignCrosstabCell cell = new JRDesignCrosstabCell();
        cell.setWidth(matrix_cell_width);
        // The height of 2 is a floor; the stretching text field inside sets the real row height.
        cell.setHeight(2);
        JRDesignCellContents cellcont = new JRDesignCellContents();
        cellcont.setMode(ModeEnum.OPAQUE);
        cellcont.setBackcolor(new java.awt.Color(0xFF, 0xFF, 0xFF));
        // Reuses b, still 1 from the header borders. Data cells draw only right and bottom
        // borders, so the headers supply the outer top and left edges.
        cellcont.getLineBox().getBottomPen().setLineWidth(b);
        cellcont.getLineBox().getRightPen().setLineWidth(b);
        cellcont.getLineBox().getRightPen().setLineColor(new java.awt.Color(74, 117, 164));
        cellcont.getLineBox().getBottomPen().setLineColor(new java.awt.Color(74, 117, 164));

        textField = new JRDesignTextField();
        textField.setBlankWhenNull(true);
        textField.setStretchWithOverflow(true);
        textField.setPositionType(PositionTypeEnum.FLOAT);
        textField.setPrintWhenDetailOverflows(true);
        textField.getLineBox().setTopPadding(2);
        textField.getLineBox().setBottomPadding(2);
        // The field stretches to the full row height, so all cells in a row line up when one of
        // them grows.
        textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
        textField.setX(1);
        textField.setY(1);
        textField.setWidth(matrix_cell_width - 1);
        textField.setHeight(0);
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        textField.setStyle(normalStyle);
        expression = new JRDesignExpression();
        // A time summary other than a count is shown as formatted text by TimeFormat after the
        // same one-second rounding; a null value prints blank because the field is
        // blank-when-null.
        if ("java.sql.Time".equals(measure_col.DATA_TYPE) && !"Count".equals(summary_type)) {
            expression.setValueClassName("java.lang.String");
            expression.setText("$V{summary_column} == null ? null : com.adventnet.servicedesk.reports.utils.TimeFormat.format(new Long(Math.round($V{summary_column}.longValue()/1000L) * 1000L))");
        } else if ("java.sql.Time".equals(measure_col.DATA_TYPE) || "java.lang.String".equals(measure_col.DATA_TYPE) || "java.util.Date".equals(measure_col.DATA_TYPE)) {
            expression.setValueClass(Long.class);
            expression.setText("$V{summary_column}");
        } else if ("javax.lang.Memory".equals(measure_col.DATA_TYPE)) {
            expression.setValueClass(String.class);
            expression.setText("$V{summary_column} == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{summary_column}.longValue())");
        } else if ("java.lang.Double".equals(measure_col.DATA_TYPE)) {
            expression.setValueClassName(measure_col.DATA_TYPE);
            expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{summary_column},2,2)");
        } else {
            expression.setValueClassName(measure_col.DATA_TYPE);
            expression.setText("$V{summary_column}");//VALUE EXPRESSION
        }
        textField.setExpression(expression);
        cellcont.addElement(textField);
        cell.setContents(cellcont);
        jdct.addCell(cell);

        // This cell is shown in place of the crosstab when the subdataset returns no rows,
        // independently of the report-level no-data band.
        JRDesignCellContents noDataMessageCell = new JRDesignCellContents();
        JRDesignTextField noMessageText = new JRDesignTextField();
        textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        JRDesignExpression noDataExpression = new JRDesignExpression();
        // The text comes from ReportUtil based on isWidget; this local value is separate from the
        // noDataMessage field.
        String noDataMessage = ReportUtil.getInstance().getNoDataMessage(isWidget);
        noDataExpression.setText("\"" + JRStringUtil.escapeJavaStringLiteral(noDataMessage) + "\"");
        noMessageText.setExpression(noDataExpression);
        noMessageText.setX(0);
        noMessageText.setY(50);
        noMessageText.setWidth(700);
        noMessageText.setHeight(25);
        noMessageText.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
        // Widgets keep the default style, while full reports use bold. Either way, the grey colour
        // and 14-point size are set directly on the element.
        if (!isWidget) {
            noMessageText.setStyle(boldStyle);
        }
        noMessageText.setForecolor(new java.awt.Color(0x66, 0x66, 0x66));
        noMessageText.setFontSize(14);
        noDataMessageCell.addElement(noMessageText);

        jdct.setWhenNoDataCell(noDataMessageCell);

        // The band, 200 points high, holds only the crosstab and is added to the design's detail
        // section.
        band.addElement(jdct);
        ((JRDesignSection) (Object) jd.getDetailSection()).addBand(band);
    }
}
