/*
 * Carries an error code and a display message, and holds the local field validators and message
 * lookups that produce both for sign-up and login. Each getErrorCodeWith method checks one input
 * field and returns a five-digit code, with "00000" meaning valid; checks run in order and the
 * first one that fails decides the code. getErrorMessageFromErrorCode maps those codes, plus the
 * network codes "offline", "timeout" and "unknownhost", to string resources read through the hub's
 * main activity, and the one-argument constructor uses it to fill the message. The getErrorMsgFor
 * methods instead map server codes to resources through a supplied Context.
 */
package com.daldavel.hub.activity;

import android.content.Context;

import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

public class HubException extends Exception {
    /**
     * Length bounds for the field validators below; the password and username minimums are both 4
     * characters.
     */
    public static final int MAX_LENGTH_PASSWORD = 25;
    public static final int MAX_LENGTH_USERNAME = 12;
    public static final int MIN_LENGTH_PASSWORD = 4;
    public static final int MIN_LENGTH_USERNAME = 4;
    private String errorCode;
    private String errorMessage;

    /**
     * Empty code and message, with no resource lookup.
     */
    public HubException() {
        this.errorCode = "";
        this.errorMessage = "";
    }

    /**
     * The message is derived from the code; for any code that maps to a resource the hub's main
     * activity must already be available, and an unknown code leaves the message empty.
     */
    public HubException(String errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = getErrorMessageFromErrorCode(errorCode);
    }

    /**
     * Keeps the given message as is, without any lookup.
     */
    public HubException(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Age arrives as text; only the exact value "-1" fails, with 00401, and every other string
     * passes.
     */
    public static String getErrorCodeWithAge(String age) {
        if (age.equals("-1")) {
            return "00401";
        }
        return "00000";
    }

    /**
     * Checks run in order and the first failure wins: for example "a@b" passes every @ check but
     * has no dot after the @, so it returns 00008.
     */
    public static String getErrorCodeWithEmail(String email) {
        if (email.length() == 0) {
            return "00001";
        }
        if (email.indexOf(" ") >= 0) {
            return "00002";
        }
        int atIndex = email.indexOf("@");
        if (atIndex == -1) {
            return "00003";
        }
        if (atIndex == 0) {
            return "00004";
        }
        int lastAtIndex = email.lastIndexOf("@");
        if (atIndex != lastAtIndex) {
            return "00005";
        }
        if (lastAtIndex + 1 == email.length()) {
            return "00006";
        }
        // The character right after the @ may not be a hyphen, so "a@-b.c" returns 00007.
        if (email.charAt(lastAtIndex + 1) == '-') {
            return "00007";
        }
        int dot = email.lastIndexOf(".");
        if (dot < lastAtIndex || dot + 1 == email.length()) {
            return "00008";
        }
        // Allows only ASCII letters, digits, - _ + . and @; any other character, such as a space
        // or a non-ASCII letter, returns 00009. Because this loop runs last, input that fails an
        // earlier rule never reaches it.
        for (int i = 0; i < email.length(); i++) {
            char tmp = email.charAt(i);
            if ((('0' > tmp || tmp > '9') && (('a' > tmp || tmp > 'z') && ((('A' > tmp || tmp > 'Z') && !(tmp == '-' || tmp == '_' || tmp == '+' || tmp == '.')) && tmp != '@')))) {
                return "00009";
            }
        }
        return "00000";
    }

    /**
     * Only the empty string fails, with 00501.
     */
    public static String getErrorCodeWithGender(String gender) {
        if (gender.equals("")) {
            return "00501";
        }
        return "00000";
    }

    /**
     * An empty password gets its own code 00101 before the length range of 4 to 25 inclusive is
     * checked for 00102.
     */
    public static String getErrorCodeWithPassword(String password) {
        if (password.length() == 0) {
            return "00101";
        }
        if (password.length() < 4 || password.length() > MAX_LENGTH_PASSWORD) {
            return "00102";
        }
        // Same character set as the email check with @ allowed, so "ab cd" passes the length check
        // at 5 characters but returns 00103 here.
        for (int i = 0; i < password.length(); i++) {
            char tmp = password.charAt(i);
            if (('0' > tmp || tmp > '9') && (('a' > tmp || tmp > 'z') && (('A' > tmp || tmp > 'Z') && !(tmp == '-' || tmp == '_' || tmp == '+' || tmp == '.' || tmp == '@')))) {
                return "00103";
            }
        }
        return "00000";
    }

    /**
     * Valid numbers are non-empty, at most 29 characters (30 or more returns 00602) and use only
     * digits plus ( ) + - / # * and the dot.
     */
    public static String getErrorCodeWithPhonenumber(String phonenumber) {
        if (phonenumber.equals("")) {
            return "00601";
        }
        if (phonenumber.length() >= 30) {
            return "00602";
        }
        for (int i = 0; i < phonenumber.length(); i++) {
            char tmp = phonenumber.charAt(i);
            if ((('0' > tmp || tmp > '9') && tmp != '(' && tmp != ')' && tmp != '+' && tmp != '-' && tmp != '/' && tmp != '#' && tmp != '*') && tmp != '.') {
                return "00603";
            }
        }
        return "00000";
    }

    /**
     * There is no separate empty check: an empty name fails the under-4 rule and returns 00301.
     */
    public static String getErrorCodeWithUsername(String username) {
        if (username.length() < 4) {
            return "00301";
        }
        if (username.length() > MAX_LENGTH_USERNAME) {
            return "00302";
        }
        // A space would also fail the character loop; checking it first gives it the distinct code
        // 00303.
        if (username.indexOf(" ") >= 0) {
            return "00303";
        }
        // Allows ASCII letters, digits, - _ and the dot, so "user@1" returns 00304.
        for (int i = 0; i < username.length(); i++) {
            char tmp = username.charAt(i);
            if (('0' > tmp || tmp > '9') && (('a' > tmp || tmp > 'z') && ((('A' > tmp || tmp > 'Z') && tmp != '-') && tmp != '_' && tmp != '.'))) {
                return "00304";
            }
        }
        return "00000";
    }

    /**
     * Only "offline" maps to a resource; any other value comes back as plain English text with the
     * raw server code appended.
     */
    public static String getErrorMsgForJoin(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
            return errorMsg;
        }
        return "Server send error code with : " + errorJson;
    }

