/*
 * Sets up the DynamicTables registry and a DynaTestItem parent table with raw SQL. DynaTableUtil
 * then creates a field table keyed to the parent, and the test checks the registry row and the
 * table metadata. It stores and reads values through DataAccessUtil and finally drops the table.
 * The order matters: the table must exist before rows go in, and the cascading parent delete is
 * checked before the drop.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Additional-field tables made from a table definition, registered in DynamicTables, and dropped. */
public class DynaTableUtilTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("CREATE TABLE IF NOT EXISTS DynamicTables (DYNAMIC_TABLE_ID BIGSERIAL PRIMARY KEY, TABLENAME VARCHAR(100), MODULE VARCHAR(100),"
                + " CHAR_COLS INTEGER, NUM_COLS INTEGER, DATE_COLS INTEGER, DEC_COLS INTEGER)");
            s.execute("CREATE TABLE IF NOT EXISTS DynaTestItem (ITEMID BIGSERIAL PRIMARY KEY, NAME VARCHAR(50))");
        }
    }

    @Test
    public void createFillAndDropAFieldTable() throws Exception
    {
        // The counts 2, 1, 1, 1 become two UDF_CHAR columns, one UDF_LONG, one UDF_DATE and one
        // UDF_DOUBLE, placed in that order after the key column ITEMID. The returned id is the
        // table's DYNAMIC_TABLE_ID in DynamicTables.
        Long id = DynaTableUtil.getInstance().createTable("DynaTestItem_Fields", "ITEMID", "DynaTestItem", 2, 1, 1, 1);
        assertNotNull(id);
        assertEquals("DynaTestItem_Fields", DataAccessUtil.getInstance().get("DynamicTables",
            new Criteria(Column.getColumn("DynamicTables", "DYNAMIC_TABLE_ID"), id, QueryConstants.EQUAL)).getFirstValue("DynamicTables", "TABLENAME"));

        TableDefinition td = MetaDataUtil.getTableDefinitionByName("DynaTestItem_Fields");
        assertEquals(Arrays.asList("ITEMID", "UDF_CHAR1", "UDF_CHAR2", "UDF_LONG1", "UDF_DATE1", "UDF_DOUBLE1"), td.getColumnNames());
        assertEquals(Arrays.asList("ITEMID"), td.getPrimaryKey().getColumnList());
        // getColumnType finds the column from its lowercase name.
        assertEquals("DOUBLE", td.getColumnType("udf_double1"));
        // Each char column is expected to allow up to 3500 characters.
        assertEquals(3500, td.getColumnDefinitionByName("UDF_CHAR1").getMaxLength());
        // The foreign key to DynaTestItem carries ON DELETE CASCADE, which is why deleting the
        // item later empties the field table.
        ForeignKeyDefinition fk = (ForeignKeyDefinition) MetaDataUtil.getForeignKeys("DynaTestItem", "DynaTestItem_Fields").get(0);
        assertEquals("DynaTestItem", fk.getMasterTableName());
        assertEquals(ForeignKeyDefinition.ON_DELETE_CASCADE, fk.getConstraints());

        DataObject d = DataAccessUtil.getInstance().constructDataObject();
        Row item = new Row("DynaTestItem");
        item.set("NAME", "laptop");
        d.addRow(item);
        Row fields = new Row("DynaTestItem_Fields");
        // The field row copies the parent's ITEMID, and both rows go into the database in one add.
        fields.set("ITEMID", item.get("ITEMID"));
        fields.set("UDF_CHAR2", "blue");
        fields.set("UDF_DOUBLE1", 2.5);
        d.addRow(fields);
        DataAccessUtil.getInstance().add(d);

        Row read = DataAccessUtil.getInstance().get(Arrays.asList("DynaTestItem", "DynaTestItem_Fields"),
            new Criteria(Column.getColumn("DynaTestItem", "NAME"), "laptop", QueryConstants.EQUAL)).getFirstRow("DynaTestItem_Fields");
        // Index 3 is UDF_CHAR2 because indexes start at 1 with ITEMID. UDF_CHAR1 was never set, so
        // it reads back as null.
        assertEquals("blue", read.get(3));
        assertEquals(2.5, (Double) read.get("UDF_DOUBLE1"), 0.0);
        assertNull(read.get("UDF_CHAR1"));
        // Column 1, ITEMID, is the only primary key column.
        assertTrue(read.isPKColumn(1));
        assertFalse(read.isPKColumn(2));

        DataAccessUtil.getInstance().delete(item);
        assertTrue(DataAccessUtil.getInstance().get("DynaTestItem_Fields", (Criteria) null).isEmpty());
        DynaTableUtil.getInstance().dropTable("DynaTestItem_Fields");
        // After the drop, the metadata lookup for the table name returns null.
        assertNull(MetaDataUtil.getTableDefinitionByName("DynaTestItem_Fields"));
    }
}
