// Stand-in for the maker's framework class (not available): holds the one cache repository of the server, of the
// class that the system property cache.repository.class names (the project's own repository by default).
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
}