    /**
     * Server codes in these join lookups are three digits such as "001", unlike the five-digit
     * local codes; unrecognised values fall back to the raw-code text.
     */
    public static String getErrorMsgForJoinAGE(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_AGE_001"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    public static String getErrorMsgForJoinAdditionalGender(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_ADDITIONAL_GENDER_001"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    public static String getErrorMsgForJoinAdditionalPhone(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_ADDITIONAL_PHONE_001"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    /**
     * Unlike the other join lookups, this one takes the five-digit local codes 00001 to 00009, so
     * a result of getErrorCodeWithEmail can be passed straight in.
     */
    public static String getErrorMsgForJoinEmail(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("00001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_001"));
        } else if (errorJson.equals("00002")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_002"));
        } else if (errorJson.equals("00003")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_003"));
        } else if (errorJson.equals("00004")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_004"));
        } else if (errorJson.equals("00005")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_005"));
        } else if (errorJson.equals("00006")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_006"));
        } else if (errorJson.equals("00007")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_007"));
        } else if (errorJson.equals("00008")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_008"));
        } else if (errorJson.equals("00009")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_EMAIL_009"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    /**
     * Maps server codes 001 to 003 to the password messages; any other value, including local
     * codes such as 00101, falls through to the raw-code text.
     */
    public static String getErrorMsgForJoinPassword(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_PASSWORD_001"));
        } else if (errorJson.equals("002")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_PASSWORD_002"));
        } else if (errorJson.equals("003")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_PASSWORD_003"));
        } else if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    /**
     * Maps server codes 001 to 004 to the username messages; other values fall through to the
     * raw-code text.
     */
    public static String getErrorMsgForJoinUsername(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("001")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_001"));
        } else if (errorJson.equals("002")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_002"));
        } else if (errorJson.equals("003")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_003"));
        } else if (errorJson.equals("004")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_JOIN_USERNAME_004"));
        } else if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else {
            return "Server send error code with : " + errorJson;
        }
        return errorMsg;
    }

    /**
     * Every value other than "unknownhost" and "timeout", recognised or not, yields the offline
     * message, so this lookup never returns raw server text.
     */
    public static String getErrorMsgForLogin(Context context, String errorJson) {
        String errorMsg = new String();
        if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else if (errorJson.equals("unknownhost")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_UNKNOWNHOST"));
        } else if (errorJson.equals("timeout")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_TIMEOUT"));
        } else if (errorJson.equals("offline")) {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        } else {
            errorMsg = context.getString(Resource.R("R.string.HUB_ERRORMSG_NETWORK_OFFLINE"));
        }
        return errorMsg;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    // Looks up a string resource by key through the hub's main activity.
    private String getString(String key) {
        // Resource.R turns the key text into a resource id; the call chain needs the hub's main
        // activity to be set.
        return CSHubInternal.getInstance().getMainActivity().getResources().getString(Resource.R(key));
    }

    /**
     * Codes are distinct, so each recognised one returns at once; any other code, including the
     * valid "00000", yields the empty message.
     */
    public String getErrorMessageFromErrorCode(String errorCode) {
        String errorMsg = "";
        if (errorCode.equals("offline")) {
            return getString("R.string.HUB_ERRORMSG_NETWORK_OFFLINE");
        }
        if (errorCode.equals("timeout")) {
            return getString("R.string.HUB_ERRORMSG_NETWORK_TIMEOUT");
        }
        if (errorCode.equals("unknownhost")) {
            return getString("R.string.HUB_ERRORMSG_NETWORK_UNKNOWNHOST");
        }
        if (errorCode.equals("00001")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_001");
        }
        if (errorCode.equals("00002")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_002");
        }
        if (errorCode.equals("00003")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_003");
        }
        if (errorCode.equals("00004")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_004");
        }
        if (errorCode.equals("00005")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_005");
        }
        if (errorCode.equals("00006")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_006");
        }
        if (errorCode.equals("00007")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_007");
        }
        if (errorCode.equals("00008")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_008");
        }
        if (errorCode.equals("00009")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_EMAIL_009");
        }
        if (errorCode.equals("00101")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PASSWORD_001");
        }
        if (errorCode.equals("00102")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PASSWORD_002");
        }
        if (errorCode.equals("00103")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PASSWORD_003");
        }
        // 00201 reuses the third password message.
        if (errorCode.equals("00201")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PASSWORD_003");
        }
        if (errorCode.equals("00301")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_USERNAME_001");
        }
        if (errorCode.equals("00302")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_USERNAME_002");
        }
        if (errorCode.equals("00303")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_USERNAME_003");
        }
        if (errorCode.equals("00304")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_USERNAME_004");
        }
        if (errorCode.equals("00401")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_AGE_001");
        }
        if (errorCode.equals("00501")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_GENDER_001");
        }
        if (errorCode.equals("00601")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PHONENUMBER_001");
        }
        if (errorCode.equals("00602")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PHONENUMBER_002");
        }
        if (errorCode.equals("00603")) {
            return getString("R.string.HUB_ERRORMSG_JOIN_PHONENUMBER_003");
        }
        if (!errorCode.equals("10701")) {
            return errorMsg;
        }
        return errorMsg;
    }
}
