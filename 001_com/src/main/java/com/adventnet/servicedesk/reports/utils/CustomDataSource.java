/*
 * Adapts a JDBC ResultSet to JasperReports' JRDataSource: the engine calls next() for each row,
 * then getFieldValue for each field, which reads the column named by the field with a getter
 * picked from the field's declared value class.
 */
package com.adventnet.servicedesk.reports.utils;

import java.sql.ResultSet;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class CustomDataSource implements JRDataSource{

	private int index = -1;
	private ResultSet rs = null;
	
	public CustomDataSource() {
	}
	
	public CustomDataSource(ResultSet rs) {
		this.rs = rs;
	}
	
	/**
	 * Any exception from the result set is rethrown as a JRException, so the report fails instead of
	 * ending early at that row.
	 */
	public boolean next() throws JRException {
		
		boolean b = false;
		
		try {

			b = rs.next();
			
		}
		catch(Exception e) {
			throw new JRException(e);
		}
		
		return b;
	}

	public Object getFieldValue(JRField field) throws JRException {
		
		Object val = null;
		
		// Long, Double and Integer fields use primitive getters, so an SQL NULL comes back as 0
		// rather than null, while String, Date and BigDecimal fields keep null. The Date branch
		// yields a java.sql.Date, which is a java.util.Date. Any other class falls back to
		// getObject.
		String type = field.getValueClassName();
		
		try {
			if("java.lang.Long".equals(type)) {
				val = rs.getLong(field.getName());
			}
			else if("java.util.Date".equals(type)) {
				val = rs.getDate(field.getName());
			}
			else if("java.lang.String".equals(type)) {
				val = rs.getString(field.getName());
			}
			else if("java.lang.Double".equals(type)) {
				val = rs.getDouble(field.getName());
			}
			else if("java.lang.Integer".equals(type)) {
				val = rs.getInt(field.getName());
			}
			else if("java.math.BigDecimal".equals(type)) {
				val = rs.getBigDecimal(field.getName());
			}
			else {
				val = rs.getObject(field.getName());
			}

		}
		catch(Exception e) {
			throw new JRException(e);
		}
		return val;
	}

}
