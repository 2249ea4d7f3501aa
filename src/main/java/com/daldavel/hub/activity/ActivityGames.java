/*
 * Runs the more-games screen: a rolling featured gallery above a game list filtered by cost
 * through a radio group. onCreate builds both adapters and starts AsyncDataOnline, which fetches
 * featured data from the web service and saves it as a GameListCache; on a failed fetch it hands
 * over to AsyncDataOffline, which reloads the saved cache. Either task's onPostExecute dismisses
 * the shared progress dialog and calls updateMoreGamesView, which turns the cache's index lists
 * into gallery and list items. onDestroy clears and nulls the cache, adapters and tasks these
 * steps share.
 */
package com.daldavel.hub.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.rosemary.RosemaryWSMoregames;
import com.daldavel.hub.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ActivityGames extends HubActivity {

	/**
	 * Delay handed to the gallery's scheduleRoll on resume; the arrow handlers pass 10000 instead,
	 * so a manual slide holds longer before rolling resumes.
	 */
	public static final int rollingDuration = 3000;
	
	public class AsyncDataOffline extends AsyncTask<String, Integer, String[]> {
		final ActivityGames activity = ActivityGames.this;

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String[] doInBackground(String... params) {
			
			// A fresh cache built from nulls; load fills it from the saved copy and returns false
			// when none is usable.
			moreGamesData = new GameListCache(null,null,null);
			try{ 
				// no usable cached data: clear it and stop
				if(!moreGamesData.load(getApplicationContext())) {
					// The toast is posted to the UI thread because doInBackground runs on a worker
					// thread.
					ActivityGames.this.runOnUiThread(new OfflineToastRunnable(AsyncDataOffline.this));
					clearGamesListData();
					// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the
					// empty cache is never drawn.
					cancel(true);
				}
			}catch(Exception e) {
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			UIAssistance.dismissProgressDialog();
			// The isCancelled check keeps a task cancelled by onDestroy from touching the
			// torn-down views.
			if(!isCancelled()) {
				try{
					updateMoreGamesView();
				}catch(NullPointerException e){
					// activity destory 
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	public class AsyncDataOnline extends AsyncTask<String, Integer, String[]> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String[] doInBackground(String... params) {
	
			CSHubInternal.log("mj","AsyncDataOnline Start");

			HashMap<String,Object> retObject;

			RosemaryWSMoregames ws = new RosemaryWSMoregames();
			// The result map is keyed by strings: "result" holds a status, while "games",
			// "largelist", "smalllist" and "gamelist" hold the data read below.
			retObject = ws.getFeaturedInfoWithAppID( RosemarySharedData.getRosemarySharedData().appid, "NOT");

			//네트워크에서 데이터를 정상적으로 가져오지 못했을 경우
			String resultMessage = (String)retObject.get("result");
			// A null status or any of the three failure words counts as no network; any other
			// status goes on to read the lists.
			if(resultMessage == null 
					|| resultMessage.equals("offline")
					|| resultMessage.equals("timeout")
					|| resultMessage.equals("unknownhost")
			) {
				CSHubInternal.log("mj","setting up offline");

				// cancel online task
				this.cancel(true);
				
				// start offline task
				offlineTask = new AsyncDataOffline();
				offlineTask.execute();
				return null;
			}

			//Images
			ArrayList<GameItem> retGamesVectorIndex = (ArrayList<GameItem>)retObject.get("games");
			CSHubInternal.log("mj","listdata size is "+retGamesVectorIndex.size());
			ArrayList retImgURLLarge = (ArrayList<String>)retObject.get("largelist");
			ArrayList retImgURLSmall = (ArrayList<String>)retObject.get("smalllist");

			//Gamelist
			ArrayList retDownloadInfo = (ArrayList<String>)retObject.get("gamelist");
			CSHubInternal.log("mj","gamelist size is "+retDownloadInfo.size());
			
			//온라인 정보를 얻었으니 클래스 저장
			moreGamesData = new GameListCache(retImgURLSmall,retDownloadInfo,retGamesVectorIndex);

			//시간기록
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The save time is formatted in GMT as "yyyy-MM-dd HH:mm:ss", nineteen characters, and
			// kept as cacheHash.
			dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
			moreGamesData.cacheHash = new String(dateFormat.format(new Date()));
			
			// Writing the cache here is what lets a later start with no network reload it through
			// load.
			moreGamesData.saveToFile(getApplicationContext());
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			UIAssistance.dismissProgressDialog();
			
			if(!isCancelled()) {
				try{ 
					updateMoreGamesView();
				}catch(NullPointerException e){
					// activity destory 
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is shown on the parent because this activity runs inside a tab group; it
			// is indeterminate and cancelable, with a listener tied to this task.
			ProgressDialog progressDialog = ProgressDialog.show(
					getParent(), 
					"", 
					getString(Resource.R("R.string.HUB_NETWORK_LOADING")),
					true, true, 
					new OnlineDialogCancelListener(AsyncDataOnline.this) 
			);

			// Registered with UIAssistance so either task's onPostExecute can close it through
			// dismissProgressDialog.
			UIAssistance.showProgressDialog(progressDialog);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
	
	@Override
	public void onBackPressed() {
		((TabController)getParent().getParent()).closeHub();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// onConfigurationChanged runs on the UI thread, so the realign runnable executes
		// immediately.
		ActivityGames.this.runOnUiThread(new GamesGalleryAlignRunnable(ActivityGames.this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Resource.R("R.style.HubTheme"));
		super.onCreate(savedInstanceState);
		setContentView(Resource.R("R.layout.hub_activity_games"));

		costTypeGroup = (RadioGroup)findViewById(Resource.R("R.id.segment_costType"));
		costTypeGroup.setOnCheckedChangeListener(new GamesFilterCheckedListener(ActivityGames.this));
		gameListView = (ListView)findViewById(Resource.R("R.id.game_list_view"));
		// changeAnimation sets the layout animation on gameListView, so it has to follow the
		// findViewById above.
		changeAnimation();
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerView = inflater.inflate(Resource.R("R.layout.hub_header_games"), null);
		// The header is added before the adapter is set below, as older ListView versions require.
		gameListView.addHeaderView(headerView);

		gallery = (MoreGamesGallery)findViewById(Resource.R("R.id.gallery"));
		gallery.alignGallery();
		gallery.setAnimationDuration(1000);
		galleryAdapter = new MoreGamesGalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		// With fling callbacks off, the selection listener fires only once a fling settles, not
		// for each item passed.
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new GamesSelectionListener(ActivityGames.this));

		listAdapter = new MoreGamesListViewAdapter(this);
		gameListView.setFocusable(false);
		gameListView.setAdapter(listAdapter);
		gameListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		gameListView.setSelected(true);

		gameListView.setOnItemClickListener(new GamesItemClickListener(ActivityGames.this));

		onlineTask = new AsyncDataOnline();
		// The online task starts last, once both adapters exist, because its onPostExecute fills
		// them.
		onlineTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSHubInternal.log("mj",getClass().getSimpleName()+" / "+"destory");
		try{ 
			if(moreGamesData !=null) {
				// Lists are cleared before being nulled; the catch swallows any exception so
				// adapter and task teardown still runs.
				moreGamesData.gameIndexOrder.clear();
				moreGamesData.gameIndexList.clear();
				moreGamesData.games.clear();
				moreGamesData.cacheHash = null;
				moreGamesData.gameIndexOrder=null;
				moreGamesData.gameIndexList=null;
				moreGamesData.games = null;
				moreGamesData = null;
			}
		}catch(Exception e){
			
		}

		if(gallery!=null) {
			gallery.setAdapter(null);
			gallery.setOnItemClickListener(null);
			gallery.destroy();
			gallery.setOnItemSelectedListener(null);
		}
		if(gameListView!=null) {
			gameListView.setAdapter(null);
			gameListView.setOnItemClickListener(null);
			gameListView.setLayoutAnimation(null);
			gameListView.setOnItemClickListener(null);
		}
		gallery = null;
		gameListView = null;

		if(galleryAdapter!=null) galleryAdapter.destory();
		if(listAdapter!=null) listAdapter.destory();
		galleryAdapter = null;
		listAdapter = null;

		// Only unfinished tasks are cancelled; cancel(true) also interrupts a doInBackground still
		// running.
		if((onlineTask!=null)&&(onlineTask.getStatus()!=AsyncTask.Status.FINISHED))
			onlineTask.cancel(true);
		if((offlineTask!=null)&&(offlineTask.getStatus()!=AsyncTask.Status.FINISHED))
			offlineTask.cancel(true);
		onlineTask = null;
		offlineTask = null;
		costTypeGroup = null;

		Util.recursiveRecycle(getWindow().getDecorView());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removes queued roll messages with what 0 so the gallery stops rolling while paused;
		// onResume schedules it again.
		gallery.rollingHandler.removeMessages(0);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		gallery.rollingHandler.scheduleRoll(rollingDuration);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public boolean clearGamesListData(){
		// Deletes the moreGames folder under the app's files directory and always reports true.
		Util.deleteFolder(new File(this.getFilesDir(), "/moreGames"));
		return true;
	}
	
	public void clickArrowLeft(View v) {
		gallery.slideLeft();
		gallery.rollingHandler.scheduleRoll(10000);
	}
	
	public void clickArrowRight(View v) {
		gallery.slideRight();
		gallery.rollingHandler.scheduleRoll(10000);
	}
	
	public void clickClearData(View v) {
		clearGamesListData();
	}
	
	public void clickReloadData(View v) {
		reloadGamesListData();
	}

	/**
	 * Clears the saved folder and every adapter list, then notifies both adapters so the screen
	 * shows empty; nothing is fetched again here.
	 */
	public boolean reloadGamesListData() {
		clearGamesListData();
		galleryAdapter.listData.clear();
		listAdapter.listTypeAll.clear();
		listAdapter.listTypePaid.clear();
		listAdapter.listTypeFree.clear();
		listAdapter.listData.clear();
		galleryAdapter.notifyDataSetChanged();
		listAdapter.notifyDataSetChanged();
		return true;
	}

	public void startWebViewWithGameIndex(String gameIndex) {
	    // findGame's result is used without a null check, so gameIndex must be one the cache
	    // holds.
	    GameItem item = moreGamesData.findGame(gameIndex);
	    Intent intent = new Intent(getParent(), ActivityGamesDesc.class);
	    intent.putExtra("gameindex", gameIndex);
	    intent.putExtra("linkmobile", item.linkmobile);
	    ((TabGroupActivity)getParent()).startChildActivity(ActivityGamesDesc.class.getSimpleName(), intent);
	}

	/**
	 * Fills the gallery from gameIndexList and the list from gameIndexOrder, dropping indexes
	 * findGame cannot resolve; items are appended to the adapters' lists without clearing them
	 * first.
	 */
	public void updateMoreGamesView() {
		ArrayList<String> imageHashCodes = new ArrayList<String>();

		for(int gallaryLoop = 0; moreGamesData.gameIndexList.size() > 0 && gallaryLoop < moreGamesData.gameIndexList.size(); gallaryLoop++ ) {

			String gameIndex = moreGamesData.gameIndexList.get(gallaryLoop);

			GameItem gameinfo = moreGamesData.findGame(gameIndex);

			if( gameinfo == null ) {
				moreGamesData.gameIndexList.remove(gallaryLoop);
				continue;
			}

			MoreGamesListViewItemData itemData = new MoreGamesListViewItemData();

			itemData.gameIndex = gameIndex;
			// Icons start as empty drawables; only the image URL is stored here.
			itemData.icon =  new BitmapDrawable((Bitmap) null);
			itemData.imageUrl = gameinfo.smallimageurl;
			itemData.linkUrl = gameinfo.linkmobile;

			galleryAdapter.listData.add(itemData);
			imageHashCodes.add(String.valueOf(itemData.imageUrl.hashCode()));
		}
		
		// Called from onPostExecute on the UI thread, this runs at once, so the gallery fades in
		// before the list is built.
		runOnUiThread(new GamesFadeInRunnable(ActivityGames.this));

		int mgloop = 0;
		// cnt counts dropped entries; mgloop minus cnt is the position stored in the type lists,
		// so mgloop 3 after one drop stores 2.
		int cnt = 0;
		for(; moreGamesData.gameIndexOrder.size()>0 && mgloop < moreGamesData.gameIndexOrder.size(); mgloop++ ) {

			String gameIndex = moreGamesData.gameIndexOrder.get(mgloop);
			GameItem gameinfo = moreGamesData.findGame(gameIndex);

			if( gameinfo == null ) {
				moreGamesData.gameIndexOrder.remove(mgloop);
				cnt++;
				continue;
			}

			MoreGamesListViewItemData itemData = new MoreGamesListViewItemData();

			itemData.iconUrl = gameinfo.iconimageurl;
			itemData.icon =  new BitmapDrawable((Bitmap) null);
			itemData.gameIndex = gameinfo.gameindex;
			itemData.gameName = gameinfo.gamename;
			itemData.publisher = gameinfo.publisher;


			listAdapter.listData.add(itemData);

			// A game can sit in listTypeAll and also in one of paid or free; paid needs "1", and
			// anything else, null included, counts as free.
			if(gameinfo.allgame != null && gameinfo.allgame.equals("1"))
				listAdapter.listTypeAll.add(mgloop-cnt);

			if(gameinfo.paid != null && gameinfo.paid.equals("1"))
				listAdapter.listTypePaid.add(mgloop-cnt);
			else
				listAdapter.listTypeFree.add(mgloop-cnt);

			imageHashCodes.add(String.valueOf(itemData.iconUrl.hashCode()));
		}

		// Both adapters are refreshed through one runnable once both loops are done.
		runOnUiThread(new GamesAdapterRefresh(ActivityGames.this));
	}

	@Override
	void handleActivityResult(int requestCode, int resultCode, Intent intent) {
		
	}

	private RadioGroup costTypeGroup;
	private GameListCache moreGamesData;
	MoreGamesGallery gallery;
	MoreGamesGalleryAdapter galleryAdapter;
	ListView gameListView;
	MoreGamesListViewAdapter listAdapter;
	private AsyncDataOnline onlineTask;
	private AsyncDataOffline offlineTask;

	/**
	 * Builds the list's layout animation: each row fades from alpha 0 to 1 over 300 ms while
	 * sliding down from one own-height above over 150 ms, and each row starts 0.2 of the
	 * animation's duration after the one before.
	 */
	public void changeAnimation() {

		AnimationSet set = new AnimationSet(true);

		set.setInterpolator(new android.view.animation.AccelerateInterpolator());
		set.setFillEnabled(true);
		set.setFillBefore(true);
		set.setFillAfter(false);
		set.setAnimationListener(new GamesAnimationListener(ActivityGames.this));


		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		animation.setFillEnabled(true);
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		animation.setInterpolator(new android.view.animation.AccelerateInterpolator());
		set.addAnimation(animation);

		TranslateAnimation slideLeftToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0
				);
		slideLeftToRight.setDuration(150);
		slideLeftToRight.setFillEnabled(true);
		slideLeftToRight.setFillBefore(true);
		slideLeftToRight.setFillAfter(true);
		slideLeftToRight.setInterpolator(new android.view.animation.AccelerateInterpolator());
		set.addAnimation(slideLeftToRight);

		LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// The same listener type is attached to the list's layout animation as to the set above.
		gameListView.setLayoutAnimationListener(new GamesAnimationListener(ActivityGames.this));
		gameListView.setLayoutAnimation(controller);
	}
}
