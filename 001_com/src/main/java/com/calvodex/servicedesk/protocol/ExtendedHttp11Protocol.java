package com.calvodex.servicedesk.protocol;

import org.apache.coyote.http11.Http11NioProtocol;

/**
 * The connector protocol of the HTTPS Connector in conf/server.xml (server_https.xml), by which
 * SDInstallUtil knows the web port of an HTTPS server.
 */
public class ExtendedHttp11Protocol extends Http11NioProtocol {
}
