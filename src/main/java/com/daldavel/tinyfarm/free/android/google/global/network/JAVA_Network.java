/*
 * Turns a protocol constant and a request object into one outgoing server post. The caller gets
 * the shared instance, hands it the main activity once, and then calls Request for each exchange.
 * Request uses a switch to build a fresh post object for the protocol, casts the generic Send
 * argument to the packet type that post expects, and calls the post's request method. Some posts
 * are given the stored activity before their request call; others receive only the packet data.
 * Where a case assigns it, the boolean result of request is logged when the app reports itself
 * debuggable, and the method then returns 0 in every case.
 */
package com.daldavel.tinyfarm.free.android.google.global.network;

import android.util.Log;

import com.daldavel.tinyfarm.free.android.google.global.network.packet.Send;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.AnimalFeedingList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyFarmList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.BuyHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.DelMail;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.DelWrite;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.FarmCompleteList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.GetGift;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceipt;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceiptGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceiptGoogle_China;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppReceipt_Samsung_Global;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.InAppStart_AD;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.LoginData;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.LoveAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MateAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.MoveBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.PresentReceipt;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.PresentReceiptGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReceiptConfirm_AD;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqAnimalList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuyAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuyShipList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqBuyToy;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCheckBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteBuildingList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteQuest;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqCompleteShipList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFarmList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFeedingAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqFriend;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqHunterInfo;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqInAppConFirmOlleh;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqInAppConFirmTstore;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqLoveAnimalList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqMail;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqNewQuest;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqOption;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqPromotionReward;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqSearchMember;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqShip;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqStoreAnimal;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqStoreInven;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqToyGiveLove;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.ReqUpgradeBuilding;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.SendGift;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.SendWrite;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.StoreInvenList;
import com.daldavel.tinyfarm.free.android.google.global.network.packet.sendPkg.UseInven;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ServerPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory.BuyToyPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory.InvestLoveListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.ToyFactory.ToyMakePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.AnimalShopPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.BreedingAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.BreedingTreePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.BuyAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.ConfirmLoveAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.ConfirmLoveAnimalsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.GetAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.GetAnimalStoragePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.GetAnimalsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.GrowthCheckPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.LoveAnimalsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.MealAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.MealAnimalsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.SellAnimalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.SetAnimalStoragePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.animal.SetAnimalsPosPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.buff.GetBuffDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuildingCheckPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuildingSell;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuildingShopPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuildingcompletePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuildingsCompletePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.BuyBuildingPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.GetAnimalStorageListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.GetBuildingPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.GetBuildingsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.SetBuildingPosPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.SetBuildingsPosPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.building.UpgradeBuildingPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.cash.BuyCashProductPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.cash.CashShopPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.collection.AnimalCollectionDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.collection.GetAnimalCollection;
import com.daldavel.tinyfarm.free.android.google.global.network.post.collection.GetAnimalMastery;
import com.daldavel.tinyfarm.free.android.google.global.network.post.collection.GetAnimalMasteryAll;
import com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub.GetAdditionDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub.GetMemberDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub.HubLoginPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub.InitMemberPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.daldavelHub.JoinPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.etc.AdBonusPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.etc.CancelBuffPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.etc.FacebookLikePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.etc.LocalizationDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.etc.getFriendPromotion;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.FarmBuySeedListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.FarmBuySeedPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.FarmCompleteListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.FarmCompletePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.GetFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.GetFarms;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.SeedShop;
import com.daldavel.tinyfarm.free.android.google.global.network.post.farm.UseCashFarm;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.BuyFishListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.CompleteFishListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.FishShop;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.GetFishMastery;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.GetShips;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.ShipShop;
import com.daldavel.tinyfarm.free.android.google.global.network.post.fish.UseCashShip;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.AddFriendPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.DelFriendPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.GetFriendsPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.RandomMemberPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.SearchMemberPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.friend.SendFreeGiftPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.gameOption.SetGameOptionPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.BuyHunterPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.GetHunterInfoPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.GetHuntersPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.GetMyHunterShop;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.HunterShopPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.HuntingCompletePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.UpdateHunterShopPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.hunter.UseCashHunter;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.InAppDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.InAppProducts;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.InAppReceipt_SamsungGlobalPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.PresentStartPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptConfirm_ADPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptConfirm_Olleh;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptConfirm_TstorePost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptInAppProductAD;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptInAppProductGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptInAppProductGoogle_CN;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptPresentAD;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.ReceiptPresentGoogle;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.RecieptStart_AD;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.RecieptStart_Olleh;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inapp.RecieptStart_Tstore;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inventory.GetInvenPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inventory.SetInventoryPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inventory.StoreInvenListPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.inventory.UseInventoryPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.mail.DelMailPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.mail.GetMailBoxPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.mail.GetPresentBoxPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.mail.GetPresentPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.patch.CheckAdditionalFIlesPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.patch.ServerCheckPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.patch.VersionCheckPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.CompleteQuestPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.ExpiredQuestPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.GetQuestDataPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.GetQuestInfoPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.QuestReward_NewPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.quest.TakeQuest_NewPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.wall.DelWallPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.wall.GetWallPost;
import com.daldavel.tinyfarm.free.android.google.global.network.post.wall.WriteWallPost;
import com.daldavel.tinyfarm.lebi.freefull.google.cn.android.common.MainActivity;

