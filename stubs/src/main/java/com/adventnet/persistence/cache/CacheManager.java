// Stand-in for the maker's framework class (not available): holds the one cache repository of the server, of the
// class that the system property cache.repository.class names (the project's own repository by default). Values
// cached with a list of tables are dropped when one of those tables is written.
package com.adventnet.persistence.cache;

public class CacheManager
{
    private static final String DEFAULT = "com.adventnet.servicedesk.cache.SDPCacheRepositoryImpl";
    private static CacheRepositoryImpl repository;

    public static synchronized CacheRepositoryImpl getCacheRepository()
    {
        if(repository == null)
        {
            String name = System.getProperty("cache.repository.class", DEFAULT);
            try
            {
                repository = (CacheRepositoryImpl) Class.forName(name).getDeclaredConstructor().newInstance();
            }
            catch(ReflectiveOperationException e)
            {
                repository = new CacheRepositoryImpl();
            }
        }
        return repository;
    }

    /** Drops the cached values that rest on tables just written. */
    public static synchronized void tablesWritten(java.util.List tableNames)
    {
        if(repository != null)
        {
            repository.removeCachedDataForTables(tableNames);
        }
    }
}
