/*
 * X509TrustManager whose client and server check methods have empty bodies and return without
 * throwing, and which reports an empty array of accepted issuers; it keeps a reference to its
 * RosemaryHttp owner.
 */
package com.daldavel.hub.httpclient;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Used by RosemaryHttp.trustAllCertificates, which runs only in test-server mode (CSHub.useTestServer).
class AcceptAllTrustManager implements X509TrustManager {
	final RosemaryHttp owner;

	AcceptAllTrustManager(RosemaryHttp owner) {
		this.owner = owner;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
