/*
 * Hands certificate checks to the platform SunX509 trust manager built from a supplied keystore.
 * The constructor has to succeed before any check runs, since every method calls the stored
 * delegate; only server checks add logging and exception wrapping.
 */
package com.adventnet.servicedesk.server.utils;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wraps the first trust manager from the SunX509 factory, initialised with
 * the given keystore. Client checks and accepted issuers are delegated unchanged.
 */
public class EasyX509TrustManager implements X509TrustManager
{

    private X509TrustManager standardTrustManager = null;
    private static final Logger LOG = Logger.getLogger(EasyX509TrustManager.class.getName());

    public EasyX509TrustManager(KeyStore keystore)
            throws NoSuchAlgorithmException, KeyStoreException
    {
        // TrustManagerFactory.init with a null keystore falls back to the JVM default trust store,
        // so passing null trusts the standard CAs.
        TrustManagerFactory factory = TrustManagerFactory.getInstance("SunX509");
        factory.init(keystore);
        TrustManager trustmanagers[] = factory.getTrustManagers();
        if(trustmanagers.length == 0)
        {
            throw new NoSuchAlgorithmException("SunX509 trust manager not supported");
        } else
        {
            // The cast assumes the first manager is an X509TrustManager, which SunX509 provides;
            // otherwise a ClassCastException leaves the constructor.
            standardTrustManager = (X509TrustManager)trustmanagers[0];
            return;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate certificates[], String authType) throws CertificateException
    {
        standardTrustManager.checkClientTrusted(certificates, authType);
    }

    /**
     * Any exception from the delegate is logged at INFO and reported as untrusted.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException
    {
        try
        {
            LOG.log(Level.FINER, "Certificates:  {0}", certificates);
            standardTrustManager.checkServerTrusted(certificates, authType);
        }
        catch(Exception ex)
        {
            LOG.log(Level.INFO, ex.getMessage(), ex);
            // Wrapping also turns unchecked failures from the delegate, such as
            // IllegalArgumentException for an empty chain, into a CertificateException that keeps
            // the cause.
            throw new CertificateException(ex);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return standardTrustManager.getAcceptedIssuers();
    }
}
