// Stand-in for the maker's framework type (not available): reads and writes DataObjects. A personality is taken
// to be its dominant table.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.AlterTableQuery;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.UpdateQuery;

import java.util.List;

public interface Persistence extends ReadOnlyPersistence
{
    DataObject constructDataObject();

    /** Writes the DataObject's operations in one transaction; the rows come back with generated keys filled. */
    DataObject add(DataObject dataObject);

    DataObject update(DataObject dataObject);

    void update(UpdateQuery query);

    void delete(Criteria criteria);

    void delete(Row row);

    DataObject fillGeneratedValues(DataObject dataObject);

    void createTable(String moduleName, TableDefinition definition);

    void createTables(List definitions);

    void createTables(String moduleName);

    void dropTable(String tableName);

    void dropTables(String moduleName);

    void alterTable(AlterTableQuery query);
}
