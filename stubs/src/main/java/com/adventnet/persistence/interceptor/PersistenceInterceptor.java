// Stand-in for the maker's framework type (not available): one link of the chain each persistence call runs through;
// the last link does the work.
package com.adventnet.persistence.interceptor;

import com.adventnet.persistence.DataObject;

public interface PersistenceInterceptor
{
    Object process(PersistenceRequest request);

    void setNextInterceptor(PersistenceInterceptor next);

    String getInterceptorName();

    void setBeanConfiguration(DataObject beanDO);

    void cleanup();
}
