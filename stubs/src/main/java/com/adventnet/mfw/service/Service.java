// Stand-in for the maker's framework interface (not available): a service the server start creates and starts
// (conf/services.conf) and stops and destroys at shutdown.
package com.adventnet.mfw.service;

import com.adventnet.persistence.DataObject;

public interface Service
{
    void create(DataObject serviceDO) throws Exception;

    void start() throws Exception;

    void stop() throws Exception;

    void destroy() throws Exception;
}
