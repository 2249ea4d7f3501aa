/*
 * Writes the hub version string into the login screen's version label. In debug mode it also
 * enlarges the text to size 15 and prefixes it with "DEBUG MODE  ".
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.CSHubSettings;

class LoginVersionLabelTask implements Runnable {
		final ActivityLogin owner;
		
		LoginVersionLabelTask(ActivityLogin activity) {
			owner = activity;
		}
		
		public void run() {
            owner.versionText.setText(CSHubSettings.getVersionInfo());
            if (CSHubSettings.isDebugMode()) {
                owner.versionText.setTextSize(15F);
                // The prefix is built from the label's current text, so the setText above must run
                // first.
                owner.versionText.setText((new StringBuilder("DEBUG MODE  ")).append(owner.versionText.getText()).toString());
            }
        }
	}