/**
 * Maps protocol constants to post classes. To add a protocol, add a case that builds the matching
 * post and casts the packet to the type that post's request takes. If the post needs the activity,
 * set it before the request call.
 */
public class JAVA_Network {
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same activity reference.
	 */
	private static JAVA_Network java_Network = new JAVA_Network();
	/**
	 * Stays null until setMainActivity runs, so any case that forwards it before then passes null
	 * to its post object.
	 */
	protected MainActivity mainActivity;

	/**
	 * Should run before any Request whose case forwards the activity, such as server check,
	 * version check, login, building shop, the in-app cases and the additional-file check. Calling
	 * it again replaces the reference for all later requests, because the field lives on the
	 * single shared instance.
	 */
	public void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}
	
	/**
	 * Returns the instance built in the static initializer; repeated calls return the same object.
	 */
	public static JAVA_Network getInstance() {
		return java_Network;
	}
	
	/**
	 * Dispatches one request. i32Protocol must be non-null, since switching on a null enum throws
	 * NullPointerException. ptSend must be an instance of the packet subtype named in the chosen
	 * case, or the cast throws ClassCastException. Cases that read a field straight from Send,
	 * such as strVersion or i32UserNo, also need ptSend non-null, while cases whose request takes
	 * no arguments ignore it. The method returns 0 for every protocol, including ones with no
	 * case, so callers learn nothing about the outcome from the return value.
	 */
	public int Request(GlobalVariables.NET_PROTOCOL i32Protocol, Send ptSend) {
		// Typed as the common base, so a case that only needs setMainActivity can call it without
		// a cast, as the login case does. It stays null for a protocol with no case. Being local,
		// the post is not referenced by this class once the method returns.
		ServerPost sendPost = null;
		// Only cases that assign the result of request change this. Every other case, and any
		// protocol without a case, leaves it false, so the debug log below prints false for them
		// whatever the post did.
		boolean blRequest = false;
		// Each case builds a new post on every call and nothing is reused, so two Request calls
		// with the same protocol produce two independent posts. Constants without a case leave the
		// switch with no request made.
		switch(i32Protocol) {
		// The activity is set before request so the post already holds it when the request starts.
		// The result of request is not captured, so blRequest stays false.
		case NET_PROTOCOL_SERVER_CHECK:
			sendPost = new ServerCheckPost();
			((ServerCheckPost)sendPost).setMainActivity(this.mainActivity);
			((ServerCheckPost)sendPost).request(ptSend.strVersion);
			break;
		// Takes both the version string and the notice number from ptSend itself, unlike the join
		// case below.
		case NET_PROTOCOL_VERSION_CHECK:
			sendPost = new VersionCheckPost();
			((VersionCheckPost)sendPost).setMainActivity(this.mainActivity);
			((VersionCheckPost)sendPost).request(ptSend.strVersion, ptSend.i32NoticeNo);
			break;
		// The notice number comes from GlobalVariables.gameData rather than from ptSend, so only
		// strUserID is read from the packet. No activity is passed here.
		case NET_PROTOCOL_JOIN:
			sendPost = new JoinPost();
			blRequest = ((JoinPost) sendPost).request(ptSend.strUserID, GlobalVariables.gameData.i32NoticeNo);
			break;
		// Calls setMainActivity through the ServerPost type without a cast, which shows the method
		// is declared on the base class; the LoginData cast is needed only for request. The result
		// is not captured.
		case NET_PROTOCOL_LOGIN:
			sendPost = new HubLoginPost();
			sendPost.setMainActivity(this.mainActivity);
			((HubLoginPost)sendPost).request((LoginData)ptSend);
			break;
		// The only building case that receives the activity; it sends just i32BuildingID from the
		// base packet.
		case NET_PROTOCOL_REQ_BUILDING_DATA:
			sendPost = new BuildingShopPost();
			((BuildingShopPost)sendPost).setMainActivity(this.mainActivity);
			blRequest = ((BuildingShopPost) sendPost).request(ptSend.i32BuildingID);
			break;
		// Building casts differ by operation: listing takes ReqBuildingList, buying takes
		// BuyBuilding, upgrading takes ReqUpgradeBuilding and checking takes ReqCheckBuilding.
		case NET_PROTOCOL_REQ_BUILDING:
			sendPost = new GetBuildingsPost();
			blRequest = ((GetBuildingsPost) sendPost).request((ReqBuildingList)ptSend);
			break;
		case NET_PROTOCOL_BUY_BUILDING:
			sendPost = new BuyBuildingPost();
			blRequest = ((BuyBuildingPost) sendPost).request((BuyBuilding)ptSend);
			break;
		case NET_PROTOCOL_UPGRADE_BUILDING:
			sendPost = new UpgradeBuildingPost();
			blRequest = ((UpgradeBuildingPost) sendPost).request((ReqUpgradeBuilding)ptSend);
			break;
		case NET_PROTOCOL_CHECK_BUILDING:
			sendPost = new BuildingCheckPost();
			blRequest = ((BuildingCheckPost) sendPost).request((ReqCheckBuilding)ptSend);
			break;
		// Reuses the BuyBuilding packet type for a single move, so a caller moving one building
		// fills the same packet class used for a purchase.
		case NET_PROTOCOL_MOVE_BUILDING:
			sendPost = new SetBuildingPosPost();
			blRequest = ((SetBuildingPosPost) sendPost).request((BuyBuilding)ptSend);
			break;
		// MoveBuildingList also serves the animal list move case further down, so a change to that
		// packet affects both protocols.
		case NET_PROTOCOL_MOVE_BUILDING_LIST:
			sendPost = new SetBuildingsPosPost();
			blRequest = ((SetBuildingsPosPost) sendPost).request((MoveBuildingList)ptSend);
			break;
		// Selling, info lookup and completion all take ReqBuilding, so one packet instance can
		// drive any of the three protocols.
		case NET_PROTOCOL_SELL_BUILDING:
			sendPost = new BuildingSell();
			blRequest = ((BuildingSell) sendPost).request((ReqBuilding)ptSend);
			break;
		case NET_PROTOCOL_GET_BUILDING_INFO:
			sendPost = new GetBuildingPost();
			blRequest = ((GetBuildingPost) sendPost).request((ReqBuilding)ptSend);
			break;
		case NET_PROTOCOL_COMPLETE_BUILDING:
			sendPost = new BuildingcompletePost();
			blRequest = ((BuildingcompletePost) sendPost).request((ReqBuilding)ptSend);
			break;
		// Passes the literal 0 instead of reading ptSend, so this case works even when ptSend is
		// null.
		case NET_PROTOCOL_REQ_ANIMAL_DATA:
			sendPost = new AnimalShopPost();
			blRequest = ((AnimalShopPost) sendPost).request(0);
			break;
		// Among the animal cases, ReqAnimal is shared by growth check, sell, info lookup and
		// storing, and LoveAnimal by love and confirm-love.
		case NET_PROTOCOL_REQ_ANIMAL:
			sendPost = new GetAnimalsPost();
			blRequest = ((GetAnimalsPost) sendPost).request((ReqAnimalList)ptSend);
			break;
		// Buying an animal casts to ReqBuyAnimal. Feeding one animal uses ReqFeedingAnimal, while
		// feeding several uses AnimalFeedingList.
		case NET_PROTOCOL_BUY_ANIMAL:
			sendPost = new BuyAnimalPost();
			blRequest = ((BuyAnimalPost) sendPost).request((ReqBuyAnimal)ptSend);
			break;	
		case NET_PROTOCOL_FEEDING_ANIMAL:
			sendPost = new MealAnimalPost();
			blRequest = ((MealAnimalPost) sendPost).request((ReqFeedingAnimal)ptSend);
			break;	
		case NET_PROTOCOL_FEEDING_ANIMAL_LIST:
			sendPost = new MealAnimalsPost();
			blRequest = ((MealAnimalsPost) sendPost).request((AnimalFeedingList)ptSend);
			break;	
		// Takes the same packet type as the confirm-love case; only the receiving post differs.
		case NET_PROTOCOL_LOVE_ANIMAL:
			sendPost = new LoveAnimalsPost();
			blRequest = ((LoveAnimalsPost) sendPost).request((LoveAnimal)ptSend);
			break;	
		case NET_PROTOCOL_GROWTH_ANIMAL:
			sendPost = new GrowthCheckPost();
			blRequest = ((GrowthCheckPost) sendPost).request((ReqAnimal)ptSend);
			break;
		case NET_PROTOCOL_SELL_ANIMAL:
			sendPost = new SellAnimalPost();
			blRequest = ((SellAnimalPost) sendPost).request((ReqAnimal)ptSend);
			break;
		case NET_PROTOCOL_CONFIRM_LOVE_ANIMAL:
			sendPost = new ConfirmLoveAnimalPost();
			blRequest = ((ConfirmLoveAnimalPost) sendPost).request((LoveAnimal)ptSend);
			break;
		// Animal positions travel in the MoveBuildingList packet, the same type used for building
		// list moves.
		case NET_PROTOCOL_MOVE_ANIMAL_LIST:
			sendPost = new SetAnimalsPosPost();
			blRequest = ((SetAnimalsPosPost) sendPost).request((MoveBuildingList)ptSend);
			break;
		case NET_PROTOCOL_GET_ANIMAL_INFO:
			sendPost = new GetAnimalPost();
			blRequest = ((GetAnimalPost) sendPost).request((ReqAnimal)ptSend);
			break;
		// Breeding casts to MateAnimal, while the breeding tree lookup in the next case takes no
		// packet data.
		case NET_PROTOCOL_MATE_ANIMAL:
			sendPost = new BreedingAnimalPost();
			blRequest = ((BreedingAnimalPost) sendPost).request((MateAnimal)ptSend);
			break;
		// request takes no arguments here, so ptSend may be null.
		case NET_PROTOCOL_REQ_ANIMAL_MATE_DATA:
			sendPost = new BreedingTreePost();
			blRequest = ((BreedingTreePost) sendPost).request();
			break;
		// Among the farm cases, ReqFarm is shared by single completion, info lookup and the
		// cash-use case. List purchases and list completions each have their own list packet type.
		case NET_PROTOCOL_REQ_FARM_DATA:
			sendPost = new SeedShop();
			blRequest = ((SeedShop) sendPost).request();
			break;
		case NET_PROTOCOL_REQ_FARM:
			sendPost = new GetFarms();
			blRequest = ((GetFarms) sendPost).request((ReqFarmList)ptSend);
			break;
		// A single seed purchase uses BuyFarm and several use BuyFarmList.
		case NET_PROTOCOL_BUY_FARM:
			sendPost = new FarmBuySeedPost();
			blRequest = ((FarmBuySeedPost) sendPost).request((BuyFarm)ptSend);
			break;
		case NET_PROTOCOL_BUY_FARM_LIST:
			sendPost = new FarmBuySeedListPost();
			blRequest = ((FarmBuySeedListPost) sendPost).request((BuyFarmList)ptSend);
			break;
		case NET_PROTOCOL_COMPLETE_FARM:
			sendPost = new FarmCompletePost();
			blRequest = ((FarmCompletePost) sendPost).request((ReqFarm)ptSend);
			break;
		case NET_PROTOCOL_COMPLETE_FARM_LIST:
			sendPost = new FarmCompleteListPost();
			blRequest = ((FarmCompleteListPost) sendPost).request((FarmCompleteList)ptSend);
			break;
		case NET_PROTOCOL_GET_FARM_INFO:
			sendPost = new GetFarm();
			blRequest = ((GetFarm) sendPost).request((ReqFarm)ptSend);
			break;
		case NET_PROTOCOL_USE_FARM_CASH:
			sendPost = new UseCashFarm();
			blRequest = ((UseCashFarm) sendPost).request((ReqFarm)ptSend);
			break;
		// The fish data, ship and ship data lookups discard the request result, so they always log
		// false.
		case NET_PROTOCOL_REQ_FISH_DATA:
			sendPost = new FishShop();
			((FishShop) sendPost).request();
			break;
		// ReqShip is also the packet for the ship cash-use case later in the switch.
		case NET_PROTOCOL_REQ_SHIP:
			sendPost = new GetShips();
			((GetShips) sendPost).request((ReqShip)ptSend);
			break;
		case NET_PROTOCOL_REQ_SHIP_DATA:
			sendPost = new ShipShop();
			((ShipShop) sendPost).request();
			break;
		// The other friend cases read base fields directly: i64HubUID to add, i32UserNo to delete
		// or send a gift, and i32Count for a random pick.
		case NET_PROTOCOL_REQ_FRIEND:
			sendPost = new GetFriendsPost();
			blRequest = ((GetFriendsPost) sendPost).request((ReqFriend)ptSend);
			break;
		case NET_PROTOCOL_ADD_FRIEND:
			sendPost = new AddFriendPost();
			blRequest = ((AddFriendPost) sendPost).request(ptSend.i64HubUID);
			break;
		case NET_PROTOCOL_DEL_FRIEND:
			sendPost = new DelFriendPost();
			blRequest = ((DelFriendPost) sendPost).request(ptSend.i32UserNo);
			break;
		// Casts ptSend three times to pull the name, page number and count, so all three must be
		// set on a ReqSearchMember instance.
		case NET_PROTOCOL_SEARCH_MEMBER:
			sendPost = new SearchMemberPost();
			blRequest = ((SearchMemberPost) sendPost).request(((ReqSearchMember)ptSend).strName, ((ReqSearchMember)ptSend).i32PageNo, ((ReqSearchMember)ptSend).i32Count);
			break;
		case NET_PROTOCOL_RANDOM_MEMBER:
			sendPost = new RandomMemberPost();
			blRequest = ((RandomMemberPost) sendPost).request(ptSend.i32Count);
			break;
		case NET_PROTOCOL_REQ_HUNTER_DATA:
			sendPost = new HunterShopPost();
			blRequest = ((HunterShopPost) sendPost).request();
			break;
		// ReqHunter drives this lookup, the own-shop lookup and the refresh case. BuyHunter drives
		// both the purchase and the cash-use case.
		case NET_PROTOCOL_REQ_HUNTER:
			sendPost = new GetHuntersPost();
			blRequest = ((GetHuntersPost) sendPost).request((ReqHunter)ptSend);
			break;
		case NET_PROTOCOL_BUY_HUNTER:
			sendPost = new BuyHunterPost();
			blRequest = ((BuyHunterPost) sendPost).request((BuyHunter)ptSend);
			break;
		case NET_PROTOCOL_COMPLETE_HUNT:
			sendPost = new HuntingCompletePost();
			blRequest = ((HuntingCompletePost) sendPost).request((ReqCompleteHunter)ptSend);
			break;
		case NET_PROTOCOL_GET_MYHUNTERSHOP:
			sendPost = new GetMyHunterShop();
			blRequest = ((GetMyHunterShop) sendPost).request((ReqHunter)ptSend);
			break;
		case NET_PROTOCOL_GET_HUNTER_INFO:
			sendPost = new GetHunterInfoPost();
			blRequest = ((GetHunterInfoPost) sendPost).request((ReqHunterInfo)ptSend);
			break;
		case NET_PROTOCOL_USE_HUNT_CASH:
			sendPost = new UseCashHunter();
			blRequest = ((UseCashHunter) sendPost).request((BuyHunter)ptSend);
			break;
		// Pulls the user number, page and per-page count from ReqMail. The same packet type is
		// passed whole to the wall and gift-list cases.
		case NET_PROTOCOL_REQ_MAIL:
			sendPost = new GetMailBoxPost();
			blRequest = ((GetMailBoxPost) sendPost).request(((ReqMail)ptSend).i32UserNo, ((ReqMail)ptSend).i32RequestPage, ((ReqMail)ptSend).i32CountPerPage);
			break;
		// Reads i32UserNo and i32MailID from a DelMail packet.
		case NET_PROTOCOL_DEL_MAIL:
			sendPost = new DelMailPost();
			blRequest = ((DelMailPost) sendPost).request(((DelMail)ptSend).i32UserNo, ((DelMail)ptSend).i32MailID);
			break;
		case NET_PROTOCOL_SEND_GIFT:
			sendPost = new SendFreeGiftPost();
			blRequest = ((SendFreeGiftPost) sendPost).request(ptSend.i32UserNo);
			break;
		// Reads only i32MapNo from the base packet, as the animal barn case does.
		case NET_PROTOCOL_REQ_INVEN:
			sendPost = new GetInvenPost();
			blRequest = ((GetInvenPost) sendPost).request(ptSend.i32MapNo);
			break;
		case NET_PROTOCOL_USE_INVEN:
			sendPost = new UseInventoryPost();
			blRequest = ((UseInventoryPost) sendPost).request((UseInven)ptSend);
			break;
		// The collection and mastery lookups take no packet data, except mastery info, which sends
		// i32CollectionNo.
		case NET_PROTOCOL_REQ_COLLECTION_DATA:
			sendPost = new AnimalCollectionDataPost();
			blRequest = ((AnimalCollectionDataPost) sendPost).request();
			break;
		case NET_PROTOCOL_GET_MASTERY_INFO:
			sendPost = new GetAnimalMastery();
			blRequest = ((GetAnimalMastery) sendPost).request(ptSend.i32CollectionNo);
			break;
		case NET_PROTOCOL_GET_COLLECTION_INFO:
			sendPost = new GetAnimalCollection();
			blRequest = ((GetAnimalCollection) sendPost).request();
			break;
		case NET_PROTOCOL_REQ_MASTERY_DATA:
			sendPost = new GetAnimalMasteryAll();
			blRequest = ((GetAnimalMasteryAll) sendPost).request();
			break;
		// The quest data and quest info requests take no arguments and record their result.
		case NET_PROTOCOL_REQ_QUEST_DATA:
			sendPost = new GetQuestDataPost();
			blRequest = ((GetQuestDataPost) sendPost).request();
			break;
		case NET_PROTOCOL_GET_QUEST_INFO:
			sendPost = new GetQuestInfoPost();
			blRequest = ((GetQuestInfoPost) sendPost).request();
			break;
		// Taking a new quest sends the user number and quest type from ReqNewQuest. Completing one
		// sends only i32QuestNo from the base packet.
		case NET_PROTOCOL_REQ_NEW_QUEST:
			sendPost = new TakeQuest_NewPost();
			blRequest = ((TakeQuest_NewPost) sendPost).request(((ReqNewQuest)ptSend).i32UserNo, ((ReqNewQuest)ptSend).i32QuestType);
			break;
		case NET_PROTOCOL_COMPLETE_NEW_QUEST:
			sendPost = new QuestReward_NewPost();
			blRequest = ((QuestReward_NewPost) sendPost).request(ptSend.i32QuestNo);
			break;
		// The result is not captured here, unlike the quest cases above.
		case NET_PROTOCOL_COMPLETE_QUEST:
			sendPost = new CompleteQuestPost();
			((CompleteQuestPost) sendPost).request((ReqCompleteQuest)ptSend);
			break;
		// Storing an animal uses ReqAnimal while taking one out uses ReqStoreAnimal, so the two
		// directions need different packet classes.
		case NET_PROTOCOL_STORE_ANIMAL:
			sendPost = new SetAnimalStoragePost();
			blRequest = ((SetAnimalStoragePost) sendPost).request((ReqAnimal)ptSend);
			break;
		case NET_PROTOCOL_TAKEOUT_ANIMAL:
			sendPost = new GetAnimalStoragePost();
			blRequest = ((GetAnimalStoragePost) sendPost).request((ReqStoreAnimal)ptSend);
			break;
		case NET_PROTOCOL_GET_ANIMAL_BARN:
			sendPost = new GetAnimalStorageListPost();
			blRequest = ((GetAnimalStorageListPost) sendPost).request(ptSend.i32MapNo);
			break;
		// Writing casts to SendWrite and reading casts to ReqMail. Deleting reads the user number
		// and write ID from DelWrite.
		case NET_PROTOCOL_WRITE_WALL:
			sendPost = new WriteWallPost();
			blRequest = ((WriteWallPost) sendPost).request((SendWrite) ptSend);
			break;
		case NET_PROTOCOL_GET_WALL:
			sendPost = new GetWallPost();
			blRequest = ((GetWallPost) sendPost).request((ReqMail)ptSend);
			break;
		case NET_PROTOCOL_DEL_WALL:
			sendPost = new DelWallPost();
			blRequest = ((DelWallPost) sendPost).request(((DelWrite)ptSend).i32UserNo, ((DelWrite)ptSend).i32WriteID);
			break;
		case NET_PROTOCOL_REQ_CASH_DATA:
			sendPost = new CashShopPost();
			blRequest = ((CashShopPost) sendPost).request();
			break;
		// Sends only i32ProductNo from the base packet.
		case NET_PROTOCOL_BUY_CASH:
			sendPost = new BuyCashProductPost();
			blRequest = ((BuyCashProductPost) sendPost).request(ptSend.i32ProductNo);
			break;
		// Takes no arguments, and the result is not captured.
		case NET_PROTOCOL_INIT_ACCOUNT:
			sendPost = new InitMemberPost();
			((InitMemberPost) sendPost).request();
			break;
		case NET_PROTOCOL_SET_OPTION:
			sendPost = new SetGameOptionPost();
			blRequest = ((SetGameOptionPost) sendPost).request((ReqOption)ptSend);
			break;
		// Both in-app data cases set the activity through the base type before request. The
		// products case sends i32ProductNo.
		case NET_PROTOCOL_REQ_INAPP_PRODUCTS:
			sendPost = new InAppProducts();
			sendPost.setMainActivity(this.mainActivity);
			blRequest = ((InAppProducts) sendPost).request(ptSend.i32ProductNo);
			break;
		case NET_PROTOCOL_REQ_INAPP_DATA:
			sendPost = new InAppDataPost();
			sendPost.setMainActivity(this.mainActivity);
			blRequest = ((InAppDataPost) sendPost).request();
			break;
		// These three lookups take no packet data and record the request result.
		case NET_PROTOCOL_FACEBOOK_LIKE:
			sendPost = new FacebookLikePost();
			blRequest = ((FacebookLikePost) sendPost).request();
			break;
		case NET_PROTOCOL_REQ_LOCALIZATION_DATA:
			sendPost = new LocalizationDataPost();
			blRequest = ((LocalizationDataPost) sendPost).request();
			break;
		case NET_PROTOCOL_GET_MEMBER_DATA:
			sendPost = new GetMemberDataPost();
			blRequest = ((GetMemberDataPost) sendPost).request();
			break;
		// Takes no arguments, and the result is not captured.
		case NET_PROTOCOL_AD_BONUS:
			sendPost = new AdBonusPost();
			((AdBonusPost) sendPost).request();
			break;
		// Each receipt case casts to its own receipt packet type and gives the post the activity
		// first. None of them capture the result.
		case NET_PROTOCOL_INAPP_RECIEPT_AD:
			sendPost = new ReceiptInAppProductAD();
			((ReceiptInAppProductAD)sendPost).setMainActivity(this.mainActivity);
			((ReceiptInAppProductAD)sendPost).request((InAppReceipt)ptSend);
			break;
		case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE:
			sendPost = new ReceiptInAppProductGoogle();
			((ReceiptInAppProductGoogle)sendPost).setMainActivity(this.mainActivity);
			((ReceiptInAppProductGoogle) sendPost).request((InAppReceiptGoogle)ptSend);
			break;
		// Takes no packet data but still receives the activity before its request.
		case NET_PROTOCOL_CHECK_ADDITION_DOWNLOAD:
			sendPost = new CheckAdditionalFIlesPost();
			((CheckAdditionalFIlesPost)sendPost).setMainActivity(this.mainActivity);
			((CheckAdditionalFIlesPost)sendPost).request();
			break;	
		// Uses the same ReqHunter packet as the hunter lookups but does not capture the result.
		case NET_PROTOCOL_REFRESH_MYHUNTERSHOP:
			sendPost = new UpdateHunterShopPost();
			((UpdateHunterShopPost) sendPost).request((ReqHunter)ptSend);
			break;
		// Keeps a single building in the inventory using ReqStoreInven. The list version further
		// down uses StoreInvenList instead.
		case NET_PROTOCOL_KEEP_INVEN_BUILDING:
			sendPost = new SetInventoryPost();
			blRequest = ((SetInventoryPost) sendPost).request((ReqStoreInven)ptSend);
			break;
		// In the gift flow, checking takes SendGift, the purchase receipt takes
		// PresentReceiptGoogle plus the activity, listing takes ReqMail and confirming takes
		// GetGift. None record the result.
		case NET_PROTOCOL_CHECK_GIFT:
			sendPost = new PresentStartPost();
			((PresentStartPost) sendPost).request((SendGift)ptSend);
			break;
		case NET_PROTOCOL_REQ_GIFT_INAPP_PURCHASE_GOOGLE:
			sendPost = new ReceiptPresentGoogle();
			sendPost.setMainActivity(this.mainActivity);
			((ReceiptPresentGoogle) sendPost).request((PresentReceiptGoogle)ptSend);
			break;
		case NET_PROTOCOL_GET_GIFT_LIST:
			sendPost = new GetPresentBoxPost();
			((GetPresentBoxPost) sendPost).request((ReqMail)ptSend);
			break;
		case NET_PROTOCOL_CONFIRM_GIFT:
			sendPost = new GetPresentPost();
			((GetPresentPost) sendPost).request((GetGift)ptSend);
			break;
		// The start and confirm cases receive the activity before request. Each start case casts
		// to InAppStart_AD, while each confirm case has its own packet type.
		case NET_PROTOCOL_RECIEPT_START_AD:
			sendPost = new RecieptStart_AD();
			sendPost.setMainActivity(this.mainActivity);
			((RecieptStart_AD) sendPost).request((InAppStart_AD)ptSend);
			break;
		case NET_PROTOCOL_RECIEPT_CONFIRM_AD:
			sendPost = new ReceiptConfirm_ADPost();
			sendPost.setMainActivity(this.mainActivity);
			((ReceiptConfirm_ADPost) sendPost).request((ReceiptConfirm_AD)ptSend);
			break;	
		// Unlike the neighbouring ad receipt cases, no activity is set here.
		case NET_PROTOCOL_INAPP_PRESENT_RECIEPT_AD:
			sendPost = new ReceiptPresentAD();
			((ReceiptPresentAD) sendPost).request((PresentReceipt)ptSend);
			break;
		case NET_PROTOCOL_INAPP_RECIEPT_SAMSUNG_GLOBAL:
			sendPost = new InAppReceipt_SamsungGlobalPost();
			((InAppReceipt_SamsungGlobalPost)sendPost).setMainActivity(this.mainActivity);
			((InAppReceipt_SamsungGlobalPost)sendPost).request((InAppReceipt_Samsung_Global)ptSend);
			break;
		case NET_PROTOCOL_KEEP_INVEN_LIST:
			sendPost = new StoreInvenListPost();
			((StoreInvenListPost) sendPost).request((StoreInvenList)ptSend);
			break;
		// Sends only i32QuestNo from the base packet, the same field the quest reward case reads.
		case NET_PROTOCOL_EXPIRED_QUEST:
			sendPost = new ExpiredQuestPost();
			((ExpiredQuestPost) sendPost).request(ptSend.i32QuestNo);
			break;
		case NET_PROTOCOL_INAPP_RECIEPT_GOOGLE_CHINA:
			sendPost = new ReceiptInAppProductGoogle_CN();
			sendPost.setMainActivity(this.mainActivity);
			((ReceiptInAppProductGoogle_CN) sendPost).request((InAppReceiptGoogle_China)ptSend);
			break;
		// Fish list purchase and completion take the ship list packet types, and the cash case
		// below reuses ReqShip.
		case NET_PROTOCOL_BUY_FISH_LIST:
			sendPost = new BuyFishListPost();
			((BuyFishListPost) sendPost).request((ReqBuyShipList)ptSend);
			break;	
		case NET_PROTOCOL_COMPLETE_FISH_LIST:
			sendPost = new CompleteFishListPost();
			((CompleteFishListPost) sendPost).request((ReqCompleteShipList)ptSend);
			break;
		case NET_PROTOCOL_USE_SHIP_CASH:
			sendPost = new UseCashShip();
			((UseCashShip) sendPost).request((ReqShip)ptSend);
			break;
		// Takes no packet data, and the result is not captured.
		case NET_PROTOCOL_GET_FISH_MASTERY_INFO:
			sendPost = new GetFishMastery();
			((GetFishMastery) sendPost).request();
			break;
		// Takes no packet data, and the result is not captured.
		case NET_PROTOCOL_GET_ADDITION_DATA:
			sendPost = new GetAdditionDataPost();
			((GetAdditionDataPost) sendPost).request();
			break;
		// The building completion list and the love confirmation list each have their own list
		// packet type.
		case NET_PROTOCOL_COMPLETE_BUILDING_LIST:
			sendPost = new BuildingsCompletePost();
			((BuildingsCompletePost) sendPost).request((ReqCompleteBuildingList)ptSend);
			break;
		case NET_PROTOCOL_CONFIRM_LOVE_ANIMAL_LIST:
			sendPost = new ConfirmLoveAnimalsPost();
			((ConfirmLoveAnimalsPost) sendPost).request((ReqLoveAnimalList)ptSend);
			break;
		// Sends only i32BuffType, while the buff data case below takes no data at all.
		case NET_PROTOCOL_CANCEL_BUFF:
			sendPost = new CancelBuffPost();
			((CancelBuffPost) sendPost).request(ptSend.i32BuffType);
			break;
		case NET_PROTOCOL_REQ_BUFF_DATA:
			sendPost = new GetBuffDataPost();
			((GetBuffDataPost) sendPost).request();
			break;
		// Casts to ReqPromotionReward, and the result is not captured.
		case NET_PROTOCOL_REQ_INVITE_FRIEND_REWARD:
			sendPost = new getFriendPromotion();
			((getFriendPromotion)sendPost).request((ReqPromotionReward)ptSend);
			break;
		// Uses the same InAppStart_AD packet as the ad start case and the start case two cases
		// below, with the activity set first.
		case NET_PROTOCOL_INAPP_START_TSTORE:
			sendPost = new RecieptStart_Tstore();
			sendPost.setMainActivity(this.mainActivity);
			((RecieptStart_Tstore)sendPost).request((InAppStart_AD)ptSend);
			break;
		case NET_PROTOCOL_INAPP_CONFIRM_TSTORE:
			sendPost = new ReceiptConfirm_TstorePost();
			sendPost.setMainActivity(this.mainActivity);
			((ReceiptConfirm_TstorePost)sendPost).request((ReqInAppConFirmTstore)ptSend);
			break;
		case NET_PROTOCOL_INAPP_START_OLLEH:
			sendPost = new RecieptStart_Olleh();
			sendPost.setMainActivity(this.mainActivity);
			((RecieptStart_Olleh)sendPost).request((InAppStart_AD)ptSend);			
			break;
		case NET_PROTOCOL_INAPP_CONFIRM_OLLEH:
			sendPost = new ReceiptConfirm_Olleh();
			sendPost.setMainActivity(this.mainActivity);
			((ReceiptConfirm_Olleh)sendPost).request((ReqInAppConFirmOlleh)ptSend);
			break;
		// Among the toy cases, love investment takes ReqToyGiveLove, making reads i32UserNo from
		// the base packet and buying takes ReqBuyToy. None record the result.
		case NET_PROTOCOL_TOY_INVEST_LOVE_LIST:
			sendPost = new InvestLoveListPost();
			((InvestLoveListPost)sendPost).request((ReqToyGiveLove)ptSend);
			break;
		case NET_PROTOCOL_TOY_MAKE:
			sendPost = new ToyMakePost();
			((ToyMakePost)sendPost).request(ptSend.i32UserNo);
			break;
		case NET_PROTOCOL_BUY_TOY:
			sendPost = new BuyToyPost();
			((BuyToyPost)sendPost).request((ReqBuyToy)ptSend);
			break;
		}
		
		
		
		// Logs under the tag NETWORK only when getAppIsDebuggable returns true. For example, a
		// friend list request whose post returns true logs "blRequest : true". A login request
		// logs "blRequest : false" because that case never assigns the flag.
		if(MainActivity.getAppIsDebuggable())
			Log.d("NETWORK","blRequest : " + String.valueOf(blRequest));
		
		// A constant 0 for every protocol and outcome.
		return 0;
	}


	
}
