/*
 * Holds the nickname and email of the last logged-in user.
 */
package com.daldavel.hub.activity;

class LastLoginInfo {
	String nickname;
	String email;
}
