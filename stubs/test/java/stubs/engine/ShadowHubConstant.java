// Engine stand-in: the natives of HubConstant (see Engine).
package stubs.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.daldavel.hub.activity.HubConstant")
public class ShadowHubConstant {

	@Implementation
	protected static void callHubCallback(int callback, int errorCode, String[] params, int returnObjAddr) {
		Engine.received("callHubCallback", callback, errorCode, params, returnObjAddr);
	}

	@Implementation
	protected static void callHubCallbackWithParam(int callback, int errorCode, String[] params, int returnObjAddr, int reqObjAddr) {
		Engine.received("callHubCallbackWithParam", callback, errorCode, params, returnObjAddr, reqObjAddr);
	}

	@Implementation
	protected static void callHubEventCallback(int eventType, String[] resultString, int resultCount) {
		Engine.received("callHubEventCallback", eventType, resultString, resultCount);
	}

	@Implementation
	protected static void callHubEventCallbackWithParam(int eventType, String[] resultString, int resultCount, int eventObjAddr) {
		Engine.received("callHubEventCallbackWithParam", eventType, resultString, resultCount, eventObjAddr);
	}

	@Implementation
	protected static void callHubAddUserAvatar(String userId, String avaterType, byte[] avatarData) {
		Engine.received("callHubAddUserAvatar", userId, avaterType, avatarData == null ? null : avatarData.length + " bytes");
	}

	// the engine keeps the user in its pool under the uid (the first field) and hands that key back
	@Implementation
	protected static String callHubAddUserData(String[] userdatas, int dataCount) {
		Engine.received("callHubAddUserData", userdatas, dataCount);
		return userdatas[0];
	}

	@Implementation
	protected static void callCSHubInitialize() {
		Engine.received("callCSHubInitialize");
	}
}
