// Stand-in for the maker's framework class (not available): static access to the persistence and its transactions.
package com.adventnet.persistence;

import com.adventnet.db.api.ThreadTransactionManager;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;

import javax.transaction.TransactionManager;

public class DataAccess
{
    /** Transactions over the one connection per thread that the persistence and RelationalAPI use. */
    public static TransactionManager getTransactionManager()
    {
        return ThreadTransactionManager.getInstance();
    }

    public static DataObject get(String tableName, Criteria criteria)
    {
        return PersistenceImpl.getInstance().get(tableName, criteria);
    }

    public static DataObject get(SelectQuery query)
    {
        return PersistenceImpl.getInstance().get(query);
    }

    public static DataObject add(DataObject dataObject)
    {
        return PersistenceImpl.getInstance().add(dataObject);
    }

    public static DataObject update(DataObject dataObject)
    {
        return PersistenceImpl.getInstance().update(dataObject);
    }

    public static void delete(Criteria criteria)
    {
        PersistenceImpl.getInstance().delete(criteria);
    }

    public static void createTable(String moduleName, TableDefinition definition)
    {
        PersistenceImpl.getInstance().createTable(moduleName, definition);
    }

    /** Creates the dictionary's tables that the database does not have yet. */
    public static void addDataDictionary(DataDictionary dictionary)
    {
        for(Object o : dictionary.getTableDefinitions())
        {
            TableDefinition td = (TableDefinition) o;
            if(com.adventnet.db.persistence.metadata.util.MetaDataUtil.getTableDefinitionByName(td.getTableName()) == null)
            {
                createTable(dictionary.getName(), td);
            }
        }
    }
}
