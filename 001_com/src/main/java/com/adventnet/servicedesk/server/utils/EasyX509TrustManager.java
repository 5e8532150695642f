package com.adventnet.servicedesk.server.utils;

import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.TrustManagerFactory;
import com.sun.net.ssl.X509TrustManager;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps the first trust manager from the legacy com.sun.net.ssl SunX509 factory, initialised with
 * the given keystore. Client checks and accepted issuers are delegated unchanged.
 */
public class EasyX509TrustManager implements X509TrustManager
{

    private X509TrustManager standardTrustManager = null;
    private static final Logger LOG = Logger.getLogger(EasyX509TrustManager.class.getName());

    public EasyX509TrustManager(KeyStore keystore)
            throws NoSuchAlgorithmException, KeyStoreException
    {
        TrustManagerFactory factory = TrustManagerFactory.getInstance("SunX509");
        factory.init(keystore);
        TrustManager trustmanagers[] = factory.getTrustManagers();
        if(trustmanagers.length == 0)
        {
            throw new NoSuchAlgorithmException("SunX509 trust manager not supported");
        } else
        {
            standardTrustManager = (X509TrustManager)trustmanagers[0];
            return;
        }
    }

    @Override
    public boolean isClientTrusted(X509Certificate certificates[])
    {
        return standardTrustManager.isClientTrusted(certificates);
    }

    /**
     * Any exception from the delegate is logged at INFO and reported as untrusted, so this method
     * returns false rather than throwing.
     */
    @Override
    public boolean isServerTrusted(X509Certificate[] certificates)
    {
        try
        {
            LOG.log(Level.FINER, "Certificates:  {0}", certificates);
            return standardTrustManager.isServerTrusted(certificates);
        }
        catch(Exception ex)
        {
            LOG.log(Level.INFO, ex.getMessage(), ex);
        }
        return false;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return standardTrustManager.getAcceptedIssuers();
    }
}
