package com.daldavel.hub.httpclient;

public class HttpClient {

	// RosemaryHttp keeps per-request state, so every caller gets its own instance.
	public static RosemaryHttp getRosemaryHttp() {
		return new RosemaryHttp();
	}
}
