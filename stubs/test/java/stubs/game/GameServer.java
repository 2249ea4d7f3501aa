// Stand-in for the Tiny Farm game server (gmate.daldavel.net/gmate/iphone/*.php): players kept in memory, HTTPS on 127.0.0.1.
package stubs.game;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
	public static final String PATH = "/gmate/iphone/";
	public static final String PATCH_PATH = "/gmate/patch/";
	public static final String KEYSTORE = "stubs/tls/server.p12";
	static final String COOKIE = "GMATESESSID";

	private static HttpsServer server;
	private static int nextId;
	private static Player current;
	private static boolean down;

	/** Every player by UserNo. */
	public static final Map<Integer, Player> players = new LinkedHashMap<>();
	/** Catalogues the shops answer from, by name (Buildings, Animals, Seeds, Fishes, Ships, Hunters, Products, Toys, Quests, InApp, ...), each keyed by its number. */
	public static final Map<String, Map<Integer, Map<String, Object>>> shop = new HashMap<>();
	/** Requests received, in order: the php name (without ".php") and its form params. */
	public static final List<Map.Entry<String, Map<String, String>>> received = new ArrayList<>();
	/** Version check state: Maintenance, NeedUpdate, UpdateURL (BundleUpdate), Version, Notice texts. */
	public static final Map<String, Object> version = new HashMap<>();
	static final Map<String, byte[]> patchBytes = new LinkedHashMap<>();
	static final Map<String, String> patches = new LinkedHashMap<>(), additions = new LinkedHashMap<>();

	public static synchronized void start() {
		if (server != null) return;
		reset();
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, "changeit".toCharArray()); }
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/gmate/", GameServer::handle);
			server.start();
			System.setProperty("game.serverUrl", base());
		} catch (Exception e) {
			throw new IllegalStateException("game server stand-in: " + e, e);
		}
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** What replaces ServerPost.SERVER_URL ("host/gmate/iphone/", no scheme). */
	public static String base() { return "127.0.0.1:" + server.getAddress().getPort() + PATH; }

	/** Forgets every player and request; one player (UserNo 1, "farmer", hub_uid 1001) is the current one. */
	public static synchronized void reset() {
		players.clear(); received.clear(); shop.clear(); version.clear(); patchBytes.clear(); patches.clear(); additions.clear();
		nextId = 1; down = false;
		current = addPlayer("farmer", 1001);
		catalog("Buildings", "BuildingNo", 1, "Category", 1, "BuyGold", 100, "BuyCash", 0, "SellGold", 50, "BuildTime", 0);
		catalog("Buildings", "BuildingNo", 2, "Category", 2, "BuyGold", 0, "BuyCash", 5, "SellGold", 0, "BuildTime", 0);
		catalog("Animals", "AnimalNo", 1, "BuyGold", 50, "BuyCash", 0, "RestoreGold", 10, "SellGold", 25, "ActionGold", 5, "ActionExp", 1, "GrowthTime", 0);
		catalog("Seeds", "SeedNo", 1, "BuyGold", 10, "BuyCash", 0, "SellGold", 20, "SellExp", 2, "GrowthTime", 0);
		catalog("Fishes", "FishNo", 1, "BuyGold", 10, "BuyCash", 0, "SellGold", 30, "SellExp", 3, "GrowthTime", 0);
		catalog("Ships", "ShipNo", 1, "BuyGold", 200, "BuyCash", 0);
		catalog("Hunters", "HunterNo", 1, "BuyGold", 30, "BuyCash", 0, "RewardGold", 60, "ActionExp", 2, "HuntingTime", 0);
		catalog("Products", "ProductNo", 1, "BuyCash", 5, "Gold", 500, "BuffType", 0);
		catalog("Products", "ProductNo", 2, "BuyCash", 3, "Gold", 0, "BuffType", 1);
		catalog("Toys", "ProductNo", 1, "Love", 5);
		catalog("Quests", "QuestNo", 1, "QuestType", 0, "MaxActionCount", 1, "RewardGold", 10, "RewardXP", 5, "RewardCash", 0, "RewardProductNo", 0);
		catalog("InApp", "ProductNo", 1, "Price", 1, "Cash", 10);
	}

	// ---- test helpers ----

	public static synchronized Player addPlayer(String nickName, long hubUid) {
		Player p = new Player(nextId++, nickName, hubUid);
		players.put(p.userNo(), p);
		return p;
	}

	/** The player requests without a session cookie act for (the last one logged in). */
	public static synchronized Player me() { return current; }

	public static synchronized Map<String, Object> catalog(String name, String key, int no, Object... kv) {
		Map<String, Object> e = item(key, no);
		e.putAll(item(kv));
		shop.computeIfAbsent(name, k -> new LinkedHashMap<>()).put(no, e);
		return e;
	}

	/** While down, every request gets HTTP 503 with an empty body (the client's failure path). */
	public static synchronized void setDown(boolean d) { down = d; }

	/** Last params sent to a php (name without ".php"), or null. */
	public static synchronized Map<String, String> last(String php) {
		for (int i = received.size() - 1; i >= 0; i--) if (received.get(i).getKey().equals(php)) return received.get(i).getValue();
		return null;
	}

	/** Adds a patch file (served under PATCH_PATH) whose tail carries its version, as DownloadFile checks; returns its bytes. */
	public static synchronized byte[] addPatch(String name, String ver, byte[] body, boolean addition) {
		byte[] tail = new byte[68], v = ver.getBytes(StandardCharsets.US_ASCII), n = name.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(v, 0, tail, 0, Math.min(16, v.length));
		System.arraycopy(n, 0, tail, 20, Math.min(48, n.length));
		byte[] all = new byte[body.length + 68];
		System.arraycopy(body, 0, all, 0, body.length);
		System.arraycopy(tail, 0, all, body.length, 68);
		patchBytes.put(name, all);
		(addition ? additions : patches).put(name, ver);
		return all;
	}

	public static String patchURL() { return "https://127.0.0.1:" + server.getAddress().getPort() + PATCH_PATH; }

	public static class Player {
		public final Map<String, Object> member = new LinkedHashMap<>();
		public final Map<String, Object> options = new LinkedHashMap<>();
		final Map<String, Map<Integer, Map<String, Object>>> colls = new HashMap<>();
		final Set<Integer> questsDone = new HashSet<>();

		Player(int userNo, String nick, long hubUid) {
			member.putAll(item("UserNo", userNo, "UserID", nick, "NickName", nick, "hub_uid", hubUid));
			init();
		}

		/** Back to a new account's state, keeping who it is. */
		public void init() {
			member.putAll(item("Lv", 1, "EXP", 0, "CurLvExp", 0, "MaxLvExp", 100, "Gold", 1000, "Cash", 10, "Love", 10, "MaxLove", 10,
				"MainMapNo", 1, "MapSize", 1, "PushOn", 1, "MaxAnimal", 20, "MaxGoldAnimal", 20, "MaxCashAnimal", 5, "MaxFriendCount", 50,
				"Tutorial", 0, "SubQuestNo", 0, "WallID", 0, "FacebookLike", 0, "AdBonusGold", 100, "AdBonusCount", 3,
				"LoveRefillInterval", 600, "LoveRefillMinute", 10, "RegDate", date(0), "LastLoginDate", date(0), "LoveRefillDate", date(0)));
			colls.clear();
			questsDone.clear();
			options.put("ToyLove", 0);
		}

		public int userNo() { return num(member.get("UserNo")); }
		public int gold() { return num(member.get("Gold")); }
		public int cash() { return num(member.get("Cash")); }
		public int love() { return num(member.get("Love")); }
		public String nick() { return String.valueOf(member.get("NickName")); }
		public long hubUid() { return ((Number) member.get("hub_uid")).longValue(); }

		/** A named collection (Buildings, Animals, Storage, Farms, Ships, Hunters, Inventory, Quests, Mail, Presents, Wall, Friends, Buffs, Mastery), by ID. */
		public synchronized Map<Integer, Map<String, Object>> coll(String name) {
			return colls.computeIfAbsent(name, k -> new LinkedHashMap<>());
		}

		/** Seeds an item under a new ID named idKey; returns it. */
		public Map<String, Object> add(String coll, String idKey, Object... kv) {
			Map<String, Object> e = item(idKey, nextId++);
			e.putAll(item(kv));
			coll(coll).put(num(e.get(idKey)), e);
			return e;
		}

		void addTo(String key, int n) { member.put(key, num(member.get(key)) + n); }

		void pay(int gold, int cash) {
			if (gold() < gold) throw new Refused("Not enough gold", 10);
			if (cash() < cash) throw new Refused("Not enough cash", 11);
			addTo("Gold", -gold);
			addTo("Cash", -cash);
		}

		void exp(int n) {
			addTo("EXP", n);
			if (num(member.get("EXP")) >= num(member.get("MaxLvExp"))) { addTo("Lv", 1); addTo("MaxLvExp", 100); }
		}
	}

	// ---- requests ----

	static class Refused extends RuntimeException {
		final int errorNo;
		Refused(String msg, int errorNo) { super(msg); this.errorNo = errorNo; }
	}

	static class Req {
		final String php;
		final Map<String, String> p;
		final Player me;
		final Map<String, Object> out = new LinkedHashMap<>();
		String protocol;

		Req(String php, Map<String, String> p, Player me) { this.php = php; this.p = p; this.me = me; protocol = php; }

		String s(String k) { String v = p.get(k); return v == null ? "" : v; }

		int i(String k) {
			String v = s(k).trim();
			try { return Integer.parseInt(v); } catch (NumberFormatException e) { return 0; }
		}

		/** Values of k[0], k[1], ... */
		List<Integer> list(String k) {
			List<Integer> l = new ArrayList<>();
			for (int n = 0; p.containsKey(k + "[" + n + "]"); n++) l.add(i(k + "[" + n + "]"));
			return l;
		}

		/** The player a UserNo param names (a friend being visited), else the caller. */
		Player target() { Player t = players.get(i("UserNo")); return t != null ? t : me; }

		List<Map<String, Object>> of(Player pl, String coll) {
			List<Map<String, Object>> l = new ArrayList<>();
			int map = i("MapNo");
			for (Map<String, Object> e : pl.coll(coll).values()) if (map == 0 || !e.containsKey("MapNo") || num(e.get("MapNo")) == map) l.add(e);
			return l;
		}
	}

	interface Op { void run(Req r); }

	static final Map<String, Op> OPS = new HashMap<>();
	static final Map<String, String> REPLY = new HashMap<>();

	static void op(String php, Op op) { OPS.put(php, op); }

	static Map<String, Object> need(Player p, String coll, int id) {
		Map<String, Object> e = p.coll(coll).get(id);
		if (e == null) throw new Refused("No such item in " + coll + ": " + id, 2);
		return e;
	}

	static Map<String, Object> sold(String catalog, int no) {
		Map<String, Object> e = shop.getOrDefault(catalog, new HashMap<>()).get(no);
		if (e == null) throw new Refused("Not sold: " + catalog + " " + no, 3);
		return e;
	}

	static int n(Map<String, Object> e, String k) { return num(e.get(k)); }

	static void shopOp(String php, String catalog, String key) { op(php, r -> r.out.put(key, new ArrayList<>(shop.getOrDefault(catalog, new HashMap<>()).values()))); }

	static void readOp(String php, String coll, String key) { op(php, r -> { r.out.put(key, r.of(r.target(), coll)); r.out.put("UserNo", r.target().userNo()); }); }

	static void oneOp(String php, String coll, String idKey, String key) { op(php, r -> r.out.put(key, need(r.target(), coll, r.i(idKey)))); }

	static void pageOp(String php, String coll, String key) {
		op(php, r -> {
			List<Map<String, Object>> all = r.of(r.target(), coll);
			int per = r.i("PagePerCount") > 0 ? r.i("PagePerCount") : Math.max(1, all.size()), from = Math.max(0, r.i("PageNo") - 1) * per;
			r.out.put(key, all.subList(Math.min(from, all.size()), Math.min(from + per, all.size())));
			r.out.put("TotalCount", all.size());
		});
	}

	/** Moves one item (idKey) or a list of items (idKey[i]) to the sent PosX/PosY(/Reverse). */
	static void moveOp(String php, String coll, String idKey, boolean many) {
		op(php, r -> {
			List<Integer> ids = many ? r.list(idKey) : List.of(r.i(idKey));
			for (int n = 0; n < ids.size(); n++) {
				Map<String, Object> e = need(r.me, coll, ids.get(n));
				String x = many ? "[" + n + "]" : "";
				for (String k : new String[] { "PosX", "PosY", "Reverse" }) if (r.p.containsKey(k + x)) e.put(k, r.i(k + x));
			}
		});
	}

	/** Plants a seed or a fish on a building; growth as the catalogue says. */
	static Map<String, Object> plant(Req r, String coll, String catalog, String noKey, int building, int no) {
		need(r.me, "Buildings", building);
		if (r.me.coll(coll).containsKey(building)) throw new Refused("Already growing: " + building, 4);
		Map<String, Object> s = sold(catalog, no);
		r.me.pay(n(s, "BuyGold"), n(s, "BuyCash"));
		Map<String, Object> e = item("BuildingID", building, noKey, no, "MapNo", r.i("MapNo"), "SellGold", n(s, "SellGold"), "SellExp", n(s, "SellExp"),
			"GrowthInterval", n(s, "GrowthTime"), "BeginGrowthDate", date(0), "EndGrowthDate", date(n(s, "GrowthTime")));
		r.me.coll(coll).put(building, e);
		return e;
	}

	/** Harvests one planted building: its gold and exp go to the player. */
	static Map<String, Object> harvest(Req r, String coll, int building, String endKey) {
		Map<String, Object> e = need(r.me, coll, building);
		if (parse(e.get(endKey)) > System.currentTimeMillis()) throw new Refused("Not ready: " + building, 5);
		r.me.coll(coll).remove(building);
		r.me.addTo("Gold", n(e, e.containsKey("RewardGold") ? "RewardGold" : "SellGold"));
		r.me.exp(n(e, e.containsKey("RewardExp") ? "RewardExp" : "SellExp"));
		return e;
	}

	/** Runs one item op over a list param; items refused go to FailList as {failKey: id}. */
	static void listOp(String php, String idList, String noList, String failKey, String outKey, ItemOp each) {
		op(php, r -> {
			List<Integer> ids = r.list(idList), nos = noList == null ? null : r.list(noList);
			List<Object> done = new ArrayList<>(), failed = new ArrayList<>();
			for (int n = 0; n < ids.size(); n++) {
				try { done.add(each.run(r, ids.get(n), nos == null ? 0 : nos.get(n))); }
				catch (Refused x) { failed.add(item(failKey, ids.get(n))); }
			}
			if (done.isEmpty() && !ids.isEmpty()) throw new Refused("None done", 6);
			r.out.put(outKey, done);
			r.out.put("FailList", failed);
		});
	}

	interface ItemOp { Object run(Req r, int id, int no); }

	static void finishWithCash(Req r, Map<String, Object> e, String endKey) {
		r.me.pay(0, 1);
		e.put(endKey, date(0));
	}

	static Map<String, Object> toInventory(Player p, int productNo) {
		for (Map<String, Object> e : p.coll("Inventory").values()) if (n(e, "ProductNo") == productNo) { e.put("Amount", n(e, "Amount") + 1); return e; }
		return p.add("Inventory", "InventoryID", "ProductNo", productNo, "Amount", 1);
	}

	static Map<String, Object> storeInInventory(Player p, int id) {
		Map<String, Object> b = p.coll("Buildings").remove(id);
		if (b != null) return toInventory(p, n(b, "BuildingNo"));
		Map<String, Object> a = p.coll("Animals").remove(id);
		if (a != null) return toInventory(p, n(a, "AnimalNo"));
		throw new Refused("Nothing to store: " + id, 2);
	}

	static Map<String, Object> newBuilding(Req r, int no) {
		return r.me.add("Buildings", "BuildingID", "BuildingNo", no, "Category", n(sold("Buildings", no), "Category"), "Lv", 1, "Upgrading", 0,
			"PosX", r.i("PosX"), "PosY", r.i("PosY"), "Reverse", r.i("Reverse"), "MapNo", r.i("MapNo"),
			"BeginBuildDate", date(0), "EndBuildDate", date(n(sold("Buildings", no), "BuildTime")));
	}

	static Map<String, Object> newAnimal(Req r, int no) {
		Map<String, Object> s = sold("Animals", no);
		return r.me.add("Animals", "AnimalID", "AnimalNo", no, "Lv", 1, "Happiness", 0, "PosX", r.i("PosX"), "PosY", r.i("PosY"), "MapNo", r.i("MapNo"),
			"SellGold", n(s, "SellGold"), "GrowthTime", n(s, "GrowthTime"), "BeginGrowthPeriod", date(0), "EndGrowthPeriod", date(n(s, "GrowthTime")),
			"HungryUpdateDate", date(0), "GiveLove_UserNo", 0, "GiveLove_hubuid", 0, "GiveLove_NickName", "");
	}

	static Map<String, Object> loveAnimal(Req r, int id) {
		Player owner = r.target();
		Map<String, Object> a = need(owner, "Animals", id);
		int love = Math.max(1, r.i("Love"));
		if (r.me.love() < love) throw new Refused("Not enough love", 12);
		r.me.addTo("Love", -love);
		a.putAll(item("Happiness", n(a, "Happiness") + love, "GiveLove_UserNo", r.me.userNo(), "GiveLove_hubuid", r.me.hubUid(), "GiveLove_NickName", r.me.nick()));
		return a;
	}

	static Map<String, Object> confirmLove(Req r, int id) {
		Map<String, Object> a = need(r.me, "Animals", id);
		if (n(a, "GiveLove_UserNo") == 0) throw new Refused("No love to confirm", 7);
		a.putAll(item("GiveLove_UserNo", 0, "GiveLove_hubuid", 0, "GiveLove_NickName", ""));
		r.me.exp(1);
		return a;
	}

	static Map<String, Object> mealAnimal(Req r, int id) {
		Map<String, Object> a = need(r.me, "Animals", id);
		Map<String, Object> s = sold("Animals", n(a, "AnimalNo"));
		if (r.i("UseCash") == 1) r.me.pay(0, 1);
		a.put("HungryUpdateDate", date(0));
		r.me.addTo("Gold", n(s, "ActionGold"));
		r.me.exp(n(s, "ActionExp"));
		return a;
	}

	static void quests(Req r) { r.out.put("QuestResultData", new ArrayList<>(r.me.coll("Quests").values())); }

	static void takeQuest(Req r) {
		for (Map<String, Object> q : shop.getOrDefault("Quests", new HashMap<>()).values()) {
			int no = n(q, "QuestNo");
			if (n(q, "QuestType") != r.i("QuestType") || r.me.questsDone.contains(no) || r.me.coll("Quests").containsKey(no)) continue;
			r.me.coll("Quests").put(no, item("QuestNo", no, "QuestType", n(q, "QuestType"), "ActionCount", 0, "MaxActionCount", n(q, "MaxActionCount"), "Complete", 0, "Tutorial", 0, "LimitDate", date(86400)));
			r.out.put("QuestResultData", List.of(r.me.coll("Quests").get(no)));
			return;
		}
		throw new Refused("No quest to take", 8);
	}

	static void questReward(Req r, boolean withCash) {
		Map<String, Object> q = need(r.me, "Quests", r.i("QuestNo"));
		if (withCash && r.i("UseCash") > 0) r.me.pay(0, r.i("UseCash"));
		else if (n(q, "Complete") != 1 && n(q, "ActionCount") < n(q, "MaxActionCount")) throw new Refused("Quest not done", 9);
		Map<String, Object> s = sold("Quests", n(q, "QuestNo"));
		r.me.coll("Quests").remove(n(q, "QuestNo"));
		r.me.questsDone.add(n(q, "QuestNo"));
		r.me.addTo("Gold", n(s, "RewardGold"));
		r.me.addTo("Cash", n(s, "RewardCash"));
		r.me.exp(n(s, "RewardXP"));
		if (n(s, "RewardProductNo") != 0) toInventory(r.me, n(s, "RewardProductNo"));
		r.out.putAll(item("QuestNo", n(q, "QuestNo"), "QuestType", n(q, "QuestType"), "RewardGold", n(s, "RewardGold"), "RewardCash", n(s, "RewardCash"),
			"RewardXP", n(s, "RewardXP"), "RewardProductNo", n(s, "RewardProductNo")));
		quests(r);
	}

	static void friends(Req r, Collection<Player> found) {
		List<Object> l = new ArrayList<>();
		for (Player f : found) l.add(friendInfo(f));
		r.out.put("Friends", l);
	}

	static Map<String, Object> friendInfo(Player f) {
		return item("UserNo", f.userNo(), "hub_uid", f.hubUid(), "NickName", f.nick(), "Lv", f.member.get("Lv"), "BuildingLv", 1, "JoinHunting", 0, "State", 0,
			"Likability", 0, "Quiescence", 0, "BonusDate", "");
	}

	/** A purchase or receipt: always unpaid. */
	static void receipt(Req r) {
		throw new Refused("Not paid", 20);
	}

	static {
		String[][] names = { { "CheckAddtionFiles", "PatchFiles" }, { "JoinMember", "Join" }, { "HubLoginMember", "Login" }, { "SetBuildingPos", "SetBuilding" },
			{ "SetBuildingsPos", "SetBuildingList" }, { "SetAnimalsPos", "SetAnimalList" }, { "SetAnimalPos", "SetAnimal" }, { "HunterComplete", "HuntingComplete" },
			{ "GetMyHunterShop", "MyHunterShop" }, { "QuestComplete", "QuestReward" }, { "LoginMember", "Login" }, { "ReloginMember", "Login" } };
		for (String[] n : names) REPLY.put(n[0], n[1]);

		// version, notice, patch
		op("Notice", r -> r.out.putAll(item("Type", version.getOrDefault("NoticeType", 0), "Title", version.getOrDefault("NoticeTitle", ""), "Message", version.getOrDefault("NoticeMessage", ""))));
		op("VersionCheck", r -> {
			if (version.get("UpdateURL") != null) r.out.put("BundleUpdate", item("UpdateURL", version.get("UpdateURL")));
			r.out.put("NeedUpdate", version.getOrDefault("NeedUpdate", 0));
			if (num(version.get("Maintenance")) == 1 || !patches.isEmpty()) {
				r.out.put("VersionData", item("Maintenance", version.getOrDefault("Maintenance", 0), "DownloadPath", patchURL(), "Version", version.getOrDefault("Version", "1.0")));
				if (!patches.isEmpty()) {
					r.out.put("PatchFiles", new ArrayList<>(patches.keySet()));
					r.out.put("Version", new ArrayList<>(patches.values()));
				}
				throw new Refused("Patch", 0);	// the code reads VersionData only on Fail
			}
		});
		op("CheckAddtionFiles", r -> {
			if (additions.isEmpty()) return;
			r.out.put("VersionData", item("DownLoadPath", patchURL(), "BundleVersion", r.s("BundleVersion")));
			r.out.put("PatchFiles", new ArrayList<>(additions.keySet()));
			r.out.put("Version", new ArrayList<>(additions.values()));
		});
		op("GetAdditionData", r -> {});
		op("LocalizationData", r -> r.out.put("LocalizationData", new ArrayList<>()));

		// account
		op("JoinMember", r -> {
			for (Player p : players.values()) if (p.nick().equals(r.s("USerID"))) throw new Refused("Name taken", 13);
			current = addPlayer(r.s("USerID"), 0);
			current.member.put("UDID", r.s("UDID"));
		});
		Op login = r -> {
			long hub = Long.parseLong("0" + r.s("hub_uid").replaceAll("\\D", ""));
			Player found = null;
			for (Player p : players.values()) if ((hub != 0 && p.hubUid() == hub) || (hub == 0 && p.nick().equals(r.s("UserID")))) found = p;
			if (found == null && hub == 0 && r.s("UserID").isEmpty()) found = r.me;
			current = found != null ? found : addPlayer("farmer" + nextId, hub);
			current.member.put("LastLoginDate", date(0));
			r.out.put("FriendsCount", current.coll("Friends").size());
		};
		op("HubLoginMember", login);
		op("LoginMember", login);
		op("ReloginMember", login);
		op("GetMemberData", r -> r.out.putAll(item("EventKey", 0, "EventType", 0, "EventURL", "", "LocalPush", new ArrayList<>(), "Present", r.me.coll("Presents").size(),
			"MaxAnimalMastery", 0, "MealAnimals", new ArrayList<>(), "BuySeeds", new ArrayList<>(r.me.coll("Farms").values()), "FarmsComplete", new ArrayList<>())));
		op("InitMember", r -> r.me.init());
		op("SetGameOption", r -> { r.me.member.put("PushOn", r.i("PushOn")); r.me.member.put("MainMapNo", r.i("MainMapNo")); r.me.options.put("Lang", r.s("Lang")); });
		op("FacebookLike", r -> {
			if (num(r.me.member.get("FacebookLike")) == 1) throw new Refused("Already liked", 14);
			r.me.member.put("FacebookLike", 1);
			r.me.addTo("Cash", 1);
		});
		op("AdBonus", r -> {
			if (num(r.me.member.get("AdBonusCount")) <= 0) throw new Refused("No ad bonus left", 15);
			r.me.addTo("AdBonusCount", -1);
			r.me.addTo("Gold", num(r.me.member.get("AdBonusGold")));
		});
		op("FriendPromotion", r -> {
			throw new Refused("Bad reward code", 16); // this stand-in issues no reward codes
		});

		// catalogues
		shopOp("BuildingShop", "Buildings", "Buildings");
		shopOp("AnimalShop", "Animals", "Animals");
		shopOp("SeedShop", "Seeds", "Seeds");
		shopOp("FishShop", "Fishes", "Fishes");
		shopOp("ShipShop", "Ships", "Ships");
		shopOp("HunterShop", "Hunters", "Hunters");
		shopOp("CashShop", "Products", "Products");
		shopOp("QuestData", "Quests", "QuestData");
		shopOp("InAppProducts", "InApp", "InAppData");
		shopOp("InAppData", "InApp", "InAppData");
		shopOp("AnimalCollectionData", "Collections", "AnimalCollectionData");
		shopOp("BreedingTree", "BreedingTree", "BreedingTree");

		// buildings
		readOp("GetBuildings", "Buildings", "Buildings");
		oneOp("GetBuilding", "Buildings", "BuildingID", "Building");
		oneOp("BuildingCheck", "Buildings", "BuildingID", "Building");
		oneOp("GetBuildingDetailData", "Buildings", "BuildingID", "Building");
		readOp("GetAnimalStorageList", "Storage", "Animals");
		moveOp("SetBuildingPos", "Buildings", "BuildingID", false);
		moveOp("SetBuildingsPos", "Buildings", "BuildingID", true);
		op("BuyBuilding", r -> {
			Map<String, Object> s = sold("Buildings", r.i("BuildingNo"));
			r.me.pay(n(s, "BuyGold"), n(s, "BuyCash"));
			Map<String, Object> b = newBuilding(r, r.i("BuildingNo"));
			r.out.putAll(item("BuildingData", b, "BuildingID", b.get("BuildingID"), "PosX", b.get("PosX"), "PosY", b.get("PosY")));
		});
		op("UpgradeBuilding", r -> {
			Map<String, Object> b = need(r.me, "Buildings", r.i("BuildingID"));
			r.me.pay(0, r.i("UseCash"));
			b.put("Lv", n(b, "Lv") + 1);
			r.out.putAll(item("BuildingData", b, "BuildingID", b.get("BuildingID")));
		});
		op("SellBuilding", r -> {
			Map<String, Object> b = need(r.me, "Buildings", r.i("BuildingID"));
			int gold = n(sold("Buildings", n(b, "BuildingNo")), "SellGold");
			r.me.coll("Buildings").remove(r.i("BuildingID"));
			r.me.coll("Farms").remove(r.i("BuildingID"));
			r.me.addTo("Gold", gold);
			r.out.putAll(item("BuildingID", r.i("BuildingID"), "Gold", gold));
		});
		op("BuildingComplete", r -> {
			Map<String, Object> b = need(r.me, "Buildings", r.i("BuildingID"));
			b.put("Upgrading", 0);
			r.out.putAll(item("BuildingID", b.get("BuildingID"), "BuildingNo", b.get("BuildingNo")));
		});
		listOp("BuildingsComplete", "BuildingID", null, "BuildingID", "BuildingData", (r, id, no) -> { Map<String, Object> b = need(r.me, "Buildings", id); b.put("Upgrading", 0); return b; });

		// animals
		readOp("GetAnimals", "Animals", "Animals");
		oneOp("GetAnimal", "Animals", "AnimalID", "Animal");
		oneOp("GrowthCheck", "Animals", "AnimalID", "AnimalData");
		moveOp("SetAnimalPos", "Animals", "AnimalID", false);
		moveOp("SetAnimalsPos", "Animals", "AnimalID", true);
		op("BuyAnimal", r -> {
			Map<String, Object> s = sold("Animals", r.i("AnimalNo"));
			if (r.me.coll("Animals").size() >= num(r.me.member.get("MaxAnimal"))) throw new Refused("Too many animals", 17);
			if (r.i("Restore") == 1) r.me.pay(n(s, "RestoreGold"), 0); else r.me.pay(n(s, "BuyGold"), n(s, "BuyCash"));
			r.out.put("AnimalData", newAnimal(r, r.i("AnimalNo")));
		});
		op("MealAnimal", r -> r.out.putAll(item("AnimalData", mealAnimal(r, r.i("AnimalID")), "AnimalID", r.i("AnimalID"))));
		listOp("MealAnimals", "AnimalID", null, "AnimalID", "AnimalData", (r, id, no) -> mealAnimal(r, id));
		op("LoveAnimals", r -> r.out.putAll(item("AnimalData", loveAnimal(r, r.i("AnimalID")), "AnimalID", r.i("AnimalID"))));
		op("LoveAnimal", OPS.get("LoveAnimals"));
		op("ConfirmLove", r -> r.out.put("AnimalData", confirmLove(r, r.i("AnimalID"))));
		listOp("ConfirmLoves", "AnimalID", null, "AnimalID", "AnimalData", (r, id, no) -> confirmLove(r, id));
		op("SellAnimal", r -> {
			Map<String, Object> a = need(r.me, "Animals", r.i("AnimalID"));
			r.me.coll("Animals").remove(r.i("AnimalID"));
			r.me.addTo("Gold", n(a, "SellGold"));
			r.out.putAll(item("AnimalID", r.i("AnimalID"), "Gold", n(a, "SellGold")));
		});
		op("BreedingAnimal", r -> {
			Map<String, Object> a1 = need(r.me, "Animals", r.i("AnimalID1")), a2 = need(r.me, "Animals", r.i("AnimalID2"));
			r.out.putAll(item("AnimalData1", a1, "AnimalData2", a2, "BabyAnimalData", newAnimal(r, n(a1, "AnimalNo"))));
		});
		op("SetAnimalStorage", r -> {
			Map<String, Object> a = need(r.me, "Animals", r.i("AnimalID"));
			r.me.coll("Animals").remove(r.i("AnimalID"));
			r.me.coll("Storage").put(r.i("AnimalID"), a);
			r.out.putAll(item("AnimalData", a, "AnimalID", r.i("AnimalID")));
		});
		op("GetAnimalStorage", r -> {
			Map<String, Object> a = need(r.me, "Storage", r.i("AnimalID"));
			r.me.coll("Storage").remove(r.i("AnimalID"));
			a.putAll(item("PosX", r.i("PosX"), "PosY", r.i("PosY"), "MapNo", r.i("MapNo")));
			r.me.coll("Animals").put(r.i("AnimalID"), a);
			r.out.put("AnimalData", a);
		});
		op("DeadAnimal", r -> { need(r.me, "Animals", r.i("AnimalID")); r.me.coll("Animals").remove(r.i("AnimalID")); });
		op("ReviveAnimal", r -> r.out.put("AnimalData", need(r.me, "Animals", r.i("AnimalID"))));
		op("HungryPenalty", r -> {});

		// farm
		readOp("GetFarms", "Farms", "FarmData");
		oneOp("GetFarm", "Farms", "BuildingID", "FarmData");
		op("BuySeed", r -> r.out.put("FarmData", List.of(plant(r, "Farms", "Seeds", "SeedNo", r.i("BuildingID"), r.i("SeedNo")))));
		listOp("BuySeeds", "Building_List", "SeedNo_List", "BuildingID", "FarmData", (r, id, no) -> plant(r, "Farms", "Seeds", "SeedNo", id, no));
		op("FarmComplete", r -> r.out.putAll(item("FarmData", List.of(harvest(r, "Farms", r.i("BuildingID"), "EndGrowthDate")), "BuildingID", r.i("BuildingID"))));
		listOp("FarmsComplete", "BuildingID_List", null, "BuildingID", "FarmData", (r, id, no) -> harvest(r, "Farms", id, "EndGrowthDate"));
		op("UseCashFarm", r -> { Map<String, Object> f = need(r.me, "Farms", r.i("BuildingID")); finishWithCash(r, f, "EndGrowthDate"); r.out.put("FarmData", List.of(f)); });

		// fishing
		readOp("GetShips", "Ships", "FarmData");
		readOp("GetFishMastery", "FishMastery", "MasteryData");
		listOp("BuyFishes", "Building_List", "FishNo_List", "BuildingID", "FarmData", (r, id, no) -> plant(r, "Ships", "Fishes", "FishNo", id, no));
		listOp("ShipsComplete", "BuildingID_List", null, "BuildingID", "FarmData", (r, id, no) -> harvest(r, "Ships", id, "EndGrowthDate"));
		op("UseCashShip", r -> { Map<String, Object> f = need(r.me, "Ships", r.i("BuildingID")); finishWithCash(r, f, "EndGrowthDate"); r.out.put("FarmData", List.of(f)); });

		// friends
		pageOp("GetFriends", "Friends", "Friends");
		op("AddFriend", r -> {
			Player f = null;
			for (Player p : players.values()) if (String.valueOf(p.hubUid()).equals(r.s("hub_uid"))) f = p;
			if (f == null || f == r.me || r.me.coll("Friends").containsKey(f.userNo())) throw new Refused("Cannot add friend", 18);
			r.me.coll("Friends").put(f.userNo(), friendInfo(f));
			f.coll("Friends").put(r.me.userNo(), friendInfo(r.me));
			r.out.put("FriendNickName", f.nick());
			r.out.put("Friends", new ArrayList<>(r.me.coll("Friends").values()));
		});
		op("DelFriend", r -> {
			if (r.me.coll("Friends").remove(r.i("FriendUserNo")) == null) throw new Refused("Not a friend", 19);
			if (players.containsKey(r.i("FriendUserNo"))) players.get(r.i("FriendUserNo")).coll("Friends").remove(r.me.userNo());
		});
		op("SearchMember", r -> {
			List<Player> l = new ArrayList<>();
			for (Player p : players.values()) if (p != r.me && p.nick().contains(r.s("NickName"))) l.add(p);
			friends(r, l);
		});
		op("RandomMember", r -> {
			List<Player> l = new ArrayList<>();
			for (Player p : players.values()) if (p != r.me && l.size() < r.i("Count") && !r.me.coll("Friends").containsKey(p.userNo())) l.add(p);
			friends(r, l);
		});
		op("SendFreeGift", r -> {
			Map<String, Object> f = need(r.me, "Friends", r.i("UserNo"));
			if (String.valueOf(f.get("BonusDate")).startsWith(date(0).substring(0, 10))) throw new Refused("Already sent today", 21);
			f.put("BonusDate", date(0));
			players.get(r.i("UserNo")).add("Presents", "PresentIDX", "SendUserNo", r.me.userNo(), "Hub_uid", r.me.hubUid(), "NickName", r.me.nick(), "Gold", 10, "Cash", 0, "ProductNo", 0, "GetItem", 0, "Interval", 0, "RegDate", date(0));
		});
		op("BuyFriendSlot", r -> {});

		// hunters
		readOp("GetHunters", "Hunters", "Hunters");
		oneOp("GetHunterInfo", "Hunters", "BuildingID", "HunterData");
		Op myHunters = r -> r.out.putAll(item("MyHunters", new ArrayList<>(shop.getOrDefault("Hunters", new HashMap<>()).keySet()), "UpdateDate", 0));
		op("GetMyHunterShop", myHunters);
		op("UpdateHunterShop", myHunters);
		op("BuyHunter", r -> {
			need(r.me, "Buildings", r.i("BuildingID"));
			if (r.me.coll("Hunters").containsKey(r.i("BuildingID"))) throw new Refused("Already hunting", 4);
			Map<String, Object> s = sold("Hunters", r.i("HunterNo"));
			r.me.pay(n(s, "BuyGold"), n(s, "BuyCash"));
			Map<String, Object> h = item("BuildingID", r.i("BuildingID"), "HunterNo", r.i("HunterNo"), "MapNo", r.i("MapNo"), "RewardGold", n(s, "RewardGold"), "RewardExp", n(s, "ActionExp"),
				"HuntingInterval", n(s, "HuntingTime"), "JoinHuntingMember", 0, "BeginHuntingDate", date(0), "EndHuntingDate", date(n(s, "HuntingTime")));
			r.me.coll("Hunters").put(r.i("BuildingID"), h);
			r.out.putAll(item("HunterData", h, "BuildingID", r.i("BuildingID")));
		});
		op("UseCashHunter", r -> {
			Map<String, Object> h = need(r.me, "Hunters", r.i("BuildingID"));
			finishWithCash(r, h, "EndHuntingDate");
			r.out.putAll(item("HunterData", h, "BuildingID", r.i("BuildingID")));
		});
		op("HunterComplete", r -> {
			Map<String, Object> h = harvest(r, "Hunters", r.i("BuildingID"), "EndHuntingDate");
			r.out.putAll(item("BuildingID", r.i("BuildingID"), "RewardGold", h.get("RewardGold"), "RewardExp", h.get("RewardExp")));
		});
		op("JoinHunting", r -> {
			Map<String, Object> h = need(players.getOrDefault(r.i("OwnerUserNo"), r.me), "Hunters", r.i("BuildingID"));
			h.put("JoinHuntingMember", n(h, "JoinHuntingMember") + 1);
		});

		// mail and presents
		pageOp("GetMailBox", "Mail", "MailList");
		pageOp("GetPresentBox", "Presents", "PresentList");
		op("TakeGiftMail", r -> {
			Map<String, Object> m = need(r.me, "Mail", r.i("MailID"));
			r.me.coll("Mail").remove(r.i("MailID"));
			r.me.addTo("Gold", n(m, "Gold")); r.me.addTo("Cash", n(m, "Cash"));
		});
		op("GetPresent", r -> {
			Map<String, Object> m = need(r.me, "Presents", r.i("PresentIDX"));
			r.me.coll("Presents").remove(r.i("PresentIDX"));
			r.me.addTo("Gold", n(m, "Gold")); r.me.addTo("Cash", n(m, "Cash"));
			if (n(m, "ProductNo") != 0) toInventory(r.me, n(m, "ProductNo"));
			r.out.putAll(item("PresentIDX", r.i("PresentIDX"), "Gold", n(m, "Gold"), "Cash", n(m, "Cash"), "PresentList", new ArrayList<>(r.me.coll("Presents").values()), "TotalPresent", r.me.coll("Presents").size()));
		});
		op("SendMail", r -> {
			Player to = players.get(r.i("RecvUserNo"));
			if (to == null) throw new Refused("No such player", 22);
			to.add("Mail", "MailID", "SendUserNo", r.me.userNo(), "NickName", r.me.nick(), "Contents", r.s("Contents"), "Gold", 0, "Cash", 0, "RegDate", date(0));
		});

		// inventory
		readOp("GetInventory", "Inventory", "InventoryData");
		op("UseInventory", r -> {
			Map<String, Object> inv = null;
			for (Map<String, Object> e : r.me.coll("Inventory").values()) if (n(e, "ProductNo") == r.i("ProductNo")) inv = e;
			if (inv == null) throw new Refused("Not in inventory", 2);
			boolean animal = shop.getOrDefault("Animals", new HashMap<>()).containsKey(r.i("ProductNo")) && !shop.getOrDefault("Buildings", new HashMap<>()).containsKey(r.i("ProductNo"));
			if (n(inv, "Amount") <= 1) r.me.coll("Inventory").remove(n(inv, "InventoryID")); else inv.put("Amount", n(inv, "Amount") - 1);
			if (animal) { r.protocol = "UseInvenAnimal"; r.out.put("AnimalData", newAnimal(r, r.i("ProductNo"))); }
			else { r.protocol = "UseInvenBuilding"; Map<String, Object> b = newBuilding(r, r.i("ProductNo")); r.out.putAll(item("BuildingData", b, "BuildingID", b.get("BuildingID"), "PosX", b.get("PosX"), "PosY", b.get("PosY"))); }
		});
		op("SetInventory", r -> r.out.putAll(item("BuildingID", r.i("BuildingID"), "InventoryID", storeInInventory(r.me, r.i("BuildingID")).get("InventoryID"))));
		op("SetInventorys", r -> {
			List<Object> ok = new ArrayList<>(), failed = new ArrayList<>();
			for (int id : r.list("ProductID_List")) {
				try { ok.add(item("ProductID", id, "InventoryID", storeInInventory(r.me, id).get("InventoryID"))); }
				catch (Refused x) { failed.add(item("ProductID", id)); }
			}
			r.out.putAll(item("SuccessList", ok, "FailList", failed));
		});

		// collection and mastery
		readOp("GetAnimalCollection", "Mastery", "AnimalCollection");
		readOp("GetAnimalMasteryAll", "Mastery", "MasteryData");
		op("GetAnimalMastery", r -> {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> m : r.me.coll("Mastery").values()) if (n(m, "CollectionNo") == r.i("CollectionNo")) l.add(m);
			r.out.put("MasteryData", l);
		});

		// quests
		op("GetQuests", GameServer::quests);
		op("TakeQuest_New", GameServer::takeQuest);
		op("TakeQuest", GameServer::takeQuest);
		op("TakeTutorial", GameServer::takeQuest);
		op("QuestReward_New", r -> questReward(r, false));
		op("QuestComplete", r -> questReward(r, true));
		op("DelQuest", r -> { need(r.me, "Quests", r.i("QuestNo")); r.me.coll("Quests").remove(r.i("QuestNo")); quests(r); });

		// wall
		pageOp("GetWall", "Wall", "WallList");
		op("WriteWall_New", r -> {
			Player to = players.get(r.i(r.p.containsKey("WallUserNo") ? "WallUserNo" : r.p.containsKey("RecvUserNo") ? "RecvUserNo" : "UserNo"));
			if (to == null) throw new Refused("No such player", 22);
			r.out.put("WallData", to.add("Wall", "WallID", "WriteUserNo", r.me.userNo(), "WriteHub_uid", r.me.hubUid(), "WriteNickName", r.me.nick(),
				"RecvUserNickName", to.nick(), "WallType", r.i("WallType"), "Contents", r.s("Contents"), "WriteInterval", 0));
		});
		op("DelWall", r -> {
			Player owner = r.target();
			Map<String, Object> w = need(owner, "Wall", r.i("WallID"));
			if (owner != r.me && n(w, "WriteUserNo") != r.me.userNo()) throw new Refused("Not yours", 23);
			owner.coll("Wall").remove(r.i("WallID"));
			r.out.put("WallID", r.i("WallID"));
		});

		// cash shop, buffs, toys
		readOp("BuffData", "Buffs", "BuffData");
		op("BuyCashProduct", r -> {
			Map<String, Object> s = sold("Products", r.i("ProductNo"));
			r.me.pay(n(s, "BuyGold"), n(s, "BuyCash"));
			r.me.addTo("Gold", n(s, "Gold"));
			if (n(s, "BuffType") != 0) r.me.coll("Buffs").put(n(s, "BuffType"), item("BuffType", n(s, "BuffType"), "ProductNo", r.i("ProductNo"), "EndDate", date(86400)));
			r.out.putAll(item("ProductNo", r.i("ProductNo"), "Cash", n(s, "BuyCash"), "Gold", n(s, "Gold")));
		});
		op("DelBuff", r -> { if (r.me.coll("Buffs").remove(r.i("BuffType")) == null) throw new Refused("No such buff", 2); });
		op("ToyMaker", r -> r.out.put("ToyLove", r.target().options.get("ToyLove")));
		op("ToyLove", r -> {
			if (r.me.love() < r.i("LoveEA")) throw new Refused("Not enough love", 12);
			r.me.addTo("Love", -r.i("LoveEA"));
			r.me.options.put("ToyLove", num(r.me.options.get("ToyLove")) + r.i("LoveEA"));
			r.out.put("ToyLove", r.me.options.get("ToyLove"));
		});
		op("BuyToyProduct", r -> {
			int cost = n(sold("Toys", r.i("ProductNo")), "Love") * Math.max(1, r.i("ProductEA"));
			if (num(r.me.options.get("ToyLove")) < cost) throw new Refused("Not enough toy love", 12);
			r.me.options.put("ToyLove", num(r.me.options.get("ToyLove")) - cost);
			for (int k = 0; k < Math.max(1, r.i("ProductEA")); k++) toInventory(r.me, r.i("ProductNo"));
			r.out.putAll(item("ToyLove", r.me.options.get("ToyLove"), "InventoryData", new ArrayList<>(r.me.coll("Inventory").values())));
		});

		// in-app: a gift is checked before it is bought; every purchase and receipt is unpaid
		op("PresentStart", r -> {
			if (!players.containsKey(r.i("RecvUserNo")) || !shop.getOrDefault("InApp", new HashMap<>()).containsKey(r.i("ProductNo"))) throw new Refused("Cannot give this", 24);
			r.out.putAll(item("UserNo", r.i("UserNo"), "RecvUserNo", r.i("RecvUserNo"), "ProductNo", r.i("ProductNo")));
		});
		for (String php : new String[] { "ReceiptInAppProduct", "ReceiptInAppProduct_AD", "ReceiptInAppProduct_Google", "ReceiptInAppProduct_Google_China",
			"ReceiptInAppProduct_Samsung", "ReceiptPresent_AD", "ReceiptPresent_Google", "ReceiptStart_AD", "ReceiptStart_Tstore", "ReceiptStart_Olleh",
			"ReceiptConfirm_AD", "ReceiptConfirm_Tstore", "ReceiptConfirm_Olleh" }) op(php, GameServer::receipt);
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		String type = "application/json; charset=utf-8";
		synchronized (GameServer.class) {
			if (down) {
				body = new byte[0];
				status = 503;
			} else if (path.startsWith(PATCH_PATH)) {
				body = patchBytes.get(path.substring(PATCH_PATH.length()));
				if (body == null) { body = new byte[0]; status = 404; }
				type = "application/octet-stream";
			} else if (path.startsWith(PATH) && path.endsWith(".php")) {
				String php = path.substring(PATH.length(), path.length() - 4);
				Map<String, String> params = form(ex.getRequestURI().getRawQuery());
				params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				received.add(Map.entry(php, params));
				Player me = current;
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				if (cookie != null) for (String c : cookie.split(";\\s*")) if (c.startsWith(COOKIE + "=")) me = players.getOrDefault(num(c.substring(COOKIE.length() + 1)), me);
				Req r = new Req(php, params, me);
				r.protocol = REPLY.getOrDefault(php, php);
				String result = "Success", message = "";
				Op op = OPS.get(php);
				try {
					if (op == null) throw new Refused("Unknown request " + php, 1);
					op.run(r);
				} catch (Refused x) {
					result = "Fail";
					message = x.getMessage();
					r.out.put("ErrorNo", x.errorNo);
				} catch (RuntimeException x) {
					x.printStackTrace();
					result = "Fail";
					message = "Server error: " + x;
					r.out.put("ErrorNo", -1);
				}
				if (php.endsWith("LoginMember") || php.equals("JoinMember")) {
					me = current;
					ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + me.userNo() + "; Path=/");
				}
				Map<String, Object> reply = item("Result", result, "Protocol", r.protocol, "Message", message);
				reply.putAll(r.out);
				reply.putIfAbsent("MemberData", me.member);
				body = json(reply).getBytes(StandardCharsets.UTF_8);
			} else {
				body = new byte[0];
				status = 404;
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	// ---- small values ----

	static Map<String, Object> item(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	static int num(Object o) {
		if (o instanceof Number) return ((Number) o).intValue();
		try { return o == null ? 0 : Integer.parseInt(o.toString().trim()); } catch (NumberFormatException e) { return 0; }
	}

	static final String DATE = "yyyy-MM-dd HH:mm:ss";

	/** The server's date format, seconds from now. */
	static String date(int seconds) { return new SimpleDateFormat(DATE).format(System.currentTimeMillis() + seconds * 1000L); }

	static long parse(Object d) {
		try { return d == null ? 0 : new SimpleDateFormat(DATE).parse(d.toString()).getTime(); } catch (ParseException e) { return 0; }
	}

	static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		StringBuilder b = new StringBuilder();
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) b.append(b.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
			return b.append('}').toString();
		}
		if (o instanceof Collection) {
			b.append('[');
			for (Object e : (Collection<?>) o) b.append(b.length() > 1 ? "," : "").append(json(e));
			return b.append(']').toString();
		}
		b.append('"');
		for (char c : o.toString().toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}
}
