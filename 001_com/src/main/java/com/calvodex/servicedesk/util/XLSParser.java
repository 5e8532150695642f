/*
 * Reads an Excel workbook through the jxl library and turns a sheet's rows into lists of strings
 * or into maps keyed by header. getSheet loads the workbook from a stream, keeping the workbook
 * and its settings in instance fields and the sheet count in a static field. getHeaders takes row
 * 0 as the column names. getRowFromSheet(Sheet, int) gives one row's cells as strings, and the
 * overload pairs those values with the headers. The row, column and sheet counts are static, so
 * all instances share whatever was read last.
 */
package com.calvodex.servicedesk.util;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

public class XLSParser {

	Vector columnHeaders = new Vector();
	public static int currentSheetRowCount = 0;
	public static int currentSheetColumnCount=0;

	public static int xlsSheetCount = 0;

	public WorkbookSettings ws = null;

	public Workbook workbook = null;
	 /**
	  * The Date format being used to format dates
	  */
	public static final String DATE_FORMAT = "dd MMM yyyy, HH:mm:ss";

	public Vector getHeaders(Sheet s){

		int columnCount = s.getColumns();

		// A fresh vector is made on each call, so reading a second sheet replaces the previous
		// headers rather than appending to them.
		columnHeaders = new Vector();
		for(int i=0; i < columnCount;i++){
			// jxl's getCell takes the column first and the row second, so this reads across row 0.
			columnHeaders.add(s.getCell(i,0).getContents());
		}
		return columnHeaders;
	}

	public Sheet getSheet(InputStream fileInputStream) throws Exception{
		return getSheet(fileInputStream,0);
	}

	public Sheet getSheet(InputStream fileInputStream, int sheetNumber) throws Exception{
		Sheet s = null;
		// A negative index falls back to the first sheet, while an index at or past the sheet
		// count returns null.
		if(sheetNumber < 0)
			sheetNumber=0;

		ws = new WorkbookSettings();
		ws.setEncoding("CP1252");
		ws.setLocale(new Locale("en", "EN"));

		workbook = Workbook.getWorkbook(fileInputStream,ws);

		xlsSheetCount = workbook.getNumberOfSheets();

		if(sheetNumber < xlsSheetCount && sheetNumber >= 0){
			s = workbook.getSheet(sheetNumber);
			return s;
		}else
			return s;
	}

	public int getCurrentSheetRowCount(Sheet s){
		// The assignment also refreshes the shared static count that other instances see.
		return currentSheetRowCount =s.getRows();
	}

	public int getCurrentSheetColCount(Sheet s){
		return currentSheetColumnCount =s.getColumns();
	}

	public ArrayList getRowFromSheet(Sheet s, int row){
		Cell rowData[] = null;

		int rowCount = getCurrentSheetRowCount(s);
		int columnCount = getCurrentSheetColCount(s);

		ArrayList rowDataList = new ArrayList(columnCount);

		// A row index at or past the row count yields an empty list rather than an exception.
		if(row < rowCount){
			rowData = s.getRow(row);

	 		for(int col=0; col < columnCount ; col++){

		 		try{
		 			// Date cells are formatted with DATE_FORMAT in GMT instead of taking
		 			// getContents, so the output does not depend on the server's time zone.
		 			if(rowData[col].getType() == CellType.DATE || rowData[col].getType() == CellType.DATE_FORMULA){
		 				//Format the date
		 				TimeZone gmtZone = TimeZone.getTimeZone("GMT");
		 				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		 				format.setTimeZone(gmtZone);
		 				DateCell dateCell = (DateCell)rowData[col];
		 				String dateVal = format.format(dateCell.getDate());
		 				rowDataList.add(dateVal);
		 			}else{
		 				rowDataList.add(rowData[col].getContents().trim());
		 			}
		 		}catch(ArrayIndexOutOfBoundsException aiobee){
		 			rowDataList.add("");
		 		}
	 		}
		}
		return rowDataList;
	}

	/**
	 * Values are paired with headers by position. A later duplicate header overwrites the earlier
	 * entry, and row values beyond the header count are left out.
	 */
	public HashMap getRowFromSheet(ArrayList rowData, ArrayList headers){

		HashMap rowHash = new HashMap();

		if(rowData != null && headers != null){
	 		for(int i = 0; i < headers.size(); i++){
				rowHash.put(headers.get(i).toString(), rowData.get(i));
			}
		}
		return rowHash;
	}

	public static void main(String args[]){
		try{
		// Only constructs a parser; no workbook is read.
		new XLSParser();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
