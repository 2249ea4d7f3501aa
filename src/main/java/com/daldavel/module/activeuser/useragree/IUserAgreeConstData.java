/*
 * Shared constants: the column indexes of a title/message pair, the row indexes of three kinds of
 * terms, two timeout values and numeric result codes for sending.
 */
package com.daldavel.module.activeuser.useragree;

public abstract interface IUserAgreeConstData
{
	public static final int TERMS_TITLE_IDX        = 0;
	public static final int TERMS_MESSAGE_IDX      = 1;

	/**
	 * Row indexes into TermsManager's data table, where each row holds a title at TERMS_TITLE_IDX
	 * and a message at TERMS_MESSAGE_IDX.
	 */
	public static final int TERMS_GAME_SERVICE      = 0;
	public static final int TERMS_PRIVACY      = 1;
	public static final int TERMS_SMS = 2;

	public static final int CONNECTION_TIMEOUT = 3000;
	public static final int SO_TIMEOUT = 3000;
	public static final int TIMEOUT_ERROR            = 2;
	public static final int SEND_SUCCESS            = 200;
	public static final int NETWORK_ERROR            = 0;
	public static final int LOCAL_ERROR            = 1;
	public static final int UNKNOWN_ERROR             = -1;
}
