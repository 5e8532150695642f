/*
 * Registers a dynamic table in the DynamicTables table under module "ServiceCatalog", with its
 * counts of character, numeric, date and decimal columns, and then creates the physical table in
 * the "HelpDeskDynamic" table group. createTable does the registration first and then builds the
 * schema through getTableDefinition. The schema is one non-null BIGINT column named refColName,
 * which is both the primary key and a foreign key to the column of the same name in refTableName.
 * It is followed by numbered, nullable UDF_CHAR, UDF_LONG, UDF_DATE and UDF_DOUBLE columns. One
 * shared instance is created lazily through getInstance.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DynaTableUtil {

	/**
	 * The single shared instance; it is only assigned inside the synchronized getInstance, so
	 * concurrent first calls cannot create two.
	 */
	private static DynaTableUtil dUtil = null;
	private static Logger logger = Logger.getLogger(DynaTableUtil.class.getName());

	public static synchronized DynaTableUtil getInstance() throws Exception {
		if (dUtil == null) {
			dUtil = new DynaTableUtil();
		}
		return dUtil;
	}

	/**
	 * Registers the table in DynamicTables and creates it in the HelpDeskDynamic table group.
	 * @param tableName
	 * @param refColName
	 * @param refTableName
	 * @param charCols
	 * @param numCols
	 * @param dateCols
	 * @param decCols
	 * @return the DYNAMIC_TABLE_ID of the registered table
	 * @throws DataAccessException
	 * @throws SQLException
	 * @throws Exception
	 */
	public Long createTable(String tableName, String refColName, String refTableName, int charCols, int numCols, int dateCols, int decCols) throws DataAccessException, SQLException,Exception {
		try {
			DataObject rdo = DataAccessUtil.getInstance().constructDataObject();
			Row dtRow = new Row("DynamicTables");
			dtRow.set("TABLENAME",tableName);
			dtRow.set("MODULE","ServiceCatalog");
			dtRow.set("CHAR_COLS",charCols);
			dtRow.set("NUM_COLS",numCols);
			dtRow.set("DATE_COLS",dateCols);
			dtRow.set("DEC_COLS",decCols);
			rdo.addRow(dtRow);

			// rdo is reassigned because the DYNAMIC_TABLE_ID on the next line is read from the
			// DataObject that add returns.
			rdo = ResourcesUtil.getInstance().add(rdo);
			Long table_ID = (Long) rdo.getFirstValue("DynamicTables","DYNAMIC_TABLE_ID");
			TableDefinition tblDef = getTableDefinition(tableName, refColName, refTableName,charCols,numCols,dateCols,decCols);
			// Runs only after the DynamicTables row is added; if this step throws, the catch below
			// logs and rethrows but does not remove that row.
			DataAccessUtil.getInstance().createTable("HelpDeskDynamic",tblDef);
			logger.log(Level.INFO, "created dynamic table " + tableName);
			return table_ID;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while creating table ", e);
			throw e;
		}
	}

	/**
	 * Uses the default layout of 24 character, 8 numeric, 8 date and 8 decimal columns and
	 * discards the returned table id; with the key column the table gets 49 columns.
	 */
	public void createTable(String tableName, String refColName, String refTableName) throws Exception {
		createTable(tableName, refColName, refTableName, 24, 8, 8, 8);
	}

	public void dropTable(String tableName) throws Exception {
		DataAccessUtil.getInstance().dropTable(tableName);
	}

	/**
	 * Numbers every column group from 1, so charCols 3 gives UDF_CHAR1 to UDF_CHAR3.
	 */
	protected TableDefinition getTableDefinition(String tableName,
			String refColName, String refTableName,int charCols,int numCols,int dateCols,int decCols) throws Exception {
		return getTableDefinition(tableName,refColName,refTableName,1,charCols,1,numCols,1,dateCols,1,decCols);
	}
	
	protected TableDefinition getTableDefinition(String tableName,
			String refColName, String refTableName,int charStartNo,int charCols,int numStartNo,int numCols,int dateStartNo,int dateCols,int decStartNo,int decCols) throws Exception {

		TableDefinition tabDef = new TableDefinition();
		tabDef.setTableName(tableName);
		
		PrimaryKeyDefinition pkDef = new PrimaryKeyDefinition();
		// Only one foreign key is built, so the name is always tableName + "_FK1"; the increment
		// is never read afterwards.
		int fkIndex =1;

		ColumnDefinition priColDef = new ColumnDefinition();
		priColDef.setColumnName(refColName);
		priColDef.setDescription("primary key field");
		priColDef.setDataType("BIGINT");
		priColDef.setNullable(false);
		priColDef.setMaxLength(19);
		priColDef.setKey(true);

		tabDef.addColumnDefinition(priColDef);

		// The primary key is named tableName + "_PK", for example "Orders_PK" for a table named
		// "Orders".
		pkDef.setName(tableName + "_PK");
		pkDef.addColumnName(refColName);

		// Describes the referenced column in refTableName; it reuses refColName, so the local and
		// master columns share a name.
		ColumnDefinition refcolDef = new ColumnDefinition();
		refcolDef.setColumnName(refColName);
		refcolDef.setDescription("forien key field");
		refcolDef.setDataType("BIGINT");
		refcolDef.setMaxLength(19);
		refcolDef.setNullable(false);
		refcolDef.setKey(true);

		ForeignKeyDefinition fkDef = new ForeignKeyDefinition();
		ForeignKeyColumnDefinition fkColDef = new ForeignKeyColumnDefinition();
		fkDef.setName(tableName + "_FK" + fkIndex);
		fkIndex++;
		// The local side of the foreign key is the primary key column itself, so each row's key
		// must already exist in refTableName.
		fkColDef.setLocalColumnDefinition(priColDef);
		fkColDef.setReferencedColumnDefinition(refcolDef);

		fkDef.addForeignKeyColumns(fkColDef);
		fkDef.setBidirectional(false);
		fkDef.setConstraints(1);
		fkDef.setMasterTableName(refTableName);
		tabDef.addForeignKey(fkDef);
		tabDef.setPrimaryKey(pkDef);
		ColumnDefinition colDef=null;

		// Each group runs from its start number to start + count - 1: charStartNo 25 with charCols
		// 5 gives UDF_CHAR25 to UDF_CHAR29. A count of zero or less adds no columns of that kind.
		for (int i=charStartNo;i < charStartNo + charCols;i++){
			colDef = new ColumnDefinition();	
			colDef.setColumnName("UDF_CHAR" + i);
			colDef.setDescription("additional character field");
			colDef.setDataType("CHAR");
			colDef.setNullable(true);
			colDef.setMaxLength(3500);

			tabDef.addColumnDefinition(colDef);
		}
		for (int i=numStartNo;i < numStartNo + numCols;i++) {
			colDef = new ColumnDefinition();
			colDef.setColumnName("UDF_LONG" + i);
			colDef.setDescription("additional numeric field");
			colDef.setDataType("BIGINT");
			colDef.setNullable(true);
			colDef.setMaxLength(19);

			tabDef.addColumnDefinition(colDef);
		}

		for (int i=dateStartNo;i < dateStartNo + dateCols;i++) {
			colDef = new ColumnDefinition();
			colDef.setColumnName("UDF_DATE" + i);
			colDef.setDescription("additional date field");
			// Date fields are stored as BIGINT with the same 19-digit length as the numeric
			// fields.
			colDef.setDataType("BIGINT");
			colDef.setNullable(true);
			colDef.setMaxLength(19);

			tabDef.addColumnDefinition(colDef);
		}

		for (int i=decStartNo;i < decStartNo + decCols;i++) {
			colDef = new ColumnDefinition();
			colDef.setColumnName("UDF_DOUBLE" + i);
			colDef.setDescription("additional decimal field");
			// No maximum length is set for the DOUBLE columns, unlike the other groups.
			colDef.setDataType("DOUBLE");
			colDef.setNullable(true);
			tabDef.addColumnDefinition(colDef);
		}

		return tabDef;
	}
}
