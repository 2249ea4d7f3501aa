/*
 * Posts to AddFriend.php with null parameters and defines no reply handler of its own.
 */
package com.daldavel.tinyfarm.free.android.google.global.network.post.friend;

import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;

public class BuyFriendSlotPost extends ServerPost
{
	private final String SUB_URL	= "AddFriend.php";

	public boolean request(int i32UnLockPage)
	{
		
		return super.request(SUB_URL, null);
	}
}
