/*
 * Hostname verifier whose check returns true for every host name and SSL session.
 */
package com.daldavel.hub.httpclient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {

        public boolean verify(String host, SSLSession session) {
            return true;
        }
    }
