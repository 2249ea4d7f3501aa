/*
 * Holds one process-wide instance of per-game request settings and the server base URLs that the
 * request classes read when they build and send calls. init copies the caller's values into that
 * single instance. The test-server switches overwrite its URL fields and raise a static flag, so
 * they affect every later request from any caller. The base and extension URLs start from system
 * properties when those are set, and otherwise from built-in defaults.
 */
package com.daldavel.hub.rosemary;

import java.util.HashMap;

public class RosemarySharedData {
	
	static final String testServerBaseURL = "http://203.0.113.10/hub";
	static final String testServerExtURL = "http://203.0.113.10/hubext_dm";
	
	/**
	 * useTest2Server uses this one value for both the base URL and the extension URL.
	 */
	static final String testServer2BaseURL = "http://203.0.113.10/hub";
	
	public static final String debugServerBaseURL = "http://debug.example:7760";
	public String gameIndex = "";/* xml 요청 시 gameindex에 들어감 */
	public String appid = "";
	public String platform = "";
	public String device = "";
	public String apiDefaultVersion = "";
	/**
	 * init replaces this map with the caller's own instance rather than copying its entries, so
	 * later changes the caller makes to that map show through here.
	 */
	public HashMap<String, String> apiParticularVersion = new HashMap<String, String>();
	
	public String apiCountryCode = "";
	
	
	/**
	 * Created eagerly when the class loads, so getRosemarySharedData never returns null, and init
	 * fills in this same object rather than building a new one.
	 */
	static private RosemarySharedData sharedData = new RosemarySharedData();
	
	/* 요청에 사용할 서버 URL, useTestServer()/useTest2Server()로 변경됨 */
	String hubBaseURL = System.getProperty("hub.baseUrl", "http://hub.example/hub");
	/**
	 * The system properties are read once, when the singleton is built; setting them later does
	 * not change these fields.
	 */
	String hubExtBaseURL = System.getProperty("hub.extBaseUrl", "http://hub.example/hubext_dm");
	/**
	 * This field has no system-property override, and only useTestServer changes it.
	 */
	String hubMsgBaseURL = "http://hubmsg.example/hub";

	
    /**
     * Static and set only to true in the code shown, so once either switch is called the flag
     * stays raised.
     */
    private static boolean useTestServer = false;
	
	public static RosemarySharedData getRosemarySharedData() {
		return sharedData;
	}
    
	/**
	 * Assigns every field on the shared instance exactly as given, nulls included, and returns
	 * that same instance.
	 */
	public static RosemarySharedData init (String argsGameIndex, String argsAppId,
		 String argsPlatform, String argsDevice, String argApiDefaultVersion,
		 HashMap<String, String> argsApiParticularVersion, String argsCountryCode) {
		
		sharedData.appid = argsAppId;
		sharedData.gameIndex = argsGameIndex;
		sharedData.platform = argsPlatform;
		sharedData.device = argsDevice;
		sharedData.apiDefaultVersion = argApiDefaultVersion;
		sharedData.apiParticularVersion = argsApiParticularVersion;
		sharedData.apiCountryCode = argsCountryCode;
		return sharedData;
	}
	
	public static boolean isValidate() {
		return true;
	}
	
	public static boolean unInit() {
		return true;
	}

	
	

	
	

    
    ///////////////////////DEBUG  VAR and method
	public static void useTest2Server() {
		// Unlike useTestServer, this leaves hubMsgBaseURL at its previous value.
		sharedData.hubBaseURL = testServer2BaseURL;
		sharedData.hubExtBaseURL = testServer2BaseURL;
		useTestServer = true;
	}
	public static void useTestServer() {
        sharedData.hubBaseURL = testServerBaseURL;
        sharedData.hubExtBaseURL = testServerExtURL;
        sharedData.hubMsgBaseURL = testServerBaseURL;
        useTestServer = true;
	}
	public static boolean isUseTestServer() {
		return useTestServer;
	}
}
