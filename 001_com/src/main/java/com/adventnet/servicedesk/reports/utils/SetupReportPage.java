/*
 * Builds a JasperReports JasperDesign in code for a tabular report. It lays out fields, a column
 * heading row, detail cells, optional group bands and summary rows from either JDBC
 * ResultSetMetaData or a list of column ids resolved through the col_details map of ColumnData.
 * addFields must run first: it registers the fields, computes page and column widths, sets the
 * page size, creates the four styles and declares the parameters that later band builders read.
 * The band builders then place cells left to right by advancing an x position by a per-type width,
 * much like the walk setMaxWidth uses to size the page, and embed Java expression strings that
 * JasperReports compiles and evaluates at fill time. Each footer cell reads a variable named
 * group_<name>_<kind> or report_<name>_<kind>, which setGroupVariables or setReportVariables
 * declares under the same name, and getDesign copies the title band into a no-data band, so
 * addOrganization should run before it.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.awt.Color;
import java.io.File;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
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
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRDesignVariable;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.CalculationEnum;
import net.sf.jasperreports.engine.type.EvaluationTimeEnum;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.HyperlinkTargetEnum;
import net.sf.jasperreports.engine.type.HyperlinkTypeEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.PositionTypeEnum;
import net.sf.jasperreports.engine.type.ResetTypeEnum;
import net.sf.jasperreports.engine.type.StretchTypeEnum;
import net.sf.jasperreports.engine.type.WhenNoDataTypeEnum;

public class SetupReportPage {

    /**
     * The single design that every builder method adds to. Each constructor creates it, and
     * getDesign hands it out after adding the no-data band.
     */
    private JasperDesign jd = null;
    /**
     * The four styles stay null until addStyle runs inside addFields. Band builders attach them by
     * reference, so any band built before addFields gets a null style.
     */
    private JRDesignStyle normalStyle = null;
    private JRDesignStyle boldStyle = null;
    private JRDesignStyle italicStyle = null;
    private JRDesignStyle titleBoldStyle = null;
    /**
     * Holds the group most recently built by addGroupColumn or addGroupDetails. setGroupVariables
     * reads it as the reset group, so footer variables reset on the group being built when they
     * are declared.
     */
    private JRDesignGroup group = null;
    /**
     * Maps a column id (a Long) to its ColumnData. The id-list overloads, the footers,
     * addOrganization and getURLString resolve columns here, and ids with no entry are skipped.
     */
    private HashMap col_details = null;
    /**
     * Holds 1-based result set column indexes, as Integer, whose values are millisecond numbers to
     * be shown as dates. Callers test membership with contains(new Integer(i)).
     */
    private Vector dateColIndex = null;
    /**
     * Maps a column index (Integer) to a date pattern for the columns in dateColIndex.
     * addDetails(ResultSetMetaData) falls back to dformat when an index has no entry.
     */
    private Hashtable dateColformats = null;
    private String createdOni18n = "Created on";
    private String totalRecordi18n = "Total records";
    /**
     * max_width is the page width, column_width the printable column width, and
     * details_column_width the real width of one detail row. setMaxWidth derives all three, and
     * they stay zero until addFields runs.
     */
    private int max_width = 0;
    private int column_width = 0;
    private int details_column_width = 0;
    /**
     * Default cell widths for short text, long text, date, time and any other kind of value, such
     * as numbers and booleans. setFieldSize replaces all five at once.
     */
    private int stextfield_size = 130;
    private int textfield_size = 190;
    private int datefield_size = 100;
    private int timefield_size = 100;
    private int numberfield_size = 60;
    /**
     * Text printed for null, blank or non-positive date values. Generated expressions paste it
     * between double quotes.
     */
    private String defaultNullValue = "NA";
    private String logo = "CompanyLogo.gif";
    private String counti18n = "Count";
    private String sumi18n = "Sum";
    private String avgi18n = "Avg";
    private String mini18n = "Min";
    private String maxi18n = "Max";
    private String reportSummaryi18n = "Report Summary";
    private String serverUrl = null;
    /**
     * Id of the column whose from/to range the title band prints. It stays -1 until
     * setDateFilterColumn is called, and the range line appears only when col_details has an entry
     * under this id.
     */
    private Long dateColumn = new Long(-1);
    /**
     * Pattern used for detail dates and for the title's creation time. groupDateFormat is the
     * day-level pattern used for group keys and group header bars.
     */
    private String dformat = "MM-dd-yyyy HH:mm";
    private String groupDateFormat = "MM-dd-yyyy";
    /**
     * When this is null, addNoDataBand takes ReportUtil's message and stores it here.
     */
    private String noDataMessage = null;

    private static final String CLASS_NAME = SetupReportPage.class.getName();
    private static Logger logger = Logger.getLogger(CLASS_NAME);

    private boolean isGroupEnebled = false;
    /**
     * When false, every header and detail row starts with a 40-wide blank cell and the width walk
     * starts at 40. Footer labels then sit in that strip.
     */
    private boolean summaryDisabled = true;
    private boolean disableLink = false;
    /**
     * logox is the logo's x position and logo_width its width. setMaxWidth adds column widths to
     * logo_width until it reaches 120 and then raises it to at least 120.
     */
    private int logox = 0;
    private int logo_width = 0;
    /**
     * Column ids that mergeWithHrefColumns appends to the list passed to addFields(ArrayList,...),
     * so those columns also become report fields.
     */
    private ArrayList hrefids = null;
    /**
     * Supplies widths, paddings, colors and cell expression text on the ResultSetMetaData path.
     * Both constructors make sure it is never null.
     */
    private DefaultReportCustomizer customizeObj=null;

  
    /**
     * This constructor leaves col_details null. The id-list overloads dereference col_details, so
     * it pairs with the ResultSetMetaData overloads and with addOrganization, which checks
     * col_details for null.
     */
    public SetupReportPage(DefaultReportCustomizer defaultReportCustomizationObj){
	jd = new JasperDesign();
	if(defaultReportCustomizationObj == null){
		customizeObj=new DefaultReportCustomizer();
	}else{
		customizeObj=defaultReportCustomizationObj;
	}
    } 

    /**
     * customizeObj is still null when this check runs, so this constructor always installs a
     * default customizer. The id-list methods resolve ids through the map given here.
     */
    public SetupReportPage(HashMap col_details) {
        jd = new JasperDesign();
	this.col_details = col_details;
	if(customizeObj == null){
		customizeObj=new DefaultReportCustomizer();
	}
    }

    /**
     * Null or blank patterns are ignored, so the day-level default stays in place.
     */
    public void setGroupDateFormat(String groupDateFormat) {
	if (groupDateFormat != null && !groupDateFormat.trim().equals("")) {
	    this.groupDateFormat= groupDateFormat;
	}
    }

    /**
     * Stores the flag directly: passing false turns on the 40-wide leading cell in headers and
     * details and in the width math. Call it before addFields so the page width includes that
     * cell.
     */
    public void removeEmptyColumn(boolean summaryDisabled) {
	this.summaryDisabled = summaryDisabled;
    }

    /**
     * Passing true makes addDetails(ArrayList) skip hyperlinks even for columns that have a URL.
     */
    public void displayHyperLink(boolean disableLink) {
	this.disableLink = disableLink;
    }

    /**
     * These ids are merged into the field list only by addFields(ArrayList,...), so set them
     * before that call.
     */
    public void setHREFColumns(ArrayList hrefids) {
	this.hrefids = hrefids;
    }

    public void setServerURL(String url) {
	serverUrl = url;
    }    

    /**
     * A null message is ignored and the built-in default remains. The other count, sum, average,
     * minimum, maximum, summary and total-records setters follow the same rule.
     */
    public void setCreatedOni18nMessage(String msg) {
	if (msg != null) {
	    this.createdOni18n = msg;
	}
    }

    public void setCounti18nMessage(String msg) {
	if (msg != null) {
	    this.counti18n = msg;
	}
    }

    public void setSumi18nMessage(String msg) {
	if (msg != null) {
	    this.sumi18n = msg;
	}
    }

    public void setAvgi18nMessage(String msg) {
	if (msg != null) {
	    this.avgi18n = msg;
	}
    }

    public void setMini18nMessage(String msg) {
	if (msg != null) {
	    this.mini18n = msg;
	}
    }

    public void setMaxi18nMessage(String msg) {
	if (msg != null) {
	    this.maxi18n = msg;
	}
    }

    public void setReportSummaryi18nMessage(String msg) {
	if (msg != null) {
	    this.reportSummaryi18n = msg;
	}
    }

    public void setTotalRecordsi18nMessage(String msg) {
	if (msg != null) {
	    this.totalRecordi18n = msg;
	}
    }

    /**
     * Unlike the message setters above, this one stores null, and null makes addNoDataBand use
     * ReportUtil's default message.
     */
    public void addNoDataMessage(String noDataMessage) {
	this.noDataMessage = noDataMessage;
    }

    /**
     * Does nothing unless addOrganization has already set a title band. It clones the title, so an
     * empty report still shows the heading, name and lines, and adds the message at y=145, just
     * under the title's closing line at y=124 or y=144.
     */
    private void addNoDataBand() {
        if (jd.getTitle() != null) {
	    JRDesignBand band = (JRDesignBand) jd.getTitle().clone();
	    JRDesignTextField textField = new JRDesignTextField();
	    textField.setX(1);
	    textField.setY(145);
	    // The message is centered across the printable column width minus one unit on each side.
	    textField.setWidth(column_width - 2);
	    textField.setHeight(20);
	    textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
	    textField.setStyle(boldStyle);
	    textField.setForecolor(new Color(102, 102, 102));
	    textField.setFontSize(14);
	    JRDesignExpression expression = new JRDesignExpression();
	    expression.setValueClass(String.class);
	    // The fallback is stored in the field, so later calls reuse the same text.
	    if (noDataMessage == null) {
		noDataMessage = ReportUtil.getInstance().getNoDataMessage();
	    }
	    expression.setText("\"" + noDataMessage  + "\"");
	    textField.setExpression(expression);
	    band.addElement(textField);
	    JRDesignExpression exp = new JRDesignExpression();
	    exp.setValueClass(Boolean.class);
	    // REPORT_COUNT is the built-in row counter, so this band prints only when the query
	    // returned no rows.
	    exp.setText("$V{REPORT_COUNT}.intValue() == 0 ? Boolean.TRUE : Boolean.FALSE");
	    band.setPrintWhenExpression(exp);
	    jd.setNoData(band);
	}
    }

    /**
     * Call this last: the no-data band copies whatever title exists at this moment.
     * NO_DATA_SECTION makes an empty result print that band.
     */
    public JasperDesign getDesign() throws Exception {
	addNoDataBand();
        jd.setWhenNoDataType(WhenNoDataTypeEnum.NO_DATA_SECTION);
	return jd;
    }
    
    /**
     * The text is escaped through ReportUtil because it is placed inside quoted literals in group,
     * detail and date expressions.
     */
    public void replaceNullValueAs(String defaultNullValue){
	this.defaultNullValue =ReportUtil.getInstance().escapeSpecialCharacters(defaultNullValue);
	}

    /**
     * Null or blank patterns are ignored, so the default pattern remains.
     */
    public void setDateFormat(String dformat) {
	if(dformat != null && !dformat.trim().equals("")) {
	    this.dformat = dformat;
        }
    }    

    /**
     * Call this before addFields. setMaxWidth reads these sizes to size the page, and the band
     * builders read them again later, so changing them in between leaves cells that no longer
     * match the page width.
     */
    public void setFieldSize(int stextfield_size,int textfield_size, int datefield_size, int timefield_size, int numberfield_size) {
	this.stextfield_size = stextfield_size;
	this.textfield_size = textfield_size;
	this.datefield_size = datefield_size;
	this.timefield_size = timefield_size;
	this.numberfield_size = numberfield_size;
    }

    /**
     * The indexes are 1-based, like ResultSetMetaData, and are stored as Integer values.
     */
    public void setDateColumnIndexes(Vector dateColIndex) {
	this.dateColIndex = dateColIndex;
    }

    public void setDateColumnFormat(Hashtable dateColformats) {
	this.dateColformats = dateColformats;
    }

    /**
     * Registers one report field per distinct column name, then runs the layout steps in the order
     * they depend on each other: widths, then page size from those widths, then styles, then
     * parameters. Call it once per instance, because a second call would declare the same
     * parameters again and JasperDesign rejects a duplicate parameter name with a JRException.
     */
    public void addFields(ResultSetMetaData rsm,ColumnData groupColumn, String locale) throws Exception{
	// The customizer receives the metadata first so that its getWidth and format hooks can consult
	// it.
	customizeObj.setResultSetMetaData(rsm);
	int count = rsm.getColumnCount();
	Vector v = new Vector(count);
	JRDesignField field = null;
	for (int i = 1; i <= count; i++) {
	    // A repeated column name, such as two ID columns from a join, gets only one field, since
	    // JasperDesign rejects a second field with the same name.
	    if (!v.contains(rsm.getColumnName(i))) {
		field = new JRDesignField();
                // Columns whose class is Clob, generic Object, Timestamp, sql Date or byte array
                // ("[B"), or whose type name is BLOB, are declared as String fields. The detail
                // expressions then handle them as text.
                if ("java.sql.Clob".equals(rsm.getColumnClassName(i)) || "BLOB".equals(rsm.getColumnTypeName(i)) ||"java.lang.Object".equals(rsm.getColumnClassName(i))) {
		    field.setValueClassName("java.lang.String");
		} else if ("java.sql.Timestamp".equals(rsm.getColumnClassName(i))  || "java.sql.Date".equals(rsm.getColumnClassName(i))) {
		    field.setValueClassName("java.lang.String");
		} else if ("[B".equals(rsm.getColumnClassName(i))) {
		    field.setValueClassName("java.lang.String");
		}else{
		    field.setValueClassName(rsm.getColumnClassName(i));
		}
		field.setName(rsm.getColumnName(i));
		jd.addField(field);
		v.add(rsm.getColumnName(i));
	    }
	}
	setMaxWidth(rsm,groupColumn); 
	// pageSetup reads max_width and column_width, so it must come after setMaxWidth.
	pageSetup(); 
        // Styles are created here, before any band builder refers to them.
        addStyle(locale); 
        addParameter(); 
    }

    /**
     * Appends each href id that is not already in cd and returns cd itself, so the caller's list
     * changes in place. A null cd works only when hrefids is also null; otherwise contains is
     * called on null.
     */
    private ArrayList mergeWithHrefColumns(ArrayList cd) {
	if (hrefids != null) {
	    int size = hrefids.size();
	    for (int i = 0; i < size; i++) {
		if (!cd.contains(hrefids.get(i))) {
		    cd.add(hrefids.get(i));
		}
	    }
	}
	return cd;
    }

    /**
     * Id-list variant of addFields: each id resolves through col_details to a ColumnData, and its
     * DATA_TYPE picks the field class. Ids with no entry produce no field. When the merged list is
     * empty, none of the width, page, style or parameter steps run, so those stay unset.
     */
    public void addFields(ArrayList cd, Long groupColumnId, String locale) throws Exception {
	ArrayList mcolids = mergeWithHrefColumns(cd);
	if (mcolids != null && mcolids.size() > 0) {
	    JRDesignField field = null;
	    ColumnData c = null;
	    String type = null;
	    for (int i = 0; i < mcolids.size(); i++) { 
		field = new JRDesignField();
		c = (ColumnData)col_details.get(mcolids.get(i));
		if (c != null) {
		    type = c.DATA_TYPE;
		    // Date and memory values are carried as Long and turned into text later by the detail
		    // and footer expressions. Dates use new java.util.Date(long) and memory uses
		    // ReportUtil.convert.
		    if ("java.util.Date".equals(type) || "javax.lang.Memory".equals(type)) {
			field.setValueClassName("java.lang.Long");
		    } else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type)||"java.lang.Object".equals(type)) {
			field.setValueClassName("java.lang.String");
		    } else if ("java.sql.Time".equals(type)) {
			field.setValueClassName("java.lang.Long");
		    } else if ("java.sql.Timestamp".equals(type)) {
			field.setValueClassName("java.lang.String");
		    } else {
			field.setValueClassName(type);
		    }
		    
		   
			// The module name comes from the current user's report properties, once per column. It
			// is used only for the ESTIMATEDEFFORT case below.
			Long userId = ServiceDeskUtil.getInstance().getUserId();
			String moduleName = ReportUtil.getInstance().getModuleName((Long)ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID"));
		       
		    // In the tasks module, an extra String field named "Estimated Effort Str" is declared.
		    // addDetails(ArrayList) prints that field instead of the time-formatted
		    // ESTIMATEDEFFORT value.
		    if (c.COLUMN_NAME.equals("ESTIMATEDEFFORT") && moduleName.equals("sdp.reports.tasks")) {
			JRDesignField estimatedEffortStr = new JRDesignField();
			estimatedEffortStr.setValueClassName("java.lang.String");
			estimatedEffortStr.setName("Estimated Effort Str");
			jd.addField(estimatedEffortStr);
		    }
		    // The field is named after the display name, so every $F{...} built later uses
		    // DISPLAY_NAME, and two columns with the same display name map to one field.
		    field.setName(c.DISPLAY_NAME);
	// A duplicate field name is printed and skipped instead of stopping the build.
	try{
			jd.addField(field);
			}catch(Exception e){
					e.printStackTrace();
			}
		}
		
	    }
	    // By this point cd also holds the merged href ids, and setMaxWidth removes groupColumnId
	    // from it.
	    setMaxWidth(cd,groupColumnId); 
	    pageSetup(); 
	    addStyle(locale); 
	    addParameter();
	}
    }

    /**
     * Walks the columns left to right as the band builders do: startX is where the current column
     * begins and width is its width, so after the loop startX+width is the full row width. Example
     * with the leading cell off and a String, a Date and an Integer column at default sizes: the
     * columns start at 0, 130 and 230, and the total is 290. The page width of 290+25 is below
     * 735, so the page becomes 735 wide with a 710 column, while detail rows stay 290 wide.
     */
    private void setMaxWidth(ArrayList cd,Long groupColumnId) throws Exception {
	int startX = 0;
	int startY = 20;
	int width = 0;
	int height = 15;
	logox = 0;
	// With the leading cell on, the first column starts at x=40 because startX adds this width
	// before the first column's own width is known.
	if (!summaryDisabled) {
	    width = 40;
	} else {
	    width = 0;
	}
	String type = null;
	ColumnData c = null;
	// Removes the first occurrence of the group column id from the caller's list, since its value
	// is shown in the group header bar and not in a detail cell.
	cd.remove(groupColumnId);
	int noof_columns = cd.size();
	for (int i = 0; i < noof_columns; i++) { 
	    c = (ColumnData)col_details.get(cd.get(i));
	    // Ids with no ColumnData do not move x, which matches the band builders, where such ids
	    // get no cell.
	    if (c != null) {
		type = c.DATA_TYPE;
		startX += width;
		if ("java.lang.String".equals(type)) {
		    width = stextfield_size;
		} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
		    width = textfield_size;
		} else if ("java.util.Date".equals(type)) {
		    width = datefield_size;
		} else if ("java.sql.Time".equals(type)) {
		    width = timefield_size;
		} else if ("java.sql.Timestamp".equals(type)) {
		    width = stextfield_size;
		} else {
		    width = numberfield_size;
		}
		// Example: a 130-wide first column makes logo_width 130, and it stops growing there; two
		// 60-wide columns bring it to exactly 120.
		if (logo_width < 120) {
		    logo_width += width;
		}
	    }
	}
	if(logo_width < 120) {
	    logo_width = 120;
	}
	// Wide example: eight String columns total 1040, so max_width is 1065 and column_width is
	// 1040. The page is always 25 wider than the column, which covers pageSetup's margins of 12
	// and 12 with one unit to spare.
	max_width = startX + width + 25;
	int orginal_width = startX + width;
	if(max_width < 735) {
	    max_width = 735;
	    column_width = 710;
	} else{
	    column_width = startX + width;
	}
	// details_column_width keeps the real row width even when the page is widened to 735. The
	// group header bars use this width.
	details_column_width = startX + width;
	for (int i = 0; i < noof_columns; i++) {
	    c = (ColumnData)col_details.get(cd.get(i));
	    if (c != null) {
		type = c.DATA_TYPE;
		if ("java.lang.String".equals(type)) {
		    width = stextfield_size;
		} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
		    width = textfield_size;
		} else if ("java.util.Date".equals(type)) {
		    width = datefield_size;
		} else if ("java.sql.Time".equals(type)) {
		    width = timefield_size;
		} else if ("java.sql.Timestamp".equals(type)) {
		    width = stextfield_size;
		} else {
		    width = numberfield_size;
		}
	    }
	}
    }

    /**
     * Same width walk, driven by the metadata: the group column's index is skipped, each width
     * comes from the customizer with the type default as its fallback, and a column of another
     * class that is listed in dateColIndex takes the date width.
     */
    private void setMaxWidth(ResultSetMetaData rsm,ColumnData groupColumn) throws Exception {
	int startX = 0;
	int startY = 20;
	int width = 0;
	int height = 15;
	if (!summaryDisabled) {
	    width = 40;
	} else {
	    width = 0;
	}
	String type = null;
	int count = rsm.getColumnCount();
	for (int i = 1; i <= count; i++) {
	    // COLUMN_INDEX is compared with the 1-based metadata index, so it must use the same
	    // numbering.
	    if (groupColumn == null || i != groupColumn.COLUMN_INDEX) {
		type = rsm.getColumnClassName(i);
		startX += width;
		if ("java.lang.String".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
		} else if ("java.math.BigDecimal".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
                } else if ("BLOB".equals(rsm.getColumnTypeName(i)) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),textfield_size);
		} else if ("java.util.Date".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),datefield_size);
		} else if ("java.sql.Time".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),timefield_size);
		} else if ("java.sql.Timestamp".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
		} else if (dateColIndex != null && dateColIndex.contains(new Integer(i))) {
		    width = datefield_size;
		} else {
		    width = numberfield_size;
		}
		if (logo_width < 120) {
		    logo_width += width;
		}
	    }
	}
	if(logo_width < 120) {
	    logo_width = 120;
	}
	max_width = startX + width + 25;
	int orginal_width = startX + width;
	if(max_width < 735) {
	    max_width = 735;
	    column_width = 710;
	} else{
	    column_width = startX + width;
	}
	details_column_width = startX + width;
	int graphx = 0;
	boolean graphx_value = false;
	for (int i = 1; i <= count; i++) {
	    type = rsm.getColumnClassName(i);
	    if ("java.lang.String".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
	    } else if ("java.math.BigDecimal".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
            } else if ("BLOB".equals(rsm.getColumnTypeName(i)) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),textfield_size);
	    } else if ("java.util.Date".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),datefield_size);
	    } else if ("java.sql.Time".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),timefield_size);
	    } else if ("java.sql.Timestamp".equals(type)) {
		width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
	    } else if (dateColIndex != null && dateColIndex.contains(new Integer(i))) {
		width =datefield_size;
	    } else {
		width = numberfield_size;
	    }
	
	    graphx += width;
	}
    }

    /**
     * Sets the page size from the widths computed by setMaxWidth. The height and margins are
     * fixed; only the page and column widths follow the columns.
     */
    private void pageSetup() throws Exception {
        jd.setName("CalvoDex Report Framework");
	jd.setPageHeight(842);
	jd.setColumnSpacing(0);
	jd.setLeftMargin(12);
	jd.setRightMargin(12);
	jd.setTopMargin(2);
	jd.setBottomMargin(2);
	jd.setPageWidth(max_width);
	jd.setColumnWidth(column_width);
    }

    /**
     * Creates the four named styles and registers them on the design. The locale chooses the PDF
     * font, encoding and embedding flag, which matter only for PDF export: Japanese, Chinese,
     * Polish, Korean and Turkish are hard-coded, and any other locale, including null, is read
     * from ReportUtil.applyOtherLanguageStyle.
     */
    private void addStyle(String locale) throws Exception {
	normalStyle = new JRDesignStyle();
	boldStyle = new JRDesignStyle();
	italicStyle = new JRDesignStyle();
	titleBoldStyle = new JRDesignStyle();
	if("ja".equals(locale)){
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
	} else if("zh".equals(locale)){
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
	}else if("pl".equals(locale)){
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
	}else if("ko".equals(locale)){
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
	}else if("tr".equals(locale)){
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
	else{
		// The map's values are cast directly: two Strings and a Boolean for the embedding flag,
		// read under ReportUtil's key constants.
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
	normalStyle.setName("Arial_Normal");
	// normalStyle is the design default, so elements without an explicit style use it.
	normalStyle.setDefault(true);
	normalStyle.setFontName( "Roboto,Arial,Helvetica,sans-serif" );
	normalStyle.setFontSize(10);
	jd.addStyle(normalStyle);
	// Bold 11 is used for headings, group bars and most footer values; italic is 10 point; and a
	// bold 14 title style is used for the organization name and the report title.
	boldStyle.setName("Arial_Bold");
	boldStyle.setFontName( "Roboto,Arial,Helvetica,sans-serif" );
	boldStyle.setFontSize(11);
	boldStyle.setBold(true);
	jd.addStyle(boldStyle);
	italicStyle.setName("Arial_Italic");
	italicStyle.setFontName( "Roboto,Arial,Helvetica,sans-serif" );
	italicStyle.setFontSize(10);
	italicStyle.setItalic(true);
	jd.addStyle(italicStyle);
	titleBoldStyle.setName("Arial_Bold_title");
	titleBoldStyle.setFontName("Roboto,Arial,Helvetica,sans-serif" );
	titleBoldStyle.setFontSize(14);
	titleBoldStyle.setBold(true);
	// Registering a second style with one of these names would throw, which is one more reason
	// addFields runs only once.
	jd.addStyle(titleBoldStyle);
    }

    /**
     * Declares graph, title and REMOVE_PAGE_FOOTER as String parameters, plus eighteen Long
     * from/to parameters for the date ranges. The title band reads $P{graph}, $P{title},
     * $P{fromdate} and $P{todate}, and a query passed to addQuery can refer to any of them by
     * name.
     */
    private void addParameter() throws Exception {
        JRDesignParameter parameter = new JRDesignParameter();
	parameter.setName("graph");
        parameter.setValueClass(String.class);
        jd.addParameter(parameter);
	parameter = new JRDesignParameter();
	parameter.setName("title");
        parameter.setValueClass(String.class);
        jd.addParameter(parameter);
	parameter = new JRDesignParameter();
        parameter.setName("REMOVE_PAGE_FOOTER");
        parameter.setValueClass(String.class);
        jd.addParameter(parameter);
	String[] qry_report_param = {"fromdate","todate","from_today","to_today","from_thisweek","to_thisweek","from_lastweek","to_lastweek","from_thismonth","to_thismonth","from_lastmonth","to_lastmonth",
	    "from_thisquarter","to_thisquarter","from_lastquarter","to_lastquarter","from_yesterday","to_yesterday"};
	int len = qry_report_param.length;
	for (int i = 0; i < len; i++){
	    parameter = new JRDesignParameter();
	    parameter.setName(qry_report_param[i]);
	    parameter.setValueClass(Long.class);
	    jd.addParameter(parameter);
	}
    }

    /**
     * The text is stored as given; JasperReports resolves any $P{...} references in it when the
     * report is filled.
     */
    public void addQuery(String qry) throws Exception {
        JRDesignQuery query = new JRDesignQuery();
	query.setText(qry);
	jd.setQuery(query);
    }

    /**
     * Adds a group over one result-set column on the metadata path. The group breaks whenever its
     * expression value changes, the header bar shows that value, and an optional footer shows
     * aggregates for sqlCols, whose entries here are ColumnData objects and not ids.
     */
    public void addGroupColumn(ColumnData cd,ArrayList sqlCols,ArrayList cnt,ArrayList sum,ArrayList avg,ArrayList min,ArrayList max) throws Exception {
	group = new JRDesignGroup();
	group.setName("By" + cd.DISPLAY_NAME);
	group.setMinHeightToStartNewPage(-1);
	// element is the field reference that every expression below builds on, so DISPLAY_NAME must
	// equal a declared field name.
	String element = "$F{" + cd.DISPLAY_NAME + "}";
	JRDesignExpression expression = new JRDesignExpression();
	// Date keys are formatted with groupDateFormat, so rows from the same day share one group even
	// when their times differ. A null or non-positive value gives defaultNullValue and is grouped
	// with the other empty values.
	if ("java.util.Date".equals(cd.DATA_TYPE)) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	}  else if ("java.sql.Timestamp".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString()");
	} else if (dateColIndex != null && dateColIndex.contains(new Integer(cd.COLUMN_INDEX))) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	} else {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "}");
	}
	group.setExpression(expression);
	JRDesignBand band = new JRDesignBand();
	band.setHeight(21);
	// A single bar as wide as details_column_width, white text on blue, that stretches downward
	// for long values.
	JRDesignTextField textField = new JRDesignTextField();
	textField.setStretchWithOverflow(true);
        textField.setBlankWhenNull(true);
	textField.setX(0);
	textField.setY(2);
	textField.setWidth(details_column_width);
	textField.setHeight(17);
	textField.setMode(ModeEnum.OPAQUE);
	textField.setBackcolor(new Color(90,129,172));
	textField.setForecolor(new Color(255,255,255));
	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	textField.setStyle(boldStyle);
	expression = new JRDesignExpression();
	if ("java.util.Date".equals(cd.DATA_TYPE)) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	} else if ("java.lang.String".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString().replaceAll(\"&lt;\", \"<\").replaceAll(\"&gt;\", \">\")");
	} else if ("javax.lang.Text".equals(cd.DATA_TYPE) || "java.sql.Clob".equals(cd.DATA_TYPE)|| "java.lang.Object".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString().replaceAll(\"&lt;\", \"<\").replaceAll(\"&gt;\", \">\")");
	}  else if ("java.sql.Timestamp".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString()");
	} else if (dateColIndex != null && dateColIndex.contains(new Integer(cd.COLUMN_INDEX))) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	} else {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText(element);
	}
	textField.setExpression(expression);
	band.addElement(textField);
	((JRDesignSection)group.getGroupHeaderSection()).addBand(band);
	
		// The footer band is added only when setGroupFooterData placed at least one row. Its
		// variables are declared immediately after, while the group field still refers to this
		// group, so they reset at each break of this group.
		if(cnt != null || sum != null || avg != null || min != null || max != null)
		{
			band = new JRDesignBand();
			if(setGroupFooterData(band,sqlCols,cnt,sum,avg,min,max, false))
			{
				((JRDesignSection)group.getGroupFooterSection()).addBand(band);
				setGroupVariables(cnt,sum,avg,min,max, false);
			}
		}

	// Reads groupPerPage from ReportUtil's settings; the text "true" makes each group start on a
	// new page.
	if(ReportUtil.getInstance().getReportSettingVariables().get("groupPerPage").toString().equals("true")){
	group.setStartNewPage(true);
	}
	jd.addGroup(group);
    }

    /**
     * Id-list counterpart of addGroupColumn: ch and the aggregate lists hold column ids that
     * resolve through col_details, and the footer is built only when needFooter is true.
     */
    public void addGroupDetails(ColumnData cd, ArrayList ch,ArrayList cnt,ArrayList sum,ArrayList avg,ArrayList min,ArrayList max, boolean needFooter) throws Exception {
	group = new JRDesignGroup();
	group.setName("By" + cd.DISPLAY_NAME);
	group.setMinHeightToStartNewPage(-1);
	String element = "$F{" + cd.DISPLAY_NAME + "}";
	JRDesignExpression expression = new JRDesignExpression();
	if ("java.util.Date".equals(cd.DATA_TYPE)) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	} else if ("javax.lang.Text".equals(cd.DATA_TYPE) || "java.sql.Clob".equals(cd.DATA_TYPE) || "java.lang.Object".equals(cd.DATA_TYPE) || "java.sql.Timestamp".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "}");
	} else if ("javax.lang.Memory".equals(cd.DATA_TYPE) || "java.sql.Time".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.Long");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "}");
	} else {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "}");
	}
	group.setExpression(expression);
	JRDesignBand band = new JRDesignBand();
	band.setHeight(21);
	JRDesignTextField textField = new JRDesignTextField();
	textField.setStretchWithOverflow(true);
        textField.setBlankWhenNull(true);
	textField.setX(0);
	textField.setY(2);
	textField.setWidth(details_column_width);
	textField.setHeight(17);
	textField.setMode(ModeEnum.OPAQUE);
	textField.setBackcolor(new Color(90,129,172));
	textField.setForecolor(new Color(255,255,255));
	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	textField.setStyle(boldStyle);
	expression = new JRDesignExpression();
	if ("java.util.Date".equals(cd.DATA_TYPE)) {
	    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + groupDateFormat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" 
		+ defaultNullValue + "\"");
	    expression.setValueClassName("java.lang.String");
	} else if ("java.lang.Boolean".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? new Boolean(false) : $F{" + cd.DISPLAY_NAME + "}");
	} else if ("java.lang.String".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString().replaceAll(\"&lt;\", \"<\").replaceAll(\"&gt;\", \">\")");
	} else if ("javax.lang.Text".equals(cd.DATA_TYPE) || "java.sql.Clob".equals(cd.DATA_TYPE)|| "java.lang.Object".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");
	} else if ("java.sql.Timestamp".equals(cd.DATA_TYPE)) {
	    expression.setValueClassName("java.lang.String");
	    expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + defaultNullValue + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}.toString()");
	} else {
	    expression.setValueClassName(cd.DATA_TYPE);
	    expression.setText("$F{" + cd.DISPLAY_NAME + "}");
	}
	textField.setExpression(expression);
	band.addElement(textField);
	((JRDesignSection)group.getGroupHeaderSection()).addBand(band);
		
		// needFooter lets a caller add a group without footer rows even when it passes aggregate
		// lists.
		if(needFooter &&(cnt != null || sum != null || avg != null || min != null || max != null))
		{
			band = new JRDesignBand();
			if(setGroupFooterData(band,ch,cnt,sum,avg,min,max,true))
			{
				((JRDesignSection)group.getGroupFooterSection()).addBand(band);
				setGroupVariables(cnt,sum,avg,min,max,true);
			}
		}
	if(ReportUtil.getInstance().getReportSettingVariables().get("groupPerPage").toString().equals("true")){
		group.setStartNewPage(true);
		}
	jd.addGroup(group);
    }

    /**
     * Lays out one row for each non-empty aggregate list, in the order count, sum, average,
     * minimum, maximum. Each row has a 40-wide label at x=0, and its values start at x=41. Returns
     * false, leaving the band empty, when every list is null or empty.
     */
    private boolean setGroupFooterData(JRDesignBand band,ArrayList ch,ArrayList cnt,ArrayList sum,ArrayList avg,ArrayList min,ArrayList max, boolean fromTabularReport) throws Exception {
	int summary_count = 0;
	if (cnt != null && cnt.size() > 0) {
	    summary_count++;
	}
	if (sum != null && sum.size() > 0) {
	    summary_count++;
	}
	if (min != null && min.size() > 0) {
	    summary_count++;
	}
	if (max != null && max.size() > 0) {
	    summary_count++;
	}
	if (avg != null && avg.size() > 0) {
	    summary_count++;
	}
	if (summary_count > 0) {
	    int startX = 41;
	    int startY = 8;
	    int width = 0;
	    int height = 15;
	    boolean reset = false;
	    // The height reserves 20 units per row plus 25; requesting count and sum gives 65.
	    band.setHeight(summary_count*20 + 25);
	    JRDesignStaticText staticText = new JRDesignStaticText();
	    if (cnt != null && cnt.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(counti18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		ColumnData c = null;
		String type = null;
		// x advances by every column's type width, whether or not that column is aggregated.
		// Example: with a String column then an Integer column and a sum on the Integer, the
		// String moves x from 41 to 171, and the sum cell is placed at 171 with width 60.
		for (int j = 0; j < ch.size(); j++) { 
		    if(fromTabularReport){
			c = (ColumnData)col_details.get(ch.get(j));
		    }else{
			c = (ColumnData)ch.get(j);
		    }
		    if (c != null) {
		    type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
			    // Long-text columns are reported as String, so their count cell gets a String
			    // value class.
			    width = textfield_size;
			    type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
			}
		    // Tabular lists hold Long ids, matched against COLUMN_ID. Otherwise the lists hold
		    // ColumnData, and isColumnExists matches them on COLUMN_INDEX.
		    if (cnt.contains(new Long(c.COLUMN_ID)) || (!fromTabularReport && isColumnExists(cnt,c.COLUMN_INDEX))) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setStyle(normalStyle);
			JRDesignExpression expression = new JRDesignExpression();
	           // The count cell's value class follows the column type, which is the class
	           // setGroupVariables gives group_<name>_cnt; time and memory counts are Long.
	           if("java.sql.Time".equals(type) || "javax.lang.Memory".equals(type )) {
			    expression.setValueClassName("java.lang.Long");
		    }else{
		        expression.setValueClassName(type);
			}
			// This name must match the one setGroupVariables declares, character for character, or
			// the report fails to compile.
			expression.setText("$V{group_" + c.DISPLAY_NAME + "_cnt}");
			textField.setExpression(expression);
			band.addElement(textField);
			reset = true;
		    }
		    startX += width;
		    }
		}
		// startY moves down 20 only after a row that placed at least one value, and x returns to
		// 41 for the next row.
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (sum != null && sum.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(sumi18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		ColumnData c = null;
		String type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    if(fromTabularReport){
			c = (ColumnData)col_details.get(ch.get(j));
		    }else{
			c = (ColumnData)ch.get(j);
		    }
		    if (c != null) {
		    type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
			    width = textfield_size;
			    type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
			}
		    if (sum.contains(new Long(c.COLUMN_ID)) || (!fromTabularReport && isColumnExists(sum,c.COLUMN_INDEX))) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setStyle(boldStyle);
			JRDesignExpression expression = new JRDesignExpression();
			// Sums are formatted by type: time through TimeFormat.format, memory through
			// ReportUtil.convert with "0 b" for null, Double to two decimals with
			// DoubleFormat.format(v,2,2), and any other type shows the variable as it is.
			if ("java.sql.Time".equals(type)) {
				   expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_" + c.DISPLAY_NAME + "_sum})");
				   expression.setValueClassName("java.lang.String");
					} else if ("javax.lang.Memory".equals(type)) {
					    expression.setValueClassName("java.lang.String");
					    expression.setText("$V{group_" + c.DISPLAY_NAME + "_sum}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_" + c.DISPLAY_NAME + "_sum}.longValue())"); 
			}else if ("java.lang.Double".equals(type)) {
			     expression.setValueClassName("java.lang.String");
			     expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_sum}" + "," + 2 + "," + 2 +")");
			} else {
				 expression.setText("$V{group_" + c.DISPLAY_NAME + "_sum}");
				 expression.setValueClassName(type);
				}
			textField.setExpression(expression);
			band.addElement(textField);
			reset = true;
		    }
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (avg != null && avg.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(avgi18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		ColumnData c = null;
		String type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    if(fromTabularReport){
			c = (ColumnData)col_details.get(ch.get(j));
		    }else{
			c = (ColumnData)ch.get(j);
		    }
		    if (c != null) {
		    type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
			    width = textfield_size;
			    type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
			}
		    if (avg.contains(new Long(c.COLUMN_ID)) || (!fromTabularReport && isColumnExists(avg,c.COLUMN_INDEX))) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setStyle(boldStyle);
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(type)) {
			    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_" + c.DISPLAY_NAME + "_avg})");
			    expression.setValueClassName("java.lang.String");
			} else if ("javax.lang.Memory".equals(type)) {
			    expression.setValueClassName("java.lang.String");
			    expression.setText("$V{group_" + c.DISPLAY_NAME + "_avg}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_" + c.DISPLAY_NAME + "_avg}.longValue())"); 
			} else if("java.lang.Double".equals(type)) {
			    expression.setValueClassName("java.lang.String");
			    expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_avg}" + "," + 2 + "," + 2 +")");
			} else if (!ReportUtil.getInstance().isReportAverageAsDoubleDisabled() && "java.lang.Long".equals(type)){
			    expression.setValueClassName("java.lang.Double");
                expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{group_" + c.DISPLAY_NAME + "_avg}" + "," + 2 + "," + 2 +")");
		   	} else {
			    expression.setValueClassName(type);
			    expression.setText("$V{group_" + c.DISPLAY_NAME + "_avg}");
			}
			textField.setExpression(expression);
			band.addElement(textField);
			reset = true;
		    }
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    // The minimum and maximum rows apply the sum row's formatting rules to group_<name>_min
	    // and group_<name>_max.
	    if (min != null && min.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(mini18n);
		band.addElement(staticText);
	
		JRDesignTextField textField = null;
		ColumnData c = null;
		String type = null;
	
		for (int j = 0; j < ch.size(); j++) { 
		    if(fromTabularReport){
			c = (ColumnData)col_details.get(ch.get(j));
		    }else{
			c = (ColumnData)ch.get(j);
		    }
		    if (c != null) {
		    type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
			    width = textfield_size;
			    type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
			}
		    if (min.contains(new Long(c.COLUMN_ID)) || (!fromTabularReport && isColumnExists(min,c.COLUMN_INDEX))) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);  
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setStyle(boldStyle);
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(type)) {
				expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_" + c.DISPLAY_NAME + "_min})");
				expression.setValueClassName("java.lang.String");
			} else if ("javax.lang.Memory".equals(type)) {
				expression.setValueClassName("java.lang.String");
				expression.setText("$V{group_" + c.DISPLAY_NAME + "_min}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_" +c.DISPLAY_NAME + "_min}.longValue())"); 
			} else if("java.lang.Double".equals(type)) {
				expression.setValueClassName("java.lang.String");
			    expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_min}" + "," + 2 + "," + 2 +")");
			} else {
			    expression.setText("$V{group_" + c.DISPLAY_NAME + "_min}");
			    expression.setValueClassName(type);
			}
			textField.setExpression(expression);
			band.addElement(textField);
			reset = true;
		    }
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (max != null && max.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(maxi18n);
		band.addElement(staticText);
	
		JRDesignTextField textField = null;
		ColumnData c = null;
		String type = null;
	
		for (int j = 0; j < ch.size(); j++) { 
		    if(fromTabularReport){
			c = (ColumnData)col_details.get(ch.get(j));
		    }else{
			c = (ColumnData)ch.get(j);
		    }
		    if (c != null) {
		    type = c.DATA_TYPE;
			if ("java.lang.String".equals(type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
			    width = textfield_size;
			    type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
			}
		    if (max.contains(new Long(c.COLUMN_ID)) || (!fromTabularReport && isColumnExists(max,c.COLUMN_INDEX))) {
			textField = new JRDesignTextField();
			textField.setBlankWhenNull(true);  
			textField.setX(startX);
			textField.setY(startY);
			textField.setWidth(width);
			textField.setHeight(height);
			textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			textField.setStyle(boldStyle);
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(type)) {
			    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{group_" + c.DISPLAY_NAME +"_max})");
			    expression.setValueClassName("java.lang.String");
			} else if ("javax.lang.Memory".equals(type)) {
			   expression.setValueClassName("java.lang.String");
			   expression.setText("$V{group_" + c.DISPLAY_NAME + "_max}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{group_"+ c.DISPLAY_NAME + "_max}.longValue())"); 
			} else if("java.lang.Double".equals(type)) {
			    expression.setValueClassName("java.lang.String");
			    expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{group_" + c.DISPLAY_NAME + "_max}" + "," + 2 + "," + 2 +")");
			} else {
				expression.setText("$V{group_" + c.DISPLAY_NAME + "_max}");
				expression.setValueClassName(type);
			}
			textField.setExpression(expression);
			band.addElement(textField);
			reset = true;
		    }
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
		return true;
	}
		return false;
    }

	/**
	 * Linear search by COLUMN_INDEX. A null list or no match returns false, and null entries are
	 * skipped.
	 */
	private boolean isColumnExists(ArrayList cols,int columnIndex)throws Exception{
		if(cols != null){
			ColumnData c = null;
			int size = cols.size();
			for(int i=0; i<size;i++){
				c = (ColumnData)cols.get(i);
				if(c != null && c.COLUMN_INDEX == columnIndex){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Declares one JasperReports variable for each aggregated column and kind, named
	 * group_<DISPLAY_NAME>_<cnt|sum|avg|min|max>, reset at the current group and fed from the
	 * column's field. The lists hold ids when fromTabularReport is true and ColumnData objects
	 * otherwise.
	 */
	private void setGroupVariables(ArrayList cnt, ArrayList sum, ArrayList avg, ArrayList min, ArrayList max, boolean fromTabularReport) throws Exception {
	ColumnData c = null;
	JRDesignVariable variable = null;
	String data_type = null;
	if (cnt != null) {
	    for (int i = 0; i < cnt.size(); i++) { 
			JRDesignExpression expression = new JRDesignExpression();
			if(fromTabularReport){
				c = (ColumnData)col_details.get(cnt.get(i));
			}else{
				c = (ColumnData)cnt.get(i);
			}
	    	if (c != null) {
		    	data_type = c.DATA_TYPE;
		    	if ("java.sql.Time".equals(data_type)) {
					data_type = "java.lang.Long";
					// Time values are cut to whole seconds before aggregating: for 61500 the long
					// division gives 61, Math.round leaves 61, and the result is 61000.
					expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
		    	} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
		    	} else if ("javax.lang.Memory".equals(data_type)) {
		    	expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.Long";
		    	} else {
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    	}
		    	variable = new JRDesignVariable();
		    	variable.setName("group_" + c.DISPLAY_NAME + "_cnt");
		    	variable.setValueClassName(data_type);
		    	variable.setResetType(ResetTypeEnum.GROUP);
		    	variable.setResetGroup(group);
		    	variable.setCalculation(CalculationEnum.COUNT);
		    	expression.setValueClassName(data_type);
		    	variable.setExpression(expression);  
				// JasperDesign throws JRException for a repeated variable name. The exception is
				// logged and the first declaration is kept, so a later group that aggregates a
				// column with the same name reads the variable reset at the earlier group.
				try {
					jd.addVariable(variable);
					} catch (JRException e) {
							logger.log(Level.INFO, "Caught duplicate variable exception");
					}
	    	}
	    }
	}
	if (sum != null) {
	    for (int i = 0; i < sum.size(); i++) { 
			if(fromTabularReport){
				c = (ColumnData)col_details.get(sum.get(i));
			}else{
				c = (ColumnData)sum.get(i);
			}
	   		 if (c != null) {
				data_type = c.DATA_TYPE;
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) { 
				    data_type = "java.lang.Long";
				    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
				} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
				    expression.setText("$F{" + c.DISPLAY_NAME + "}");
				    data_type = "java.lang.String";
		    		} else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    		} else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_sum");
				variable.setValueClassName(data_type);
				variable.setResetType(ResetTypeEnum.GROUP);
				variable.setResetGroup(group);
				variable.setCalculation(CalculationEnum.SUM);
				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				try {
					jd.addVariable(variable);
					} catch (JRException e) {
							logger.log(Level.INFO, "Caught duplicate variable exception");
					}
	    		}
		}
	}
	if (avg != null) {
	    for (int i = 0; i < avg.size(); i++) {
			if(fromTabularReport){
				c = (ColumnData)col_details.get(avg.get(i));
			}else{
				c = (ColumnData)avg.get(i);
			}
	    		if (c != null) {
				data_type = c.DATA_TYPE;
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) { 
				    data_type = "java.lang.Long";
				    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
				} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
				    expression.setText("$F{" + c.DISPLAY_NAME + "}");
				    data_type = "java.lang.String";
		    		} else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    		} else if (!ReportUtil.getInstance().isReportAverageAsDoubleDisabled() && "java.lang.Long".equals(data_type)) {
				    	expression.setText("new Double($F{" + c.DISPLAY_NAME + "}.doubleValue()" + ")");
					data_type = "java.lang.Double";
		    		}else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_avg");
				variable.setValueClassName(data_type);
				variable.setResetType(ResetTypeEnum.GROUP);
				variable.setResetGroup(group);
				variable.setCalculation(CalculationEnum.AVERAGE);
				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				try {
					jd.addVariable(variable);
				} catch (JRException e) {
							logger.log(Level.INFO, "Caught duplicate variable exception");
				}
	    		}
	    	}
		}
	if (min != null) {
	    for (int i = 0; i < min.size(); i++) { 
			if(fromTabularReport){
				c = (ColumnData)col_details.get(min.get(i));
			}else{
				c = (ColumnData)min.get(i);
			}
	    		if (c != null) {
				data_type = c.DATA_TYPE;
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) { 
				    data_type = "java.lang.Long";
				    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
				} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
				    expression.setText("$F{" + c.DISPLAY_NAME + "}");
				    data_type = "java.lang.String";
		    		} else if("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    		} else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_min");
				variable.setValueClassName(data_type);
				variable.setResetType(ResetTypeEnum.GROUP);
				variable.setResetGroup(group);
				variable.setCalculation(CalculationEnum.LOWEST);
				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				try {
					jd.addVariable(variable);
					} catch (JRException e) {
							logger.log(Level.INFO, "Caught duplicate variable exception");
					}
	    		}
		}
	}
	if (max != null) {
	    for (int i = 0; i < max.size(); i++) {
			if(fromTabularReport){
				c = (ColumnData)col_details.get(max.get(i));
			}else{
				c = (ColumnData)max.get(i);
			}
	   		if (c != null) {
				data_type = c.DATA_TYPE;
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) { 
				    data_type = "java.lang.Long";
				    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
		    		} else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
					data_type = "java.lang.String";
		    		} else if ("javax.lang.Memory".equals(data_type)) {
					data_type = "java.lang.Long";
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    		} else {
					expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
				variable = new JRDesignVariable();
				variable.setName("group_" + c.DISPLAY_NAME + "_max");
				variable.setValueClassName(data_type);
				variable.setResetType(ResetTypeEnum.GROUP);
				variable.setResetGroup(group);
				variable.setCalculation(CalculationEnum.HIGHEST);
				expression.setValueClassName(data_type);
				variable.setExpression(expression);
				try {
					jd.addVariable(variable);
					} catch (JRException e) {
							logger.log(Level.INFO, "Caught duplicate variable exception");
					}
			}
		}
	}
    }

    /**
     * Builds the whole-report summary band: a full-width heading with a line under it, then one
     * row per non-empty aggregate list, in the same order and with the same x walk as the group
     * footers, starting at y=28. It works on column ids through col_details and declares the
     * matching report_ variables at the end. When every list is empty, nothing is set.
     */
    public void addReportFooter(ArrayList ch, ArrayList cnt,ArrayList sum,ArrayList avg,ArrayList min,ArrayList max) throws Exception {
	int summary_count = 0;
	if(cnt != null && cnt.size() > 0) {
	    summary_count++;
	}
	if(sum != null && sum.size() > 0) {
	    summary_count++;
	}
	if(min != null && min.size() > 0) {
	    summary_count++;
	}
	if(max != null && max.size() > 0) {
	    summary_count++;
	}
	if(avg != null && avg.size() > 0) {
	    summary_count++;
	}
	if(summary_count > 0) {
	    int startX = 41;
	    int startY = 28;
	    int width = 0;
	    int height = 15;
	    boolean reset = false;
	    ColumnData c = null;
	    JRDesignBand band = new JRDesignBand();
	    // The height is 20 per row plus 45 for the heading; three requested kinds give 105.
	    band.setHeight(summary_count*20 + 45);
	    JRDesignLine line = new JRDesignLine();
	    line.setX(1);
	    line.setY(19);
	    line.setWidth(column_width);
	    line.setHeight(1);
	    band.addElement(line);
	    JRDesignStaticText staticText = new JRDesignStaticText();
	    staticText.setX(1);
	    staticText.setY(3);
	    staticText.setWidth(column_width);
	    staticText.setHeight(15);
	    staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	    staticText.setStyle(boldStyle);
	    staticText.setMode(ModeEnum.OPAQUE);
	    staticText.setText(reportSummaryi18n);
	    staticText.setBackcolor(new Color(222,226,246));
	    staticText.setForecolor(new Color(0,0,0));
	    band.addElement(staticText);
	    if (cnt != null && cnt.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(counti18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		String data_type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    c = (ColumnData)col_details.get(ch.get(j));
		    if(c != null) {
			data_type = c.DATA_TYPE;
			if ("java.lang.String".equals(data_type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
			    width = textfield_size;
			    data_type = "java.lang.String";
		    		} else if ("javax.lang.Memory".equals(data_type)) {
					width = numberfield_size;
		    		} else if ("java.util.Date".equals(data_type)) {
					width = datefield_size;
		    		} else if ("java.sql.Time".equals(data_type)) {
					width = timefield_size;
		    		} else {
					width = numberfield_size;
				}
		    	// Only COLUMN_ID is matched here, so every list passed to this method must hold
		    	// Long ids.
		    	if (cnt.contains(new Long(c.COLUMN_ID))) {
				textField = new JRDesignTextField();
				textField.setBlankWhenNull(true);  
				textField.setX(startX);
				textField.setY(startY);
				textField.setWidth(width);
				textField.setHeight(height);
				textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
				textField.setStyle(boldStyle);
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
				    expression.setValueClassName("java.lang.Long");
				} else if ("javax.lang.Memory".equals(data_type)) {
				   expression.setValueClassName("java.lang.Long");
				} else {
				   expression.setValueClassName(data_type);
				}
				expression.setText("$V{report_" + c.DISPLAY_NAME + "_cnt}");
				textField.setExpression(expression);
				band.addElement(textField);
				reset = true;
		    	}
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (sum != null && sum.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(sumi18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		String data_type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    c = (ColumnData)col_details.get(ch.get(j));
		    if(c != null) {
			data_type = c.DATA_TYPE;
			if ("java.lang.String".equals(data_type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			    width = textfield_size;
			    data_type = "java.lang.String";
		    		} else if ("javax.lang.Memory".equals(data_type)) {
					width = numberfield_size;
		    		} else if ("java.util.Date".equals(data_type)) {
					width = datefield_size;
		    		} else if ("java.sql.Time".equals(data_type)) {
					width = timefield_size;
		    		} else {
					width = numberfield_size;
				}
		    	if (sum.contains(new Long(c.COLUMN_ID))) {
				textField = new JRDesignTextField();
				textField.setBlankWhenNull(true);  
				textField.setX(startX);
				textField.setY(startY);
				textField.setWidth(width);
				textField.setHeight(height);
				textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
				textField.setStyle(boldStyle);
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
					expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_" + c.DISPLAY_NAME + "_sum})");
					expression.setValueClassName("java.lang.String");
				} else if ("javax.lang.Memory".equals(data_type)) {
					expression.setValueClassName("java.lang.String");
					expression.setText("$V{report_" + c.DISPLAY_NAME + "_sum}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_" + c.DISPLAY_NAME + "_sum}.longValue())"); 
			}else if("java.lang.Double".equals(data_type)) {
					expression.setValueClassName("java.lang.String");
					expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_sum}" + "," + 2 + "," + 2 +")");
				} else {
				    expression.setText("$V{report_" + c.DISPLAY_NAME + "_sum}");
				    expression.setValueClassName(data_type);
				}
				textField.setExpression(expression);
				band.addElement(textField);
				reset = true;
		    	}
		    startX += width;
		    }
		}
		if (reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (avg != null && avg.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(avgi18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		String data_type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    c = (ColumnData)col_details.get(ch.get(j));
		    if (c != null) {
			data_type = c.DATA_TYPE;
			if("java.lang.String".equals(data_type)) {
			    width = stextfield_size;
			} else if("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			    width = textfield_size;
			    data_type = "java.lang.String";
			} else if ("javax.lang.Memory".equals(data_type)) {
			    width = numberfield_size;
			} else if ("java.util.Date".equals(data_type)) {
			    width = datefield_size;
			} else if ("java.sql.Time".equals(data_type)) {
			    width = timefield_size;
			} else {
			    width = numberfield_size;
				}
		if (avg.contains(new Long(c.COLUMN_ID))) {
			    textField = new JRDesignTextField();
			    textField.setBlankWhenNull(true); 
			    textField.setX(startX);
			    textField.setY(startY);
			    textField.setWidth(width);
			    textField.setHeight(height);
			    textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
			    textField.setStyle(boldStyle);
			    JRDesignExpression expression = new JRDesignExpression();
			    if ("java.sql.Time".equals(data_type)) {
				expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_" + c.DISPLAY_NAME + "_avg})");
				expression.setValueClassName("java.lang.String");
			    } else if ("javax.lang.Memory".equals(data_type)) {
				expression.setValueClassName("java.lang.String");
				expression.setText("$V{report_" + c.DISPLAY_NAME + "_avg}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_" + c.DISPLAY_NAME + "_avg}.longValue())"); 
			} else if("java.lang.Double".equals(data_type)) {
				    expression.setValueClassName("java.lang.String");
					expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_avg}" + "," + 2 + "," + 2 +")");
			}else if (!ReportUtil.getInstance().isReportAverageAsDoubleDisabled() && "java.lang.Long".equals(data_type)) {
				    expression.setValueClassName("java.lang.Double");
				    expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.formatD($V{report_" + c.DISPLAY_NAME + "_avg}" + "," + 2 + "," + 2 +")");
		   	} else {
				    expression.setText("$V{report_" + c.DISPLAY_NAME + "_avg}");
				    expression.setValueClassName(data_type);
				}
			    textField.setExpression(expression);
			    band.addElement(textField);
			    reset = true;
			}
			startX += width;
		    }
		}
		if(reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if (min != null && min.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(mini18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		String data_type = null;
		for (int j = 0; j < ch.size(); j++) { 
		   c = (ColumnData)col_details.get(ch.get(j));
		    if(c != null) {
			data_type = c.DATA_TYPE;
			if("java.lang.String".equals(data_type)) {
			    width = stextfield_size;
			} else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			    width = textfield_size;
			    data_type = "java.lang.String";
		    		} else if("javax.lang.Memory".equals(data_type)) {
					width = numberfield_size;
		    		} else if ("java.util.Date".equals(data_type)) {
					width = datefield_size;
		    		} else if ("java.sql.Time".equals(data_type)) {
					width = timefield_size;
		    		} else {
					width = numberfield_size;
				}
		    if (min.contains(new Long(c.COLUMN_ID))) {
				textField = new JRDesignTextField();
				textField.setBlankWhenNull(true);  
				textField.setX(startX);
				textField.setY(startY);
				textField.setWidth(width);
				textField.setHeight(height);
				textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
				textField.setStyle(boldStyle);
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
				   expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_" + c.DISPLAY_NAME + "_min})");
				   expression.setValueClassName("java.lang.String");
				} else if ("javax.lang.Memory".equals(data_type)) {
				   expression.setValueClassName("java.lang.String");
				   expression.setText("$V{report_" + c.DISPLAY_NAME + "_min}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_" + c.DISPLAY_NAME + "_min}.longValue())"); 
			} else if("java.lang.Double".equals(data_type)) {
				expression.setValueClassName("java.lang.String");
				expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_min}" + "," + 2 + "," + 2 +")");
			} else {
				expression.setText("$V{report_" + c.DISPLAY_NAME + "_min}");
				expression.setValueClassName(data_type);
				}
			    textField.setExpression(expression);
			    band.addElement(textField);
			    reset = true;
			}
			startX += width;
		    }
		}
		if(reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    if(max != null && max.size() > 0) {
		staticText = new JRDesignStaticText();
		staticText.setX(0);
		staticText.setY(startY);
		staticText.setWidth(40);
		staticText.setHeight(15);
		staticText.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
		staticText.setStyle(boldStyle);
		staticText.setText(maxi18n);
		band.addElement(staticText);
		JRDesignTextField textField = null;
		String data_type = null;
		for (int j = 0; j < ch.size(); j++) { 
		    c = (ColumnData)col_details.get(ch.get(j));
		    if (c != null) {
			data_type = c.DATA_TYPE;
			if("java.lang.String".equals(data_type)) {
			    width = stextfield_size;
			}else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			    width = textfield_size;
			    data_type = "java.lang.String";
			} else if("javax.lang.Memory".equals(data_type)) {
					width = numberfield_size;
		    } else if ("java.util.Date".equals(data_type)) {
					width = datefield_size;
		    } else if ("java.sql.Time".equals(data_type)) {
					width = timefield_size;
		    } else {
					width = numberfield_size;
				}
			if(max.contains(new Long(c.COLUMN_ID))) {
				textField = new JRDesignTextField();
				textField.setBlankWhenNull(true);  
				textField.setX(startX);
				textField.setY(startY);
				textField.setWidth(width);
				textField.setHeight(height);
				textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
				textField.setStyle(boldStyle);
				JRDesignExpression expression = new JRDesignExpression();
				if ("java.sql.Time".equals(data_type)) {
				    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format($V{report_" + c.DISPLAY_NAME + "_max})");
				    expression.setValueClassName("java.lang.String");
				} else if ("javax.lang.Memory".equals(data_type)) {
				   expression.setValueClassName("java.lang.String");
				   expression.setText("$V{report_" + c.DISPLAY_NAME + "_max}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($V{report_" + c.DISPLAY_NAME + "_max}.longValue())"); 
			} else if("java.lang.Double".equals(data_type)) {
					expression.setValueClassName("java.lang.String");
					expression.setText("com.adventnet.servicedesk.reports.utils.DoubleFormat.format($V{report_" + c.DISPLAY_NAME + "_max}" + "," + 2 + "," + 2 +")");
				} else {
					expression.setValueClassName(data_type);
					expression.setText("$V{report_" + c.DISPLAY_NAME + "_max}");
				}
				textField.setExpression(expression);
				band.addElement(textField);
				reset = true;
			}
			startX += width;
		    }
		}
		if(reset) {
		    startY += 20;
		    startX = 41;
		    reset = false;
		}
	    }
	    // Replaces any earlier summary band, then setReportVariables declares the report_
	    // variables that these cells read.
	    jd.setSummary(band);
	    setReportVariables(cnt,sum,avg,min,max);
	}
    }

    private String parseHeader(String header) {
	try {
	    String tmp = header.toUpperCase();
	    if(header.equals(tmp)) {
		String[] sur_head = tmp.split(" ");
		if(sur_head != null) {
		    int len = sur_head.length;
		    tmp = "";
		    for (int i = 0; i < len; i++) {
			tmp += sur_head[i].substring(0,1).toUpperCase() + sur_head[i].substring(1,sur_head[i].length()).toLowerCase();
		    }
		    header = tmp;
		}
	    }
	}catch(Exception e){
	    e.printStackTrace();
	}
	return header;
    }

    /**
     * Turns text into a quoted Java string literal for use as an expression. It escapes backslash,
     * double quote, newline, carriage return and tab, and writes any other control character as a
     * three-digit octal escape. Example: the text a"b becomes "a\"b" including the outer quotes,
     * and character 1 becomes \001. A null value becomes the literal "null" through
     * String.valueOf.
     */
    private String toJavaStringLiteral(String value) {
	String text = String.valueOf(value);
	StringBuilder sb = new StringBuilder(text.length() + 2);
	sb.append('"');
	for (int i = 0; i < text.length(); i++) {
	    char ch = text.charAt(i);
	    switch (ch) {
		case '\\': sb.append("\\\\"); break;
		case '"': sb.append("\\\""); break;
		case '\n': sb.append("\\n"); break;
		case '\r': sb.append("\\r"); break;
		case '\t': sb.append("\\t"); break;
		default:
		    if (ch < 0x20) {
			sb.append(String.format("\\%03o", (int) ch));
		    } else {
			sb.append(ch);
		    }
	    }
	}
	sb.append('"');
	return sb.toString();
    }

    /**
     * Column heading row for the metadata path: one bold cell per column except the group column,
     * placed with a width walk like setMaxWidth(ResultSetMetaData) so that headings sit above
     * their detail cells. The heading text is the column name, and paddings and background color
     * come from the customizer.
     */
    public void addPageHeader(ResultSetMetaData rsm,ColumnData groupColumn, boolean needPageHeader) throws Exception{
	byte border = 1;
	int startX = 0;
	int startY = 1;
	int width = 0;
	int height = 0;
	startX += width;
	if (!summaryDisabled) {
	    width = 40;
	} else {
	    width = 0;
	}
	JRDesignBand band = new JRDesignBand();
	band.setHeight(2);
	JRDesignTextField textField = null;
	JRDesignExpression expression = null;
	if (!summaryDisabled) {
	    textField = new JRDesignTextField();
	    textField.setStretchWithOverflow(true);
	    // Cells float and stretch relative to the band height, so when one heading wraps, every
	    // heading in the row grows with it.
	    textField.setPositionType(PositionTypeEnum.FLOAT);
	    textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
	    textField.getLineBox().setTopPadding(2);
	    textField.getLineBox().setBottomPadding(2);
	    textField.getLineBox().getBottomPen().setLineWidth(border);
	    textField.getLineBox().getRightPen().setLineWidth(border);
	    textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
	    textField.setBlankWhenNull(true);  
	    textField.setX(startX);
	    textField.setY(startY);
	    textField.setWidth(width);
	    textField.setHeight(height);
	    textField.setStyle(boldStyle);
	    textField.setMode(ModeEnum.OPAQUE);
	    textField.setBackcolor(new Color(255,255,255));
	    textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
	    textField.setBackcolor(new Color(213,222,238));
	    textField.setForecolor(new Color(0,0,0));
	    textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
	    expression = new JRDesignExpression();
	    expression.setValueClassName("java.lang.String");
	    // The leading cell holds a single space.
	    expression.setText("\" \"");
	    textField.setExpression(expression);
	    band.addElement(textField);
	}
	int count = rsm.getColumnCount();
	String type = null;
	for (int i = 1; i <= count; i++) {
	    if (groupColumn == null || i != groupColumn.COLUMN_INDEX) {
		HorizontalAlignEnum alignment = HorizontalAlignEnum.LEFT;
		type = rsm.getColumnClassName(i);
		startX += width;
		if ("java.lang.String".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
		} else if ("java.math.BigDecimal".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
                } else if ("java.sql.Clob".equals(type) || "BLOB".equals(rsm.getColumnTypeName(i)) || "java.lang.Object".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),textfield_size);
		} else if ("java.sql.Timestamp".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
		} else if ("java.util.Date".equals(type)) {
		    alignment = HorizontalAlignEnum.LEFT;
		    width = customizeObj.getWidth(rsm.getColumnName(i),datefield_size);
		} else if ("java.lang.Boolean".equals(type)) {
		    width = numberfield_size;
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.sql.Time".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),timefield_size);
		    alignment = HorizontalAlignEnum.RIGHT;
		} else {
		    if(dateColIndex != null && dateColIndex.contains(new Integer(i))){
			width = datefield_size;
		    }
		    else{
			width = numberfield_size;
		    }
		    alignment = HorizontalAlignEnum.RIGHT;
		}	    
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
		textField.getLineBox().setTopPadding(customizeObj.getTopPadding());
		textField.getLineBox().setBottomPadding(customizeObj.getBottomPadding());
		textField.getLineBox().getBottomPen().setLineWidth(border);
		textField.getLineBox().getRightPen().setLineWidth(border);
		textField.getLineBox().setLeftPadding(customizeObj.getLeftPadding());
		textField.getLineBox().setRightPadding(customizeObj.getRightPadding());
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
		textField.setBlankWhenNull(true);  
		textField.setX(startX);
		textField.setY(startY);
		textField.setWidth(width);
		textField.setHeight(height);
		textField.setStyle(boldStyle);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setHorizontalAlignment(alignment);
		textField.setBackcolor(customizeObj.getColumnBackgroundColor());
		textField.setForecolor(new Color(0,0,0));
		textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// The name goes through toJavaStringLiteral because the expression is compiled as Java,
		// and a name containing a quote or backslash would otherwise break compilation.
		expression.setText(toJavaStringLiteral(rsm.getColumnName(i)));
		textField.setExpression(expression);
		band.addElement(textField);
	    }
	}
	jd.setPageHeader(band);
    }   

    /**
     * Id-list heading row: display names resolve through col_details, paddings are fixed at 2, and
     * the background is a fixed light blue. Ids missing from col_details get no cell and do not
     * move x.
     */
    public void addPageHeader(ArrayList ch,boolean needPageHeader) throws Exception{
	byte border = 1;
	int startX = 0;
	int startY = 1;
	int width = 0;
	int height = 0;
	startX += width;
	if(!summaryDisabled) {
	   width = 40;
	} else{
	    width = 0;
	}
	JRDesignBand band = new JRDesignBand();
	band.setHeight(5);
	JRDesignTextField textField = null;
	JRDesignExpression expression = null;
	if (!summaryDisabled) {
	    textField = new JRDesignTextField();
	    textField.setStretchWithOverflow(true); 
	    textField.setPositionType(PositionTypeEnum.FLOAT);
	    textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
	    textField.getLineBox().setTopPadding(2);
	    textField.getLineBox().setBottomPadding(2);
	    textField.getLineBox().getBottomPen().setLineWidth(border);
	    textField.getLineBox().getRightPen().setLineWidth(border);
	    textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);   
	    textField.setBlankWhenNull(true);  
	    textField.setX(startX);
	    textField.setY(startY);
	    textField.setWidth(width);
	    textField.setHeight(height);
	    textField.setStyle(boldStyle);
	    textField.setMode(ModeEnum.OPAQUE);
	    textField.setBackcolor(new Color(255,255,255));
	    textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
	    textField.setBackcolor(new Color(213,222,238));
	    textField.setForecolor(new Color(0,0,0));
	    textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
	    expression = new JRDesignExpression();
	    expression.setValueClassName("java.lang.String");
	    expression.setText("\" \"");
	    textField.setExpression(expression);
	    band.addElement(textField);
	}
	ColumnData c = null;
	for (int i = 0; i < ch.size(); i++) {
	    HorizontalAlignEnum alignment = HorizontalAlignEnum.LEFT;
	    c = (ColumnData)col_details.get(ch.get(i));
	    if (c != null) {
		startX += width;
		if ("java.lang.String".equals(c.DATA_TYPE) || "java.sql.Timestamp".equals(c.DATA_TYPE)) {
		    width = stextfield_size;
		} else if ("javax.lang.Text".equals(c.DATA_TYPE) || "java.sql.Clob".equals(c.DATA_TYPE) ||"java.lang.Object".equals(c.DATA_TYPE)) {
		    width = textfield_size;
		} else if ("java.util.Date".equals(c.DATA_TYPE)) {
		    width = datefield_size;
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.sql.Time".equals(c.DATA_TYPE)) {
		    width = timefield_size;
		    alignment = HorizontalAlignEnum.RIGHT;
		}else if ("java.lang.Boolean".equals(c.DATA_TYPE)) {
		    width = numberfield_size;
		    alignment = HorizontalAlignEnum.LEFT;
		} else {
		    alignment = HorizontalAlignEnum.RIGHT;
		    width = numberfield_size;
		}
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);  
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
		textField.getLineBox().setTopPadding(2);
		textField.getLineBox().setBottomPadding(2);
		textField.getLineBox().getBottomPen().setLineWidth(border);
		textField.getLineBox().getRightPen().setLineWidth(border);
		textField.getLineBox().setLeftPadding(2);
		textField.getLineBox().setRightPadding(2);
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);   
		textField.setBlankWhenNull(true);  
		textField.setX(startX);
		textField.setY(startY);
		textField.setWidth(width);
		textField.setHeight(height);
		textField.setStyle(boldStyle);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(255,255,255));
		textField.setHorizontalAlignment(alignment);
		textField.setBackcolor(new Color(213,222,238));
		textField.setForecolor(new Color(0,0,0));
		textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// Display names may contain &lt; and &gt; entities, which are turned back into angle
		// brackets before quoting.
		expression.setText(toJavaStringLiteral(c.DISPLAY_NAME.replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
		textField.setExpression(expression);
		band.addElement(textField);
	    }
	}
	jd.setPageHeader(band);
    }

    /**
     * Same type mapping as setGroupVariables, but with report_ names and no reset type, so each
     * value accumulates over the whole report. Every list must hold ids that col_details resolves.
     */
    private void setReportVariables(ArrayList cnt,ArrayList sum,ArrayList avg,ArrayList min,ArrayList max) throws Exception{
	JRDesignVariable variable = null;
	ColumnData c = null;
	String data_type = null;
	if (cnt != null) {
	    for (int i = 0; i < cnt.size(); i++) { 
		c = (ColumnData)col_details.get(cnt.get(i));
		if (c != null) {
		    data_type = c.DATA_TYPE;
		    JRDesignExpression expression = new JRDesignExpression();
		    if ("java.sql.Time".equals(data_type)) {
			data_type = "java.lang.Long";
			expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
		    } else if ("javax.lang.Text".equals(data_type)  || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			data_type = "java.lang.String";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    } else if ("javax.lang.Memory".equals(data_type)) {
			data_type = "java.lang.Long";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    } else {
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
		    }
		    variable = new JRDesignVariable();
		    variable.setName("report_" + c.DISPLAY_NAME + "_cnt");
		    variable.setValueClassName(data_type);
		    variable.setCalculation(CalculationEnum.COUNT);
		    expression.setValueClassName(data_type);
		    variable.setExpression(expression);
		    try {
				jd.addVariable(variable);
		    } catch (JRException e) {
				logger.log(Level.INFO, "Caught duplicate variable exception");
				}
		}
	    }
	}
	if (sum != null) {
	    for (int i = 0; i < sum.size(); i++) { 
		    c = (ColumnData)col_details.get(sum.get(i));
		if (c != null) {
			data_type = c.DATA_TYPE;
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
			} else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
			data_type = "java.lang.String";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else if ("javax.lang.Memory".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("$F{" + c.DISPLAY_NAME + "}");
			    } else {
				expression.setText("$F{" + c.DISPLAY_NAME + "}");
			}
		    variable = new JRDesignVariable();
		    variable.setName("report_" + c.DISPLAY_NAME + "_sum");
		    variable.setValueClassName(data_type);
		    variable.setCalculation(CalculationEnum.SUM);
		    expression.setValueClassName(data_type);
		    variable.setExpression(expression);
		    try {
				jd.addVariable(variable);
		    } catch (JRException e) {
				logger.log(Level.INFO, "Caught duplicate variable exception");
				}
		}
	    }
	}
	if (avg != null) {
	    for (int i = 0; i < avg.size(); i++) {
		    c = (ColumnData)col_details.get(avg.get(i));
		    if (c != null) {
			data_type = c.DATA_TYPE;
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
			} else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
			data_type = "java.lang.String";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else if ("javax.lang.Memory".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else if (!ReportUtil.getInstance().isReportAverageAsDoubleDisabled() && "java.lang.Long".equals(data_type)) {
				    expression.setText("new Double($F{" + c.DISPLAY_NAME + "}.doubleValue()" + ")");
					data_type = "java.lang.Double";
		    } else {
				expression.setText("$F{" + c.DISPLAY_NAME + "}");
				}
		    variable = new JRDesignVariable();
		    variable.setName("report_" + c.DISPLAY_NAME + "_avg");
		    variable.setValueClassName(data_type);
		    variable.setCalculation(CalculationEnum.AVERAGE);
		    expression.setValueClassName(data_type);
		    variable.setExpression(expression);
		    try {
				jd.addVariable(variable);
		    } catch (JRException e) {
				logger.log(Level.INFO, "Caught duplicate variable exception");
				}
		}
	    }
	}
	if (min != null) {
	    for (int i = 0; i < min.size(); i++) { 
		    c = (ColumnData)col_details.get(min.get(i));
		if (c != null) {
			data_type = c.DATA_TYPE;
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
			} else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type) || "java.lang.Object".equals(data_type)) {
			data_type = "java.lang.String";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else if ("javax.lang.Memory".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else {
				expression.setText("$F{" + c.DISPLAY_NAME + "}");
			}
		    variable = new JRDesignVariable();
		    variable.setName("report_" + c.DISPLAY_NAME + "_min");
		    variable.setValueClassName(data_type);
		    variable.setCalculation(CalculationEnum.LOWEST);
		    expression.setValueClassName(data_type);
		    variable.setExpression(expression);
		    try {
				jd.addVariable(variable);
		    } catch (JRException e) {
				logger.log(Level.INFO, "Caught duplicate variable exception");
				}
		}
	    }
	}
	if (max != null) {
	    for (int i = 0; i < max.size(); i++) { 
		   c = (ColumnData)col_details.get(max.get(i));
		if (c != null) {
			data_type = c.DATA_TYPE;
			JRDesignExpression expression = new JRDesignExpression();
			if ("java.sql.Time".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("new Long(Math.round($F{" + c.DISPLAY_NAME + "}.longValue()/1000l) * 1000l)");
			} else if ("javax.lang.Text".equals(data_type) || "java.sql.Clob".equals(data_type)|| "java.lang.Object".equals(data_type)) {
			data_type = "java.lang.String";
			expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else if ("javax.lang.Memory".equals(data_type)) {
			    data_type = "java.lang.Long";
			    expression.setText("$F{" + c.DISPLAY_NAME + "}");
			} else {
				expression.setText("$F{" + c.DISPLAY_NAME + "}");
			}
		    variable = new JRDesignVariable();
		    variable.setName("report_" + c.DISPLAY_NAME + "_max");
		    variable.setValueClassName(data_type);
		    variable.setCalculation(CalculationEnum.HIGHEST);
		    expression.setValueClassName(data_type);
		    variable.setExpression(expression);
		    try {
				jd.addVariable(variable);
		    } catch (JRException e) {
				logger.log(Level.INFO, "Caught duplicate variable exception");
				}
		}
	    }
	}
    }

    /**
     * A file path; addOrganization draws the logo only when a file exists at that path when it
     * runs.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The id must be a key in col_details for the title's date-range line to appear.
     */
    public void setDateFilterColumn(Long dateColumn) {
        this.dateColumn = dateColumn;
    }

    /**
     * Builds the title band: an optional chart, the logo, the organization name, the report title,
     * the generation info with the creation time, the total record count, an optional date range
     * and two rule lines. It reads column_width and logo_width, so it must follow addFields.
     */
    public void addOrganization(String orgname,String generationInfo,boolean attachGraph) throws Exception {
	JRDesignBand band = new JRDesignBand();
	if (attachGraph) {
	    // A taller band reserves room for the chart below the text lines; otherwise the band is
	    // 175 high.
	    band.setHeight(570);
	    JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
	    // The chart spans from column_width/2 - 300 to column_width for an even width: with 710 it
	    // runs from x=55, 655 wide, ending at 710.
	    jimage.setX(column_width/2 - 300);
	    jimage.setY(153);
	    jimage.setWidth((column_width/2 + 300));
	    jimage.setHeight(400);
	    jimage.setStretchType(StretchTypeEnum.RELATIVE_TO_TALLEST_OBJECT);
	    JRDesignExpression expression = new JRDesignExpression();
	    expression.setValueClass(String.class);
	    expression.setText("$P{graph}");
	    jimage.setExpression(expression);
	    JRDesignExpression expression1 = new JRDesignExpression();
	    expression1.setValueClass(Boolean.class);
	    // The image prints only when the graph parameter is given a value.
	    expression1.setText( "$P{graph} != null ? Boolean.TRUE : Boolean.FALSE");
	    jimage.setPrintWhenExpression(expression1);
	    band.addElement(jimage);
	} else {
	    band.setHeight(175);
	}
	JRDesignExpression expression = new JRDesignExpression();
	// The existence check runs on the machine that builds the design, and the path is escaped
	// because it becomes a quoted literal.
	if (logo != null && new File(logo).exists()) {
	    try {
		JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
		jimage.setX(logox);
		jimage.setY(11);
		jimage.setWidth(logo_width);
		jimage.setHeight(40);
		jimage.setStretchType(StretchTypeEnum.RELATIVE_TO_TALLEST_OBJECT);
		expression.setValueClass(String.class);
		expression.setText("\"" + ReportUtil.escapeBackslash(logo) + "\"");
		jimage.setExpression(expression);
		band.addElement(jimage);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	JRDesignTextField textField = new JRDesignTextField();
	textField.setBlankWhenNull(true);  
	// The name fills the space to the right of the logo, is right-aligned, and is escaped because
	// it sits inside a quoted literal.
	textField.setX(logo_width);
	textField.setY(11);
	textField.setWidth(column_width - logo_width);
	textField.setHeight(50);
	textField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
	textField.setStyle(titleBoldStyle);
	expression = new JRDesignExpression();
	expression.setValueClass(String.class);
	expression.setText("\"" + ReportUtil.getInstance().escapeSpecialCharacters(orgname) + "\"");
	textField.setExpression(expression);
	band.addElement(textField);
	JRDesignLine line = new JRDesignLine();
	line.setX(0);
	line.setY(66);
	line.setWidth(column_width);
	line.setHeight(1);	
	line.setMode(ModeEnum.OPAQUE);
	line.setForecolor(new Color(115,157,213));
	band.addElement(line);
	int centerx = column_width/2;
	textField = new JRDesignTextField();
	textField.setBlankWhenNull(true); 
	textField.setX(0);
	textField.setY(68);
	textField.setWidth(column_width);
	textField.setHeight(20);
	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	textField.setMode(ModeEnum.OPAQUE);
	textField.setForecolor(new Color(41,89,148));
	textField.setStyle(titleBoldStyle);
	expression = new JRDesignExpression();
	expression.setValueClass(String.class);
	expression.setText("$P{title}");
	textField.setExpression(expression);
	band.addElement(textField);
	textField = new JRDesignTextField();
	textField.setBlankWhenNull(true); 
	textField.setX(0);
	textField.setY(90);
	textField.setWidth(column_width);
	textField.setHeight(15);
	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	textField.setStyle(normalStyle);
	expression = new JRDesignExpression();
	expression.setValueClass(String.class);
	// The creation time is taken when the report is filled, because the expression calls new
	// Date() at evaluation and formats it with dformat.
	expression.setText("\"" + ReportUtil.getInstance().escapeSpecialCharacters(generationInfo) +
                           "  \" + " +
                           "\"" + createdOni18n + " : \"" + 
                           " + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat((new java.util.Date()).getTime(),\"" + dformat + "\")");
	textField.setExpression(expression);
	band.addElement(textField);
	textField = new JRDesignTextField();
	textField.setBlankWhenNull(true); 
	// Evaluated at report end, so $V{REPORT_COUNT} holds the final row count and not the count at
	// the time the title printed.
	textField.setEvaluationTime(EvaluationTimeEnum.REPORT);
	textField.setX(0);
	textField.setY(107);
	textField.setWidth(column_width);
	textField.setHeight(15);
	textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	textField.setStyle(normalStyle);
	textField.setForecolor(new Color(0,0,0));
	expression = new JRDesignExpression();
	expression.setValueClass(String.class);
	expression.setText("\"" + totalRecordi18n + " : \" + $V{REPORT_COUNT}");
	textField.setExpression(expression);
	band.addElement(textField);
	ColumnData date_col = null;
	if(col_details != null) {
	    // dateColumn is looked up as a Long key, and only a matching entry adds the range line.
	    date_col = (ColumnData)col_details.get(dateColumn);
	}
	if (date_col != null) {
	    textField = new JRDesignTextField();
	    textField.setBlankWhenNull(true); 
	    textField.setEvaluationTime(EvaluationTimeEnum.REPORT);
	    textField.setX(0);
	    textField.setY(124);
	    textField.setWidth(column_width);
	    textField.setHeight(15);
	    textField.setHorizontalAlignment(HorizontalAlignEnum.LEFT);
	    textField.setStyle(normalStyle);
	    textField.setForecolor(new Color(0,0,0));
	    expression = new JRDesignExpression();
	    expression.setValueClass(String.class);
	    // fromdate and todate must both be supplied at fill time, because the expression calls
	    // longValue on them.
	    expression.setText("\"" + date_col.DISPLAY_NAME + " : From \" + " + 
			       "new SimpleDateFormat(\"" + dformat + "\", Locale.US).format(new Date($P{fromdate}.longValue()))" + " + \" To \" + " + 
			       "new SimpleDateFormat(\"" + dformat + "\", Locale.US).format(new Date($P{todate}.longValue()))");
	    textField.setExpression(expression);
	    band.addElement(textField);
	}
	line = new JRDesignLine();
	line.setX(0);
	// The closing line moves down 20 when the range line is present; the no-data message at y=145
	// sits just below either position.
	if (date_col == null) {
	    line.setY(124);
	} else {
	    line.setY(144);
	}
	line.setWidth(column_width);
	line.setHeight(1);	
	line.setMode(ModeEnum.OPAQUE);
	line.setForecolor(new Color(115,157,213));
	band.addElement(line);
	jd.setTitle(band);
    }

    /**
     * Builds the detail row for the id-list path: one cell per id that col_details resolves, with
     * expression text chosen by DATA_TYPE and, for some columns, by column name, using the same x
     * walk as the heading row. A null cd adds no band.
     */
    public void addDetails(ArrayList cd) throws Exception {
	byte border = 1;
	if (cd == null) {
	    return;
	}
	JRDesignBand band = new JRDesignBand();
	band.setHeight(3);
	int startX = 0;
	int startY = 1;
	int width = 0;
	int height = 0;
	startX += width;
	if (!summaryDisabled) {
	    width = 40;
	} else {
	    width = 0;
	}
	JRDesignTextField textField = null;
	JRDesignExpression expression = null;
	if (!summaryDisabled) {
	    textField = new JRDesignTextField();
	    textField.setBlankWhenNull(true); 
	    textField.setStretchWithOverflow(true);
	    textField.setPositionType(PositionTypeEnum.FLOAT);
	    textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
	    textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
	    textField.getLineBox().setTopPadding(2);
	    textField.getLineBox().setBottomPadding(2);
	    textField.getLineBox().getRightPen().setLineWidth(border);
	    textField.setX(startX);
	    textField.setY(startY);
	    textField.setWidth(width);
	    textField.setHeight(height);
	    textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
	    textField.setStyle(normalStyle);
	    textField.setMode(ModeEnum.OPAQUE);
	    textField.setBackcolor(new Color(238,238,238));
	    textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
	    expression = new JRDesignExpression();
	    expression.setValueClass(String.class);
	    expression.setText("\" \"");
	    textField.setExpression(expression);
	    band.addElement(textField);
	}
	String element = null;
	String type = null;
	ColumnData c = null;
	HorizontalAlignEnum alignment = HorizontalAlignEnum.RIGHT;
	for (int i = 0; i < cd.size(); i++) {
		// Left alignment is the default for each column; the numeric and time branches switch it
		// to right.
		alignment=HorizontalAlignEnum.LEFT;
	    c = (ColumnData)col_details.get(cd.get(i));
	    if (c != null) {
		String columnName=c.COLUMN_NAME;
		String submoduleID=c.SMID;
		expression = new JRDesignExpression();
		startX += width;
		element = "$F{" + c.DISPLAY_NAME + "}";
		type = c.DATA_TYPE;
		// ReportUtil decides per column and submodule whether a string holds text-area content.
		ReportUtil rUtil=ReportUtil.getInstance();
		if ("java.lang.Integer".equals(type)) {
		    width = numberfield_size;
			expression.setText(element + " == null ? new Integer(0) : " + element);           
			alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.lang.Long".equals(type)) {
		    width = numberfield_size;
		    alignment = HorizontalAlignEnum.RIGHT;
		    // For PURCHASED, TOTALSITELICENSES and CALCOUNT, the value -1 prints "Unlimited" and
		    // any other value prints its digits, so the cell becomes a String.
		    if("PURCHASED".equals(c.COLUMN_NAME) || "TOTALSITELICENSES".equals(c.COLUMN_NAME)|| "CALCOUNT".equals(c.COLUMN_NAME)) {
		    	type = "java.lang.String";
		    	expression.setText(element + ".longValue() != -1 ? "+ element + ".toString() : " +"\"Unlimited\"");
			}else if("ALLOWEDVMS".equals(c.COLUMN_NAME)) {
		    	type = "java.lang.String";
		    	expression.setText(element + " != null ? "+ element + ".toString() : " +"\"Not Assigned\"");
			}
			else {
					// Other Long and Integer cells print 0 for null.
					expression.setText(element + " == null ? new Long(0) : " + element);
					}
		} else if ("javax.lang.Memory".equals(type)) {
		    type = "java.lang.String";
		    width = numberfield_size;
		    alignment = HorizontalAlignEnum.RIGHT;
		    // Memory values are turned into text by ReportUtil.convert, and null prints "0 b".
		    expression.setText("$F{" + c.DISPLAY_NAME + "}" + " == null ? new Long(0) + \" b\": " + "com.adventnet.servicedesk.reports.utils.ReportUtil.convert($F{" + c.DISPLAY_NAME + "}.longValue())");
		} else if ("java.lang.String".equals(type)) {
		    width = stextfield_size;
			// Null or blank strings print defaultNullValue. Text-area columns have their HTML
			// removed and special characters reverted; other strings pass through
			// replaceCSVVulnarableChar.
			Boolean isTextAreaColumn=rUtil.isTextAreaColumn(columnName, submoduleID);
			// MODULE values whose SMID is "301" are translated at fill time through
			// getTaskAssociationI18N.
			if("301".equals(c.SMID) && "MODULE".equals(c.COLUMN_NAME)){
				expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\"" + " : "+"com.adventnet.servicedesk.reports.utils.SetupReportPage.getTaskAssociationI18N(com.adventnet.servicedesk.common.StringUtil.getInstance().replaceCSVVulnarableChar("+element+".toString()))");
			}else if(isTextAreaColumn){
				expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\"" + " : "+"com.adventnet.servicedesk.common.StringUtil.getInstance().revertSpecialCharacters(com.adventnet.servicedesk.common.StringUtil.getInstance().getUnHTMLTrimmedString("+element+".toString(),-1,\"Reports\"))");
		    }else{
			expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\"" + " : "+"com.adventnet.servicedesk.common.StringUtil.getInstance().replaceCSVVulnarableChar("+element+".toString())");
		        }
		    
		} else if ("javax.lang.Text".equals(type) || "java.sql.Clob".equals(type) || "java.lang.Object".equals(type)) {
		    width = textfield_size;
		    type = "java.lang.String";
			Boolean isTextAreaColumn=rUtil.isTextAreaColumn(columnName, submoduleID);
			if(isTextAreaColumn){
		    expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\"" + " : "+"com.adventnet.servicedesk.common.StringUtil.getInstance().revertSpecialCharacters(com.adventnet.servicedesk.common.StringUtil.getInstance().getUnHTMLTrimmedString("+element+".toString(),-1, \"Reports\"))");
		    }else{
			expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\"" + " : "+"com.adventnet.servicedesk.common.StringUtil.getInstance().replaceCSVVulnarableChar("+element+".toString())");
		        }
		} else if ("java.lang.Double".equals(type)) {
		    type = "java.lang.String";
		    String df = "com.adventnet.servicedesk.reports.utils.DoubleFormat.format";
		    width = numberfield_size;
                // These cost columns get the default currency as a prefix and print "-" for null
                // or zero; other doubles print with two decimals through DoubleFormat.format.
                if((c.COLUMN_NAME.equalsIgnoreCase("TOTALCOST")) || (c.COLUMN_NAME.equals("TOTAL_COST")) || (c.COLUMN_NAME.equals("OPERATIONALCOST")) || (c.COLUMN_NAME.equals("PURCHASECOST")) || (c.COLUMN_NAME.equals("CURRENTCOST")))
                {
                    String currency = ServiceDeskUtil.getInstance().getDefaultCurrency();
                    df = "\" "+currency+"\" + "+df;
                    expression.setText(element+" != null && "+element+" != 0 ? ( "+ df + "("+element+",2,2))"+" : "+"\""+"-"+"\"");
                }
                else
				 expression.setText(df + "(" + element + "," + 2 + "," + 2 +")");
		    alignment=HorizontalAlignEnum.RIGHT; 
		} else if ("java.sql.Time".equals(type)) {
		    width = timefield_size;
		    expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + element + ")");
		    type = "java.lang.String";
		    alignment=HorizontalAlignEnum.RIGHT; 
			
			// For ESTIMATEDEFFORT in the tasks module, the cell shows the extra String field
			// declared by addFields(ArrayList) instead of the formatted time.
			Long userId = ServiceDeskUtil.getInstance().getUserId();
			String moduleName = ReportUtil.getInstance().getModuleName((Long)ReportUtil.getInstance().getUserReportProperties(userId+"_moduleID"));
		    if (c.COLUMN_NAME.equals("ESTIMATEDEFFORT") && moduleName.equals("sdp.reports.tasks")) {
				expression.setText("$F{Estimated Effort Str}");
		    }
		    
		} else if ("java.util.Date".equals(type)) {
		    width = datefield_size;
		    // Null or non-positive dates print defaultNullValue, so 0 prints the placeholder and
		    // not the epoch date; other values are formatted with dformat in the US locale.
		    expression.setText(element + " != null ? ( " + element + ".longValue() <= 0 ? \"" + defaultNullValue + "\" : new SimpleDateFormat(\"" + dformat + "\", Locale.US).format(new java.util.Date(" + element + ".longValue())) ) : \"" + defaultNullValue + "\"");
		    type = "java.lang.String";
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.lang.Boolean".equals(type)) {
		    width = numberfield_size;
		    expression.setText(element);
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.sql.Timestamp".equals(type)) {
		    width = stextfield_size;
		    // Removes anything between angle brackets, so "<b>late</b>" prints "late"; null or
		    // blank prints the placeholder.
		    expression.setText(element + " == null || " + element + ".trim().equals(\"\") ? \"" + defaultNullValue + "\" : " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
		    type = "java.lang.String";
		}
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
		textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
		textField.getLineBox().setTopPadding(2);
		textField.getLineBox().setBottomPadding(2);
		textField.getLineBox().setLeftPadding(2);
		textField.getLineBox().setRightPadding(2);
		textField.setBlankWhenNull(true); 
		textField.getLineBox().getRightPen().setLineWidth(border);
		textField.setX(startX);
		textField.setY(startY);
		textField.setWidth(width);
		textField.setHeight(height);
		textField.setHorizontalAlignment(alignment);
		textField.setStyle(normalStyle);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(new Color(238,238,238));
		textField.getLineBox().getRightPen().setLineColor(new Color(255,255,255));
		// The value class is set only after the branches because several of them change type to
		// String.
		expression.setValueClassName(type);
		textField.setExpression(expression);
		// Linked cells turn blue and open their target in a new window; the target text comes from
		// getURLString.
		if (c.URL != null && !disableLink) {
		    textField.setForecolor(new Color(0,0,255));
		    textField.setHyperlinkType(HyperlinkTypeEnum.REFERENCE);
		    textField.setHyperlinkTarget(HyperlinkTargetEnum.BLANK);
		    JRDesignExpression exp = new JRDesignExpression();
		    exp.setValueClassName("java.lang.String");
		    exp.setText(getURLString(c.URL));
		    textField.setHyperlinkReferenceExpression(exp);
		}
		band.addElement(textField);
	    }
	}
	((JRDesignSection)jd.getDetailSection()).addBand(band);
    }
	
    /**
     * Returns the localized name of the module a task is associated with.
     * Called from generated report expressions.
     */    
    public static String getTaskAssociationI18N(Object element)throws Exception{
		// This runs at fill time inside the generated expression, so it uses the current user's
		// locale from ResourcesUtil.
		ResourcesUtil rsUtil = ResourcesUtil.getInstance();
		Long userId = ServiceDeskUtil.getInstance().getUserId();
		ResourceBundle bnd = rsUtil.getResourceBundle(rsUtil.getLocale(userId));
		HashMap keys = new HashMap();
		keys.put("request","sdp.report.task.module.request");
		keys.put("problem","sdp.report.task.module.problem");
		keys.put("change","sdp.report.task.module.change");
		keys.put("project","sdp.report.task.module.project");
		keys.put("milestone","sdp.report.task.module.milestone");
		keys.put("general","sdp.report.task.module.general");
		// A value outside the six names looks up the key "null", and ResourceBundle.getString
		// throws MissingResourceException for a key it does not have.
		return bnd.getString(keys.get(element)+"");
    }

    /**
     * Turns a URL template into a Java string expression, replacing each $F{id} with that column's
     * field wrapped in ReportUtil.replaceNullValue. With serverUrl S and template a?id=$F{7}&b,
     * where id 7's display name is Id, it returns "S" + "a?id=" +
     * ReportUtil.replaceNullValue($F{Id}) + "&b". A null serverUrl adds nothing. Ids missing from
     * col_details drop their placeholder, the text between the braces must parse as a Long, and
     * each "$F{" needs a closing brace.
     */
    private String getURLString(String URL) throws Exception {
	String url = (serverUrl == null) ? "" : serverUrl;
	int indexs = URL.indexOf("$F{");
	Long id = null; 
	ColumnData c = null;
	if (indexs < 0) {
	   url = "\"" + url + URL + "\""; 
	} else {
	    url = "\"" + url + "\"";
	    int indexe = -1; 
	    int sindex = 0;
	    while(indexs >= 0) {
		indexe = URL.indexOf("}", indexs);
		url += " + \"" + URL.substring(sindex, indexs) + "\"";
		id = new Long(URL.substring(indexs + 3 , indexe));
		c = (ColumnData)col_details.get(id);
		if (c != null) {
		    url += " + com.adventnet.servicedesk.reports.utils.ReportUtil.replaceNullValue(" + "$F{" + c.DISPLAY_NAME + "}" + ")"; 
		}
		indexs = URL.indexOf("$F{", indexe);
		// Literal text resumes just after the closing brace, and the search for the next
		// placeholder starts from that brace.
		sindex = indexe + 1;
	    }
	    url += " + \"" + URL.substring(sindex, URL.length())+ "\"";
	}
	return url;
    }

    /**
     * Detail row for the metadata path: the customizer produces each cell's expression text,
     * colors and borders, while this method chooses the width, alignment and value class. Columns
     * in dateColIndex are tested before any class, so numeric values in them print as dates.
     */
    public void addDetails(ResultSetMetaData rsm,ColumnData groupColumn) throws Exception{
	JRDesignBand band = new JRDesignBand();
	band.setHeight(2);
	int startX = 0;
	int startY = 1;
	int width = 0;
	int height = 0;
	byte border = 0x01;
	startX += width;
	if (!summaryDisabled) {
	    width = 40;
	} else {
	    width = 0;
	}
	JRDesignTextField textField = null;
	JRDesignExpression expression = null;
	if (!summaryDisabled) {
	    textField = new JRDesignTextField();
	    textField.setBlankWhenNull(true);
	    textField.setStretchWithOverflow(true);
	    textField.setPositionType(PositionTypeEnum.FLOAT);
	    textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
	    textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
	    textField.getLineBox().setTopPadding(2);
	    textField.getLineBox().setBottomPadding(2);
	    textField.setX(startX);
	    textField.setY(startY);
	    textField.setWidth(width);
	    textField.setHeight(height);
	    textField.setHorizontalAlignment(HorizontalAlignEnum.CENTER);
	    textField.setStyle(normalStyle);
	   textField.setMode(ModeEnum.OPAQUE);
	    textField.setBackcolor(new Color(238,238,238));
	    expression = new JRDesignExpression();
	    expression.setValueClass(String.class);
	    expression.setText("\" \"");
	    textField.setExpression(expression);
	    band.addElement(textField);
	}
	String element = null;
	String type = null;
	int count = rsm.getColumnCount();
	HorizontalAlignEnum alignment = HorizontalAlignEnum.RIGHT;
	String custom_date_format=dformat;
	for (int i = 1; i <= count; i++) {
	    if (groupColumn == null || i != groupColumn.COLUMN_INDEX) {
		alignment = HorizontalAlignEnum.LEFT;
		expression = new JRDesignExpression();
		startX += width;
		element = "$F{" + rsm.getColumnName(i) + "}";
		type = rsm.getColumnClassName(i);
		if (dateColIndex != null && dateColIndex.contains(new Integer(i))) {
			if(dateColformats != null){
				// A per-index pattern overrides dformat. When dateColformats is null,
				// custom_date_format keeps its starting value, dformat.
				custom_date_format = ((dateColformats.get(new Integer(i)) == null) ? dformat  : (String) dateColformats.get(new Integer(i)));
			}
		    width = datefield_size;
			expression.setText(customizeObj.formatDateCell(element,defaultNullValue,custom_date_format,i));
		    type = "java.lang.String";
		    // Date cells from dateColIndex are right-aligned, while java.util.Date columns further
		    // down are left-aligned.
		    alignment = HorizontalAlignEnum.RIGHT;
		}else if ("java.lang.Integer".equals(type)) {
			width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
			expression.setText(customizeObj.formatIntegerCell(element,i));
			alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.lang.Long".equals(type)) {
			// Long cells are declared String, so the text from formatLongCell must evaluate to a
			// String.
			type = "java.lang.String";
			width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
			expression.setText(customizeObj.formatLongCell(element,i));
			alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.lang.String".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
			expression.setText(customizeObj.formatStringCell(element,defaultNullValue,i));
		} else if ("java.lang.Double".equals(type)) {
			
		    type = "java.lang.String";
		    String df = "com.adventnet.servicedesk.reports.utils.DoubleFormat.format";

			width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
			expression.setText(customizeObj.formatDoubleCell(element,i));
	
		    alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.sql.Time".equals(type)) {
			width = customizeObj.getWidth(rsm.getColumnName(i),timefield_size);
			expression.setText(customizeObj.formatTimeCell(element,i));
		    type = "java.lang.String";
		    alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.math.BigDecimal".equals(type)) {
			width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
			expression.setText(customizeObj.formatBigDecimalCell(element,i));
		    type = "java.lang.String";
		    alignment = HorizontalAlignEnum.RIGHT;
		} else if ("java.util.Date".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),datefield_size);
			expression.setText(customizeObj.formatDateCell(element,defaultNullValue,dformat,i));
		    type = "java.lang.String";
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.lang.Boolean".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),numberfield_size);
			expression.setText(customizeObj.formatBooleanCell(element,i));
		    alignment = HorizontalAlignEnum.LEFT;
		} else if ("java.sql.Clob".equals(type) || "BLOB".equals(rsm.getColumnTypeName(i)) || "java.lang.Object".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),textfield_size);
			expression.setText(customizeObj.formatTextCell(element,defaultNullValue,i));
		    type = "java.lang.String";
		} else if ("java.sql.Timestamp".equals(type) || "java.sql.Date".equals(type)) {
		    width = customizeObj.getWidth(rsm.getColumnName(i),stextfield_size);
			expression.setText(customizeObj.formatOtherCell(element,i));
		    type = "java.lang.String";
		}
		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setStretchWithOverflow(true);
		textField.setPositionType(PositionTypeEnum.FLOAT);
		textField.setStretchType(StretchTypeEnum.RELATIVE_TO_BAND_HEIGHT);
		textField.setPrintWhenDetailOverflows(ReportUtil.getInstance().isPrintOverFlowEnabled());
		textField.getLineBox().setTopPadding(customizeObj.getTopPadding());
		textField.getLineBox().setBottomPadding(customizeObj.getBottomPadding());
		textField.getLineBox().setLeftPadding(customizeObj.getLeftPadding());
		textField.getLineBox().setRightPadding(customizeObj.getRightPadding());
		textField.getLineBox().getRightPen().setLineWidth(border);
		textField.setX(startX);
		textField.setY(startY);
		textField.setWidth(width);
		textField.setHeight(height);
		textField.setHorizontalAlignment(alignment);
		textField.setStyle(normalStyle);
		textField.setMode(ModeEnum.OPAQUE);
		textField.setBackcolor(customizeObj.getCellBackgroundColor());
		// The border width applies to all four sides, and each side then gets its own color from
		// the customizer.
		textField.getLineBox().getPen().setLineWidth(customizeObj.getCellBorder());
		textField.getLineBox().getRightPen().setLineColor(customizeObj.getCellRightBorderColor());
		textField.getLineBox().getLeftPen().setLineColor(customizeObj.getCellLeftBorderColor());
		textField.getLineBox().getTopPen().setLineColor(customizeObj.getCellTopBorderColor());
		textField.getLineBox().getBottomPen().setLineColor(customizeObj.getCellBottomBorderColor());
		expression.setValueClassName(type);
		textField.setExpression(expression);
		band.addElement(textField);
	    }
	}
	((JRDesignSection)jd.getDetailSection()).addBand(band);
    }
}
