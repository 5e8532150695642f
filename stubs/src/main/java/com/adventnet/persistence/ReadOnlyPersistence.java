// Stand-in for the maker's framework type (not available): the reading half of the persistence.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;

import java.util.List;

public interface ReadOnlyPersistence
{
    DataObject get(SelectQuery query);

    DataObject get(String tableName, Criteria criteria);

    DataObject get(String tableName, Row instance);

    DataObject get(String tableName, List instances);

    DataObject get(List tableNames, Criteria criteria);

    DataObject get(List tableNames, Row instance);

    DataObject get(List tableNames, List instances);

    DataObject get(List tableNames, List optionalTableNames, Criteria criteria);

    DataObject getForPersonality(String personality, Criteria criteria);

    DataObject getForPersonality(String personality, Row instance);

    DataObject getForPersonality(String personality, List instances);

    DataObject getForPersonalities(List personalities, Criteria criteria);

    DataObject getForPersonalities(List personalities, Row instance);

    DataObject getForPersonalities(List personalities, List instances);

    DataObject getForPersonalities(List personalities, List deepRetrieved, Criteria criteria);

    DataObject getForPersonalities(List personalities, List deepRetrieved, Row instance);

    DataObject getForPersonalities(List personalities, List deepRetrieved, List instances);

    DataObject getPrimaryKeys(String tableName, Criteria criteria);

    DataObject getCompleteData(Row row);

    List getPersonalities(Row instance);

    List getDominantPersonalities(Row instance);

    boolean isInstanceOf(Row instance, String personality);

    boolean isInstanceOf(Row instance, List personalities);
}
