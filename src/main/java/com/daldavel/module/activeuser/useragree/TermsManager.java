/*
 * Holds the title and message texts for three agreement items in one shared table, along with
 * fixed button and error labels and a version code. Callers get the single shared instance through
 * getInstance, may replace an item's texts with setTerms, and can check with isTerms whether both
 * texts are present. getTermsManager returns null until getInstance has created the instance.
 * getData and getAllData hand out the table itself, so changes made through them are seen by every
 * caller.
 */
package com.daldavel.module.activeuser.useragree;

import android.app.Activity;

public class TermsManager implements IUserAgreeConstData
{
	/**
	 * Shared instance, which stays null until getInstance first runs.
	 */
	private static TermsManager termsManager = null;
	
	/**
	 * Rows are indexed by TERMS_GAME_SERVICE, TERMS_PRIVACY and TERMS_SMS, and columns by
	 * TERMS_TITLE_IDX and TERMS_MESSAGE_IDX. The array reference is final, but setTerms can still
	 * overwrite its cells.
	 */
	final String[][] data = {
			{"모바일 서비스 이용 약관", "이 약관은 주식회사 샘플소프트(이하 \"샘플소프트\"라 한다) 또는 Samplesoft America Corp.(이하 \"Samplesoft America\"라 한다)에서 제공하는 모바일 게임 어플리케이션(이하 \"샘플소프트앱\"이라 합니다)의 이용과 관련하여 샘플소프트 또는 Samplesoft America와 고객간의 권리, 의무 및 필요한 제반 사항을 정하고 있습니다.\n\n샘플소프트앱 이용 전에 이 약관을 주의 깊게 읽어 보시기 바라며, 샘플소프트앱을 이용하는 경우 이 약관에 동의한 것으로 간주됩니다. 자세한 내용은 >자세히 링크를 통해 확인하세요."},
			{"개인정보의 수집 및 이용 동의", "주식회사 샘플소프트(이하 \"회사\"라 합니다)는 고객의 원활한 게임 이용과 회사의 더 나은 게임서비스를 위하여 다음과 같이 고객의 개인정보를 수집, 이용함에 있어서 정보통신망 이용촉진 및 정보보호 등에 관한 법률, 개인정보보호법 등 관련 법령에 따라 아래와 같이 개인정보 수집 및 이용에 관하여 동의를 받고 있습니다. 자세한 내용은 >자세히 링크를 통해 확인하세요.\n"},
			{"SMS 수신 동의", "㈜샘플소프트의 다양한 게임, 이벤트 정보에 대한 SMS 수신에 동의하시겠습니까?\n고객께서 SMS 수신에 동의하시는 경우 ㈜샘플소프트는 SMS 발송을 위하여 SMS 발송 시 고객의 전화번호를 아래와 같이 취급 위탁합니다. 자세한 내용은 >자세히 링크를 통해 확인하세요."},
	};
	
	public static TermsManager getTermsManager()
	{
		return TermsManager.termsManager;
	}

	public String[][] getData() {
		return data;
	}
	
	public static TermsManager getInstance()
	{
		if (TermsManager.termsManager == null) {
			TermsManager.termsManager = new TermsManager();
		}
		return TermsManager.termsManager;
	}

	private String versionCode = "1";
	private final String confirmText = "확인";
	private final String detailText = "자세히";
	private final String errmsg = "모든 항목을 체크해야 합니다.";
	private final String agreementText = "동의합니다";
	private final String disagreementText = "거절합니다";
	
	public TermsManager() {
	}

	public void readResourceXML(Activity activity) {

	}

	/**
	 * Looks up a string resource by name in the app's own package; getIdentifier returns 0 when no
	 * such resource exists, and getString then throws Resources.NotFoundException.
	 */
	private String getStringFromResources(Activity activity, String name) {
		return activity.getResources().getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	/**
	 * Null or blank inputs are stored as null, so setTerms(TERMS_SMS, "  ", "text") makes
	 * isTerms(TERMS_SMS) return false. A termsType outside 0..2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setTerms(int termsType, String title, String message) {
		String checkedTitle = toNull(title);
		String checkedMessage = toNull(message);
		data[termsType][TERMS_TITLE_IDX] = checkedTitle == null ? null : new StringBuilder(checkedTitle).toString();
		data[termsType][TERMS_MESSAGE_IDX] = checkedMessage == null ? null : new StringBuilder(checkedMessage).toString();
	}

	public void setTermsEx(String confirmText, String detailText, String errmsg, String agreementText, String disagreementText) {
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * True only when both the title and the message of the row are non-null.
	 */
	public boolean isTerms(int termsType) {
		if(data[termsType][TERMS_TITLE_IDX] != null && data[termsType][TERMS_MESSAGE_IDX] != null) {
			return true;
		}
		return false;
	}

	public String[][] getAllData() {
		return data;
	}
	
	public String[] getData(int termsType) {
		return data[termsType];
	}
	
	/**
	 * "  " trims to length 0 and becomes null, while " a " is returned unchanged and is not
	 * trimmed.
	 */
	public String toNull(String str) {
		return (str == null || str.trim().length() <= 0) ? null : str;
	}
	public String getConfirmText() {
		return confirmText;
	}

	public String getDetailText() {
		return detailText;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getAgreementText() {
		return agreementText;
	}

	public String getDisagreementText() {
		return disagreementText;
	}

	public String getVersionCode() {
		return versionCode;
	}
}
