package com.daldavel.hub.activity;

import android.os.Bundle;

import com.daldavel.hub.api.resource.Resource;

// Account deletion: no web service deletes an account, so the member site's page is shown in the common web view.
public class ActivityAccountEditSecession extends ActivityCommonWebView {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String lang = getResources().getConfiguration().locale.getLanguage();
		getIntent().putExtra("title", getString(Resource.R("R.string.HUB_ACCOUNTEDIT_SECESSION")));
		// page name is a guess, built like the terms page (ActivityJoin.clickPolicy)
		getIntent().putExtra("url", "https://m.member.example/secession.c2s?lang=" + (lang.equals("") ? "en" : lang));
		super.onCreate(savedInstanceState);
	}
}
