package com.daldavel.hub.rosemary;

import java.util.HashMap;

/**
 * Entry of the Rosemary web service layer: sets up the shared request data
 * (gameindex, appid, API versions, ...) that every RosemaryWS* request sends.
 */
public class Rosemary {

	public Rosemary(String gameIndex, String appid, String platform, String device,
			String apiDefaultVersion, HashMap<String, String> apiParticularVersion, String apiCountryCode) {
		RosemarySharedData.init(gameIndex, appid, platform, device, apiDefaultVersion, apiParticularVersion, apiCountryCode);
	}

	/* the API version for the request type: its particular version if one is set, else the default */
	public static String getVersionWithAPIType(String type) {
		RosemarySharedData sharedData = RosemarySharedData.getRosemarySharedData();
		if (sharedData.apiParticularVersion != null && sharedData.apiParticularVersion.containsKey(type)) {
			return sharedData.apiParticularVersion.get(type);
		}
		return sharedData.apiDefaultVersion;
	}
}
