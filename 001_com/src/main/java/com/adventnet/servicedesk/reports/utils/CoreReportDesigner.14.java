package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.Row;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class CoreReportDesigner
{
	
	/**
	 * Builds one Criteria on col from cd.criteriaID and cd.value, branching first on the type that
	 * getCriteriaType reports for the id. It returns null when no branch sets cri, for example an
	 * empty value for date ids 22 to 25 or for Boolean ids, or an id with no branch under its
	 * type. Numeric and date branches overwrite cd.value with the converted value, so the caller
	 * sees that value and not the raw input.
	 */
	private Criteria getCriteria(CriteriaDetails cd, Column col, boolean isCustomView, boolean isOldCustomView) throws Exception {
		String cri_name = cd.criteriaID;
		if(cri_name == null){
			throw new Exception("Unknown operator name specified.");
        }
		cri_name = cri_name.trim();
		// The id must parse as a long, or this line throws NumberFormatException before any branch
		// is tried.
		String type = getCriteriaType(new Long(cri_name));
		Criteria cri = null;
		ArrayList tmp = null;
		if("String".equals(type)){
			if("1".equals(cri_name)){
				// parseString splits the value into items. A single item equal to none, with or
				// without quotes and in any case, compares with null instead of the text.
				tmp = parseString(cd.value);
				int len = tmp.size();
				if(len == 1){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,0);
                    }
					else{
						cri = new Criteria(col,tmp.get(0),0,false);
                    }
                }
				else{
					for(int i=0;i<len;i++){
						// Inside a list only the exact lowercase none or "none" maps to null;
						// other spellings are matched as text.
						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,0);
                            }
							else{
								cri = cri.or(new Criteria(col,null,0));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i),0,false);
                            }
							else{
								cri = cri.or(new Criteria(col,tmp.get(i),0,false));
                            }
                        }
                    }
                }
            }
			else if("2".equals(cri_name)){
				tmp = parseString(cd.value);
				int len = tmp.size();
				if(len == 1){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,1,false);
                    }
					else{
						cri = new Criteria(col,tmp.get(0),1,false);
						cri = cri.or(new Criteria(col,null,0,false));
                    }
                }
				else{
					// Items are and-ed, and Criteria(col, null, 0) is or-ed on afterwards only if
					// no none item was given.
					boolean noneAdded = false;
					for(int i=0;i<len;i++){
						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							noneAdded = true;
							if(cri == null){
								cri = new Criteria(col,null,1,false);
                            }
							else{
								cri = cri.and(new Criteria(col,null,1,false));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i),1);
                            }
							else{
								cri = cri.and(new Criteria(col,tmp.get(i),1));
                            }
                        }
                    }
					if(!noneAdded){
						cri = cri.or(new Criteria(col,null,0));
                    }
                }
            }
			else if("3".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,2);
                    }
					else{
						// The value is wrapped in '*' wildcards, so abc becomes *abc*. Id 5
						// appends only a trailing '*' (abc*), and id 6 prepends only a leading one
						// (*abc).
						cri = new Criteria(col,"*"+tmp.get(0)+"*",2,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,2);
                            }
							else{
								cri = cri.or(new Criteria(col,null,2));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i)+"*",2,false);
                            }
							else{
								cri = cri.or(new Criteria(col,"*"+tmp.get(i)+"*",2,false));
                            }
                        }
                    }
                }
            }
			else if("4".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,3);
                    }
					else{
						cri = new Criteria(col,"*"+tmp.get(0)+"*",3,false);
						cri = cri.or(new Criteria(col,null,0));
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					boolean noneAdded = false;
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							noneAdded = true;
							if(cri == null){
								cri = new Criteria(col,null,3);
                            }
							else{
								cri = cri.and(new Criteria(col,null,3));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i)+"*",3,false);
                            }
							else{
								cri = cri.and(new Criteria(col,"*"+tmp.get(i)+"*",3,false));
                            }
                        }
                    }
					if(!noneAdded){
						cri = cri.or(new Criteria(col,null,0));
                    }
                }
            }
			else if("5".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,2,false);
                    }
					else{
						cri = new Criteria(col,tmp.get(0)+"*",2,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,2);
                            }
							else{
								cri = cri.or(new Criteria(col,null,2));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,tmp.get(i)+"*",2,false);
                            }
							else{
								cri = cri.or(new Criteria(col,tmp.get(i)+"*",2,false));
                            }
                        }
                    }
                }
            }
			else if("6".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if("\"none\"".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,2,false);
                    }
					else{
						cri = new Criteria(col,"*"+tmp.get(0),2,false);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){

						if(tmp.get(i).equals("\"none\"") || tmp.get(i).equals("none")){
							if(cri == null){
								cri = new Criteria(col,null,2,false);
                            }
							else{
								cri = cri.or(new Criteria(col,null,2,false));
                            }
                        }
						else{
							if(cri == null){
								cri = new Criteria(col,"*"+tmp.get(i),2,false);
                            }
							else{
								cri = cri.or(new Criteria(col,"*"+tmp.get(i),2,false));
                            }
                        }
                    }
                }
            }
        }
		else if("Number".equals(type)){
			if("7".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){

					// Only the single-value path converts: values with ':' go through convertToMS,
					// otherwise values containing "MB" go through convertMBToBytes. List items are
					// used as parsed.
					if(cd.value.indexOf(":") >= 0){
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    }
					else if(cd.value.indexOf("MB") >= 0){
						cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }

					if("none".equals(cd.value.trim().toLowerCase()) || "none".equals(cd.value.trim().toLowerCase()) ){
						cri = new Criteria(col,null,0);
                    }
                    else{
						cri = new Criteria(col,cd.value,0);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){
						if(cri == null){
							cri = new Criteria(col,tmp.get(i),0,false);
                        }
						else{
							cri = cri.or(new Criteria(col,tmp.get(i),0,false));
                        }
                    }
                }
            }
			else if("8".equals(cri_name)){
				tmp = parseString(cd.value);
				if((tmp != null) && (tmp.size() == 1)){
					if(cd.value.indexOf(":") >= 0){
						cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                    }
					else if(cd.value.indexOf("MB") >= 0){
						cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                    }
					if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
						cri = new Criteria(col,null,1);
                    }
                    else{
						cri = new Criteria(col,cd.value,1);
                    }
                }
				else if(tmp != null){
					int len = tmp.size();
					for(int i=0;i<len;i++){
						if(cri == null){
							cri = new Criteria(col,tmp.get(i),1);
                        }
						else{
							cri = cri.or(new Criteria(col,tmp.get(i),1));
                        }
                    }
                }
				// In both the single and list cases the null alternative is or-ed after the loop.
				cri = cri.or(new Criteria(col,null,0));
            }
			else if("contains".equals(cri_name)){
				tmp = parseString(cd.value);
				// tmp.get(0) throws if parseString returns an empty list.
				cri = new Criteria(col,"*"+tmp.get(0)+"*",2);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"*"+tmp.get(i)+"*",2);
                }
            }
			else if("not contains".equals(cri_name)){
				tmp = parseString(cd.value);
				cri = new Criteria(col,"*"+tmp.get(0)+"*",3);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"*"+tmp.get(i)+"*",3);
                }
            }
			else if("start with".equals(cri_name)){
				tmp = parseString(cd.value);
				// The pattern carries its own single quotes, so abc becomes 'abc*'.
				cri = new Criteria(col,"'"+tmp.get(0)+"*'",2);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"'"+tmp.get(i)+"*'",2);
                }
            }
			else if("end with".equals(cri_name)){
				tmp = parseString(cd.value);
				cri = new Criteria(col,"'*"+tmp.get(0)+"'",2);
				for(int i=1;i<tmp.size();i++){
					cri = cri.or(col,"'*"+tmp.get(i)+"'",2);
                }
            }
			else if("9".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,7);
            }
			else if("10".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,6);
            }
			else if("12".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,5);
            }
			else if("13".equals(cri_name)){
				if(cd.value.indexOf(":") >= 0){
					cd.value = ReportUtil.getInstance().convertToMS(cd.value).toString();
                }
				else if(cd.value.indexOf("MB") >= 0){
					cd.value =  ReportUtil.getInstance().convertMBToBytes(cd.value).toString();
                }
				cri = new Criteria(col,cd.value,4);
            }

        }
		else if("Date".equals(type)){
			if("20".equals(cri_name)){
				if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
					cri = new Criteria(col,null,0);
                }
				else{

					// temp[0] is the start and temp[1] the end of the day, or the exact time twice
					// for a new custom view; both become bounds on col.
					Long[] temp = parseDate(cd.value, isCustomView, isOldCustomView);
					cri = new Criteria(col,temp[0],4);
					cri = cri.and(col,temp[1],6);

					// The extra terms on 0 and null are and-ed onto the range as one group.
					Criteria scri = new Criteria(col,new Long(0),1);
					scri = scri.and(col,null,1);
					cri = cri.and(scri);
					// cd.value becomes the start millis as a string.
					cd.value = temp[0].toString();
                }
            }
			else if("21".equals(cri_name)){
				if("none".equals(cd.value.trim().toLowerCase()) && "none".equals(cd.value.trim().toLowerCase())){
					cri = new Criteria(col,null,1);
                }
				else{

					Long[] temp = parseDate(cd.value, isCustomView, isOldCustomView);
					cri = new Criteria(col,temp[0],7);
					cri = cri.or(col,temp[1],5);

					Criteria scri = new Criteria(col,null,0);
					cri = cri.or(scri);
					cd.value = temp[0].toString();
                }
            }
			else if("22".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[0].toString();
					cri = new Criteria(col,cd.value,7);

					Criteria scri = new Criteria(col,new Long(0),1);
					scri = scri.and(col,null,1);
					scri = scri.and(col,new Long(-1),1);
					cri = cri.and(scri);
                }
            }
			else if("24".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					// Ids 24 and 23 compare against the end bound, and ids 22 and 25 against the
					// start bound.
					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[1].toString();
					cri = new Criteria(col,cd.value,6);

					Criteria scri = new Criteria(col,new Long(0),1);
					scri = scri.and(col,null,1);
					scri = scri.and(col,new Long(-1),1);
					cri = cri.and(scri);
                }
            }
			else if("23".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[1].toString();
					cri = new Criteria(col,cd.value,5);

					Criteria scri = new Criteria(col,new Long(0),1);
					scri = scri.and(col,null,1);
					cri = cri.and(scri);
                }
            }
			else if("25".equals(cri_name)){

				if(cd.value == null || cd.value.trim().equals("") ){
				}
				else{

					cd.value = parseDate(cd.value, isCustomView, isOldCustomView)[0].toString();
					cri = new Criteria(col,cd.value,4);

					Criteria scri = new Criteria(col,new Long(0),1);
					scri = scri.and(col,null,1);
					cri = cri.and(scri);
                }
            }
			else if("between".equals(cri_name)){
				// Expects "from to to" with the literal " to " separator; without it temp has one
				// element and temp[1] throws ArrayIndexOutOfBoundsException. Both parts are passed
				// on as strings, not converted to millis.
				String[] temp = cd.value.split(" to ");
				cri = new Criteria(col,temp[0],4);
				cri = cri.and(col,temp[1],6);

            }
        }
		else if("Boolean".equals(type)){
			if(cd.value == null || cd.value.trim().equals("") ){
			}
			else{
				if("18".equals(cri_name)){
					// Values are compared exactly, with no trim or case change; any other text
					// leaves cri null.
					if("yes".equals(cd.value) || "\"yes\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.TRUE,0);
                    }
					else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.FALSE,0);
                    }
					else if("none".equals(cd.value) || "\"none\"".equals(cd.value)){
						cri = new Criteria(col,null,0);
                    }
                }
				else if("19".equals(cri_name)){
					if("yes".equals(cd.value) || "\"yes\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.TRUE,1);
						// The same null alternative is or-ed for yes and no, but not for none.
						cri = cri.or(new Criteria(col,null,0));
                    }
					else if("no".equals(cd.value) || "\"no\"".equals(cd.value)){
						cri = new Criteria(col,Boolean.FALSE,1);
						cri = cri.or(new Criteria(col,null,0));
                    }
					else if("none".equals(cd.value) || "\"none\"".equals(cd.value)){
						cri = new Criteria(col,null,1);
                    }
                }

            }
        }
		else {
			throw new Exception("Unknown type !!!");
        }
		return cri;
    }

	/**
	 * Turns a "yyyy-MM-dd" string into epoch millis as a string, at midnight in the default time
	 * zone. Null or blank gives "-1". Input that does not parse is returned unchanged, so a value
	 * already in millis passes through, and parseDate then reads it with Long.parseLong.
	 */
	private String getLongValue(String dateString) throws Exception{

		String longValue = "-1";
		try{
			if( dateString == null || dateString.trim().equals("")){
				return longValue;
            }
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Long   longValueTmp = new Long( format.parse(dateString).getTime());
			longValue = longValueTmp.toString();
        }
		catch(Exception e){
			longValue = dateString;
			System.out.println("Error : "+e.getMessage());
        }
		return longValue;
    }

	// Returns the start and end of the given day, or the exact time twice for new custom views.
	private Long[] parseDate(String baseDate, boolean isCustomView, boolean isOldCustomView) throws Exception{
		baseDate = getLongValue(baseDate);
		long millis = Long.parseLong(baseDate);
		Calendar base = Calendar.getInstance(Locale.US);
		base.setTimeInMillis(millis);

		Calendar from = Calendar.getInstance(Locale.US);
		// clear() zeroes every field, so fields not copied below stay at midnight and 0 ms, with
		// AM_PM set to AM.
		from.clear();
		from.set(Calendar.YEAR,base.get(Calendar.YEAR));
		from.set(Calendar.MONTH,base.get(Calendar.MONTH));
        from.set(Calendar.DATE,base.get(Calendar.DATE));
		if(isCustomView && !isOldCustomView){
			// HOUR is the 12-hour field, so AM_PM must be copied too or afternoon times would fall
			// back to AM. Milliseconds are not copied, so for a new custom view both bounds equal
			// the base time truncated to the second.
			from.set(Calendar.HOUR,base.get(Calendar.HOUR));
			from.set(Calendar.MINUTE,base.get(Calendar.MINUTE));
			from.set(Calendar.SECOND,base.get(Calendar.SECOND));
			from.set(Calendar.AM_PM,base.get(Calendar.AM_PM));
		}

		Calendar to = Calendar.getInstance(Locale.US);
		to.clear();
		to.set(Calendar.YEAR,base.get(Calendar.YEAR));
		to.set(Calendar.MONTH,base.get(Calendar.MONTH));
        to.set(Calendar.DATE,base.get(Calendar.DATE));
		if(isCustomView && !isOldCustomView){
			to.set(Calendar.HOUR,base.get(Calendar.HOUR));
			to.set(Calendar.MINUTE,base.get(Calendar.MINUTE));
			to.set(Calendar.SECOND,base.get(Calendar.SECOND));
			to.set(Calendar.AM_PM,base.get(Calendar.AM_PM));
		}
		else{
			// With AM_PM left at AM after clear(), HOUR 23 resolves to 23:00, so the end bound is
			// 23:59:59.000 of the same day.
			to.set(Calendar.HOUR,23);
			to.set(Calendar.MINUTE,59);
			to.set(Calendar.SECOND,59);
		}

		Long[] l = new Long[2];
		l[0] = new Long(from.getTime().getTime());
		l[1] = new Long(to.getTime().getTime());
		return l;
    }

	private Join getJoin(Vector joinTables, int index) throws Exception {
		// Defaults to a non-API join, so the multi-value check is skipped.
		return getJoin(joinTables, index, false);
    }

	private Join getJoin(Vector joinTables, int index, boolean isFromAPI) throws Exception {
		return getJoin(joinTables, index, isFromAPI, new ArrayList());
    }

	/**
	 * CRITERIA holds "alias.col=alias.col"; the left side names the base table and the right side
	 * the joined row's table. For "T1.ID=T2.REF_ID" the base alias is "T1", basecols is {"ID"} and
	 * refcols is {"REF_ID"}. This returns null for a CRITERIA without '=', and for API calls on a
	 * multi-value row whose submodule is not in joinRequireSMList.
	 */
	private Join getJoin(Vector joinTables, int index, boolean isFromAPI, ArrayList joinRequireSMList) throws Exception {
		Row td = (Row)joinTables.get(index);

        String[] tmp_cri = td.get("CRITERIA").toString().split("=");
        // The multi-value check runs before the '=' check, so from the API an excluded row returns
        // null whatever its CRITERIA holds.
        if(isFromAPI && (Boolean)td.get("ISMULTIVALUE") && !joinRequireSMList.contains((Long)td.get("SUBMODULE_ID"))){
            return null;
        }
		if(tmp_cri.length == 1){
			return null;
        }
		Table ref = new Table(td.get("TABLE_NAME").toString(),td.get("TABLE_ALIAS").toString());
		String[] refcols = {tmp_cri[1].substring(tmp_cri[1].indexOf('.')+1)};
		String joinType = td.get("JOIN_TYPE").toString();
		String base_alias = tmp_cri[0].substring(0,tmp_cri[0].indexOf('.')).trim();

		int len = joinTables.size();
		// Looks up the row whose alias equals the base alias so the base Table gets that row's
		// table name; td is reused for it.
		for(int i=0;i<len;i++){
			td = (Row)joinTables.get(i);
			if(td.get("TABLE_ALIAS").toString().trim().equals(base_alias)){
				break;
            }
        }
		Table base = new Table(td.get("TABLE_NAME").toString(),td.get("TABLE_ALIAS").toString());
		String[] basecols = {tmp_cri[0].substring(tmp_cri[0].indexOf('.')+1)};
		return new Join(base,ref,basecols,refcols,getJoinType(joinType));
    }

	private ArrayList getSummaryColumn(HttpServletRequest req, String summaryName, ResultSetMetaData rsm) throws Exception {
		ArrayList cols = null;
		String col = req.getParameter(summaryName);
		if(col != null && !col.equals("-1")){
			// The parameter is a 1-based ResultSetMetaData column index. An absent parameter or
			// "-1" returns null, not an empty list, and non-numeric text throws
			// NumberFormatException.
			int column_index = Integer.parseInt(col);
			cols = new ArrayList(1);
			ColumnData cd = new ColumnData();
			cd.COLUMN_INDEX = column_index;
			cd.COLUMN_NAME = rsm.getColumnName(column_index);
			cd.DISPLAY_NAME = rsm.getColumnLabel(column_index);
			cd.DATA_TYPE = rsm.getColumnClassName(column_index);
			cols.add(cd);
        }
		return cols;
    }
}
