/*
 * Applies a loaded profile on the UI thread. It sets the title to the user's nickname, then picks
 * which child of the games and friends view switchers to show from their counts. Finally it
 * refreshes both adapters.
 */
package com.daldavel.hub.activity;

import com.daldavel.hub.api.resource.User;

import java.util.ArrayList;

class ApplyProfileDataRunnable implements Runnable{
	final ProfileLoadCallback owner;
	private final ArrayList games, friends;
	private final User user;
	private final int game_count, friend_count;
	ApplyProfileDataRunnable(final ProfileLoadCallback owner, final ArrayList games, final ArrayList friends,
			final User user, final int game_count, final int friend_count){
		this.owner = owner;
		this.games = games;
		this.friends = friends;
		this.game_count = game_count;
		this.friend_count = friend_count;
		this.user = user;
	}

	public void run() {
		// Any null view, adapter or user ends the whole update without notice, so every step after
		// the failing one is skipped.
		try {
			// the lists themselves are filled page by page by their scroll listeners
			owner.activity.titleView.setText(user.nickname);

			// The child index follows the count: 0 gives child 1, 1 to 3 gives child 2, and more
			// than 3 gives child 3. For example, game_count 5 shows child 3, and a negative count
			// falls into the second branch.
			if (game_count == 0) {
				owner.activity.gamesViewChanger.setDisplayedChild(1);
			} else if (game_count <= 3) {
				owner.activity.gamesViewChanger.setDisplayedChild(2);
			} else {
				owner.activity.gamesViewChanger.setDisplayedChild(3);
			}

			// Friends use the same thresholds, so friend_count 3 shows child 2 and friend_count 4
			// shows child 3.
			if (friend_count == 0) {
				owner.activity.friendsViewChanger.setDisplayedChild(1);
			} else if (friend_count <= 3) {
				owner.activity.friendsViewChanger.setDisplayedChild(2);
			} else {
				owner.activity.friendsViewChanger.setDisplayedChild(3);
			}

			owner.activity.gamesAdapter.notifyDataSetChanged();
			owner.activity.friendsAdapter.notifyDataSetChanged();
		} catch (NullPointerException e) {}
	}

}
