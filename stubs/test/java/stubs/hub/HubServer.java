// Stand-in for the hub's sign-in and social server ("Rosemary"): XML over HTTPS on 127.0.0.1, state kept in memory.
package stubs.hub;

import com.daldavel.hub.util.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HubServer {
	/** Key store of the server certificate, relative to the project root (the tests' working directory). */
	public static final String KEYSTORE = "stubs/tls/server.p12";
	static final char[] PASS = "changeit".toCharArray();

	public static class Account {
		public String uid, id = "", nickname = "", password = "", udid = "";
		public String phonenumber = "", country = "US", pubavatar = "", privavatar = "", comment = "";
		public String auth = "0", cash = "0", birthday = "", gender = "U", bloodtype = "U", age = "1";
		/** Presence sent by status_change: "on" or "off". */
		public String status = "off";
		public boolean temp;
		/** Facebook uid this user linked: a facebook friend_search finds him by it. */
		public String facebookUid = "";
		/** Game indexes this user plays (added on login with a gameindex). */
		public final Set<String> games = new LinkedHashSet<String>();
		public byte[] privAvatarImage;
	}

	public static class FriendRequest {
		public String from, to, requestfrom;
		/** pending, accepted, denied, cancelled */
		public String state = "pending";
	}

	public static class Game {
		public String gameindex, gamename, publisher = "", iconimageurl, linkurl, descriptionurl, largeimageurl, smallimageurl,
				linkmobile, tag = "", paid = "0", allgame = "1";
		public boolean featured;
	}

	public static class SavedData {
		public String dataid, data, datahash, date;
		public boolean restoreConfirmed;

		public byte[] bytes() {
			return Base64.getMimeDecoder().decode(data);
		}
	}

	public static class Message {
		public String msgid, sender, recipient, text, date, viaid;
		/** read: confirmed msg_read by the recipient; accepted: its game item or invite confirmed with invite_accept. */
		public boolean read, accepted;
		public byte[] attachment;
		/** Children of the gameitem / gameinvite the sender attached, or null. */
		public Map<String, String> gameitem, gameinvite;
		public final Set<String> deletedBy = new LinkedHashSet<String>();
	}

	// state
	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Map<String, String> sessions = new HashMap<String, String>();
	public final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	public final List<FriendRequest> friendRequests = new ArrayList<FriendRequest>();
	public final List<String> invitedEmails = new ArrayList<String>();
	public final Map<String, List<String>> publicAvatars = new LinkedHashMap<String, List<String>>();
	public final Map<String, Game> games = new LinkedHashMap<String, Game>();
	/** Confirmed saves per uid and data id; uploads wait for dc_backup_confirm. */
	public final Map<String, Map<String, SavedData>> savedData = new HashMap<String, Map<String, SavedData>>();
	final Map<String, SavedData> uploads = new HashMap<String, SavedData>();
	public final List<Message> messages = new ArrayList<Message>();
	public final Map<String, String> lastLoginByUdid = new HashMap<String, String>();
	public String newsImageUrl, newsLinkUrl, feedUrl;
	/** Every request received, in order: its type and its children. */
	public final List<Map<String, String>> received = new ArrayList<Map<String, String>>();

	int nextUid = 100001, nextDid = 1, nextMsg = 1;
	HttpsServer server;
	ExecutorService pool;

	static HubServer shared;

	/** The one server of this JVM, started on first use; the hub's base URLs (read once) point at it. */
	public static synchronized HubServer shared() {
		if (shared == null) {
			shared = start();
			System.setProperty("hub.baseUrl", shared.baseUrl());
			System.setProperty("hub.extBaseUrl", shared.extBaseUrl());
		}
		return shared;
	}

	public static HubServer start() {
		try {
			HubServer s = new HubServer();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(KEYSTORE)) {
				ks.load(in, PASS);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASS);
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.server.setHttpsConfigurator(new HttpsConfigurator(ctx));
			s.pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "hub-server");
				t.setDaemon(true);
				return t;
			});
			s.server.setExecutor(s.pool);
			s.server.createContext("/", s::handle);
			s.server.start();
			s.seed();
			return s;
		} catch (Exception e) {
			throw new RuntimeException("hub server did not start", e);
		}
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "https://127.0.0.1:" + port() + "/hub";
	}

	public String extBaseUrl() {
		return "https://127.0.0.1:" + port() + "/hubext_dm";
	}

	void seed() {
		for (String cat : new String[] { "animal", "plant" }) {
			List<String> urls = new ArrayList<String>();
			for (int i = 1; i <= 3; i++)
				urls.add(baseUrl() + "/img/pub/" + cat + "/" + i + ".png");
			publicAvatars.put(cat, urls);
		}
		newsImageUrl = baseUrl() + "/img/news/1.png";
		newsLinkUrl = baseUrl() + "/news/1";
		feedUrl = baseUrl() + "/rss";
	}

	// ---- helpers for tests

	/** Adds a registered account; password is the plain password (stored in the form the client sends at join). */
	public synchronized Account addAccount(String id, String nickname, String password) {
		Account a = newAccount();
		a.id = id;
		a.nickname = nickname;
		a.password = md5Form(password);
		return a;
	}

	/** Finds an account by uid, id (e-mail) or nickname. */
	public synchronized Account account(String key) {
		if (accounts.containsKey(key))
			return accounts.get(key);
		for (Account a : accounts.values())
			if (key.equals(a.id) || key.equals(a.nickname))
				return a;
		return null;
	}

	public synchronized void makeFriends(String uidA, String uidB) {
		friendsOf(uidA).add(uidB);
		friendsOf(uidB).add(uidA);
	}

	public synchronized boolean areFriends(String uidA, String uidB) {
		return friendsOf(uidA).contains(uidB);
	}

	public synchronized FriendRequest addFriendRequest(String fromUid, String toUid) {
		FriendRequest q = new FriendRequest();
		q.from = fromUid;
		q.to = toUid;
		q.requestfrom = "hubsearch";
		friendRequests.add(q);
		return q;
	}

	/** Adds a game to the catalogue; featured ones are listed by more games. */
	public synchronized Game addGame(String gameindex, String gamename, boolean featured) {
		Game g = new Game();
		g.gameindex = gameindex;
		g.gamename = gamename;
		g.publisher = "Daldavel";
		String img = baseUrl() + "/img/game/" + gameindex;
		g.iconimageurl = img + "/icon.png";
		g.largeimageurl = img + "/large.png";
		g.smallimageurl = img + "/small.png";
		g.linkurl = "market://details?id=game" + gameindex;
		g.linkmobile = g.linkurl;
		g.descriptionurl = baseUrl() + "/game/" + gameindex;
		g.featured = featured;
		games.put(gameindex, g);
		return g;
	}

	public synchronized void addUserGame(String uid, String gameindex) {
		accounts.get(uid).games.add(gameindex);
	}

	public synchronized SavedData savedData(String uid, String dataid) {
		Map<String, SavedData> m = savedData.get(uid);
		return m == null ? null : m.get(dataid);
	}

	/** The children of the last request of this type, or null. */
	public synchronized Map<String, String> lastRequest(String type) {
		for (int i = received.size() - 1; i >= 0; i--)
			if (type.equals(received.get(i).get("type")))
				return received.get(i);
		return null;
	}

	public synchronized String sessionKey(String uid, String did) {
		return sessions.get(uid + "/" + did);
	}

	// ---- HTTP

	void handle(HttpExchange ex) {
		try {
			byte[] out;
			String ctype = "text/xml; charset=UTF-8";
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod())) {
				out = image(path);
				ctype = "image/png";
				if (out == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				out = answer(path, body).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", ctype);
			String enc = ex.getRequestHeaders().getFirst("Accept-Encoding");
			if (enc != null && enc.contains("gzip")) {
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				try (GZIPOutputStream gz = new GZIPOutputStream(bo)) {
					gz.write(out);
				}
				out = bo.toByteArray();
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	synchronized byte[] image(String path) throws Exception {
		if (path.startsWith("/hub/img/dm/")) {
			String id = path.substring("/hub/img/dm/".length()).replace(".png", "");
			for (Message m : messages)
				if (m.msgid.equals(id))
					return m.attachment;
			return null;
		}
		if (path.startsWith("/hub/img/priv/")) {
			Account a = accounts.get(path.substring("/hub/img/priv/".length()).replace(".png", ""));
			return a == null ? null : a.privAvatarImage;
		}
		if (!path.startsWith("/hub/img/"))
			return null;
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0xffffff;
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	// ---- request and reply XML

	static final Pattern ROOT = Pattern.compile("<com2ushub([^>]*)>(.*)</com2ushub>", Pattern.DOTALL);
	static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*['\"]([^'\"]*)['\"]");
	static final Pattern CHILD = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

	static class Req {
		String type = "", ver = "", lang = "";
		final Map<String, String> f = new LinkedHashMap<String, String>();

		String get(String k) {
			String v = f.get(k);
			return v == null ? "" : v;
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static Req parse(String body) {
		Matcher m = ROOT.matcher(body);
		if (!m.find())
			return null;
		Req r = new Req();
		Matcher a = ATTR.matcher(m.group(1));
		while (a.find()) {
			if (a.group(1).equals("type"))
				r.type = a.group(2);
			else if (a.group(1).equals("ver"))
				r.ver = a.group(2);
			else if (a.group(1).equals("lang"))
				r.lang = a.group(2);
		}
		Matcher c = CHILD.matcher(m.group(2));
		while (c.find()) {
			String v = c.group(2);
			if (v.startsWith("<![CDATA[") && v.endsWith("]]>"))
				v = v.substring(9, v.length() - 3);
			r.f.put(c.group(1), v);
		}
		return r;
	}

	static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reply builder. */
	static class X {
		final StringBuilder sb = new StringBuilder();

		X(Req r, String type) {
			sb.append("<?xml version='1.0' encoding='UTF-8'?><com2ushub type='").append(esc(type)).append("' ver='")
					.append(esc(r.ver)).append("' lang='").append(esc(r.lang)).append("'>");
		}

		X el(String name, Object value) {
			sb.append('<').append(name).append('>').append(esc(value == null ? "" : value.toString())).append("</").append(name).append('>');
			return this;
		}

		X open(String name, String... attrs) {
			sb.append('<').append(name);
			for (int i = 0; i + 1 < attrs.length; i += 2)
				sb.append(' ').append(attrs[i]).append("='").append(esc(attrs[i + 1]).replace("'", "&apos;")).append('\'');
			sb.append('>');
			return this;
		}

		X close(String name) {
			sb.append("</").append(name).append('>');
			return this;
		}

		X raw(String s) {
			sb.append(s);
			return this;
		}

		@Override
		public String toString() {
			return sb + "</com2ushub>";
		}
	}

	static X ok(Req r) {
		return new X(r, r.type).el("result", "100");
	}

	/** A refusal the parsers read as result plus "code|text". */
	static String fail(Req r, String code, String text) {
		return new X(r, r.type).el("result", code).el("resultmsg", code + "|" + text).toString();
	}

	/** A protocol error: type='error' with errorcode and errormsg. */
	static String error(Req r, String code, String msg) {
		return new X(r, "error").el("errorcode", code).el("errormsg", msg).toString();
	}

	// ---- dispatch

	synchronized String answer(String path, String body) {
		Req r = parse(body);
		if (r == null || r.type.isEmpty())
			return error(new Req(), "1000", "Malformed request");
		Map<String, String> log = new LinkedHashMap<String, String>(r.f);
		log.put("type", r.type);
		log.put("path", path);
		received.add(log);
		String func = path.substring(path.lastIndexOf('/') + 1);
		switch (func) {
		case "auth.func":
			return auth(r);
		case "account.func":
			return accountFunc(r);
		case "friend.func":
			return friend(r);
		case "game.func":
			return game(r);
		case "moregames.func":
			return moregames(r);
		case "update.func":
			return update(r);
		case "news.func":
			return news(r);
		case "ext_dm_device_change.func":
			return gameData(r);
		case "ext_dm_message.func":
			return dm(r);
		default:
			return unknown(r);
		}
	}

	static String unknown(Req r) {
		return error(r, "1002", "Unknown request type " + r.type);
	}

	// ---- auth.func

	String auth(Req r) {
		switch (r.type) {
		case "userinfo": {
			Account a = accounts.get(lastLoginByUdid.get(r.get("udid")));
			if (a == null)
				return fail(r, "200", "No login record on this device.");
			return ok(r).el("nickname", a.nickname).el("email", a.id).toString();
		}
		case "join_check_info": {
			String v = r.get("value");
			boolean email = r.get("checktype").equals("email");
			if (v.isEmpty() || (email && !v.contains("@")))
				return fail(r, "220", "Invalid " + r.get("checktype") + ".");
			for (Account a : accounts.values())
				if (v.equalsIgnoreCase(email ? a.id : a.nickname))
					return fail(r, "210", (email ? "This e-mail" : "This username") + " is already in use.");
			return ok(r).toString();
		}
		case "join": {
			String email = r.get("email"), nick = r.get("nickname");
			List<String[]> errs = new ArrayList<String[]>();
			if (!email.contains("@"))
				errs.add(new String[] { "10101", "Invalid e-mail address." });
			if (nick.isEmpty())
				errs.add(new String[] { "10102", "Invalid username." });
			Account temp = accounts.get(r.get("tempuid"));
			for (Account a : accounts.values()) {
				if (a == temp)
					continue;
				if (email.equalsIgnoreCase(a.id))
					errs.add(new String[] { "10103", "This e-mail is already in use." });
				if (nick.equalsIgnoreCase(a.nickname))
					errs.add(new String[] { "10104", "This username is already in use." });
			}
			if (!errs.isEmpty()) {
				X x = new X(r, r.type).el("result", "220").raw("<errors>\n");
				for (String[] e : errs)
					x.open("error", "code", e[0]).raw(esc(e[0] + "|" + e[1])).close("error");
				return x.close("errors").toString();
			}
			Account a = temp != null && temp.temp ? temp : newAccount();
			a.temp = false;
			a.id = email;
			a.nickname = nick;
			a.password = r.get("password");
			a.age = r.get("age");
			a.udid = r.get("udid");
			return ok(r).el("uid", a.uid).toString();
		}
		case "modify_option_info": {
			Account a = null;
			for (Account b : accounts.values())
				if (b.nickname.equals(r.get("nickname")) && b.password.equals(r.get("password")))
					a = b;
			if (a == null)
				return fail(r, "210", "The username or password does not match.");
			a.birthday = r.get("birthday");
			a.gender = r.get("gender");
			a.phonenumber = r.get("phonenumber");
			if (!r.get("country").isEmpty())
				a.country = r.get("country");
			if (allPublicAvatars().contains(r.get("pubavatar")))
				a.pubavatar = r.get("pubavatar");
			return ok(r).toString();
		}
		case "public_avatar_list": {
			X x = ok(r).open("categories", "count", String.valueOf(allPublicAvatars().size()));
			for (Map.Entry<String, List<String>> e : publicAvatars.entrySet()) {
				x.open("category", "name", e.getKey(), "count", String.valueOf(e.getValue().size()));
				for (String u : e.getValue())
					x.el("pubavatar", u);
				x.close("category");
			}
			return x.close("categories").toString();
		}
		case "login": {
			Account a = null;
			for (Account b : accounts.values())
				if ((!b.id.isEmpty() && r.get("id").equals(b.id)) || r.get("id").equals(b.nickname))
					a = b;
			if (a == null)
				return fail(r, "200", "This ID is not registered.");
			if (!r.get("password").equals(a.password))
				return fail(r, "210", "The ID or password does not match.");
			String did = String.valueOf(nextDid++);
			String key = UUID.randomUUID().toString().replace("-", "");
			sessions.put(a.uid + "/" + did, key);
			if (!r.get("gameindex").isEmpty())
				a.games.add(r.get("gameindex"));
			a.udid = r.get("udid");
			lastLoginByUdid.put(a.udid, a.uid);
			return userReply(ok(r), a, did, key);
		}
		case "sessionkey_login": {
			Account a = accounts.get(r.get("uid"));
			String key = sessions.get(r.get("uid") + "/" + r.get("did"));
			if (a == null || key == null || !r.get("sessionkey").equals(Util.getSecretCode(key)))
				return fail(r, "200", "The session has expired. Please log in again.");
			if (!r.get("gameindex").isEmpty())
				a.games.add(r.get("gameindex"));
			return userReply(ok(r), a, r.get("did"), key);
		}
		case "sessionkey_refresh": {
			Account a = session(r);
			if (a == null)
				return badSession(r);
			String key = UUID.randomUUID().toString().replace("-", "");
			sessions.put(a.uid + "/" + r.get("did"), key);
			return ok(r).el("sessionkey", key).toString();
		}
		case "logout": {
			Account a = session(r);
			if (a == null)
				return badSession(r);
			sessions.remove(a.uid + "/" + r.get("did"));
			a.status = "off";
			return ok(r).toString();
		}
		case "temp_join": {
			Account a = newAccount();
			a.temp = true;
			a.nickname = "Guest" + a.uid;
			a.password = r.get("password");
			a.udid = r.get("udid");
			return ok(r).el("uid", a.uid).el("nickname", a.nickname).toString();
		}
		case "temp_username": {
			String name = "Guest" + nextUid;
			return ok(r).el("tempid", name).toString();
		}
		default:
			return unknown(r);
		}
	}

	String userReply(X x, Account a, String did, String key) {
		return x.el("sessionkey", key).el("uid", a.uid).el("did", did).el("email", a.id).el("nickname", a.nickname)
				.el("phonenumber", a.phonenumber).el("country", a.country).el("pubavatar", a.pubavatar).el("privavatar", a.privavatar)
				.el("comment", a.comment).el("auth", a.auth).el("cash", a.cash).el("birthday", a.birthday).el("gender", a.gender)
				.el("bloodtype", a.bloodtype).el("customdata", "0").el("market", "google").toString();
	}

	// ---- account.func

	String accountFunc(Req r) {
		Account me = session(r);
		if (me == null)
			return badSession(r);
		switch (r.type) {
		case "account_search_uid": {
			List<Account> found = new ArrayList<Account>();
			for (String uid : r.get("searchuid").split("\\|"))
				if (accounts.containsKey(uid))
					found.add(accounts.get(uid));
			X x = ok(r).open("users", "count", String.valueOf(found.size()));
			for (Account a : found)
				x.open("user", "uid", a.uid).el("nickname", a.nickname).el("email", a.id).el("avatar", a.pubavatar)
						.el("country", a.country).el("gender", a.gender).el("comment", a.comment).close("user");
			return x.close("users").toString();
		}
		case "private_avatar_modify": {
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(r.get("avatar"));
			} catch (IllegalArgumentException e) {
				return fail(r, "210", "The image could not be read.");
			}
			if (!hexMd5(bytes).equalsIgnoreCase(r.get("avatarhash")))
				return fail(r, "210", "The image was damaged in transfer.");
			if (r.get("avatartype").equals("url")) {
				me.privavatar = new String(bytes, StandardCharsets.UTF_8);
			} else {
				me.privAvatarImage = bytes;
				me.privavatar = baseUrl() + "/img/priv/" + me.uid + ".png";
			}
			return ok(r).el("privavatar", me.privavatar).el("avatartype", r.get("avatartype")).toString();
		}
		case "public_avatar_modify": {
			if (!allPublicAvatars().contains(r.get("pubavatar")))
				return fail(r, "210", "This avatar is not available.");
			me.pubavatar = r.get("pubavatar");
			return ok(r).el("pubavatar", me.pubavatar).toString();
		}
		case "account_info_modify": {
			String type = r.get("modifytype"), v = r.get("modifyvalue1"), pw = r.get("modifyvalue2");
			if ((type.equals("1") || type.equals("2")) && !pw.equals(me.password))
				return fail(r, "210", "The password does not match.");
			switch (type) {
			case "1":
				if (!v.contains("@"))
					return fail(r, "220", "Invalid e-mail address.");
				if (taken(me, v, true))
					return fail(r, "230", "This e-mail is already in use.");
				me.id = v;
				break;
			case "2":
				me.password = v;
				break;
			case "3":
				if (v.isEmpty() || taken(me, v, false))
					return fail(r, "230", "This username is already in use.");
				me.nickname = v;
				break;
			case "4":
				me.birthday = v;
				break;
			case "5":
				me.country = v;
				break;
			case "7":
				me.phonenumber = v;
				break;
			case "8":
				me.comment = v;
				break;
			case "9":
				me.auth = v;
				break;
			case "10":
				me.gender = v;
				break;
			case "11":
				me.bloodtype = v;
				break;
			default:
				return fail(r, "200", "Unknown modify type.");
			}
			return ok(r).el("modifytype", type).el("modifyvalue", v).toString();
		}
		case "verify_user_id_pw":
			if (!r.get("password").equals(me.password))
				return fail(r, "210", "The password does not match.");
			return ok(r).toString();
		default:
			return unknown(r);
		}
	}

	boolean taken(Account me, String v, boolean email) {
		for (Account a : accounts.values())
			if (a != me && v.equalsIgnoreCase(email ? a.id : a.nickname))
				return true;
		return false;
	}

	// ---- friend.func

	String friend(Req r) {
		Account me = session(r);
		if (me == null)
			return badSession(r);
		String gi = r.get("gameindex");
		switch (r.type) {
		case "friend_request":
			return request(r, me, accounts.get(r.get("opponentuid")), r.get("requestfrom"));
		case "friend_register_account": {
			Account to = account(r.get("account"));
			return request(r, me, to, r.get("requestfrom"));
		}
		case "friend_request_invite": {
			String email = r.get("email");
			if (!email.contains("@"))
				return fail(r, "210", "Invalid e-mail address.");
			Account to = null;
			for (Account a : accounts.values())
				if (email.equalsIgnoreCase(a.id))
					to = a;
			if (to != null && to != me && !areFriends(me.uid, to.uid) && pending(me.uid, to.uid) == null) {
				FriendRequest q = addFriendRequest(me.uid, to.uid);
				q.requestfrom = "invite";
			} else if (to == null)
				invitedEmails.add(email);
			return ok(r).toString();
		}
		case "friend_request_action": {
			String opp = r.get("opponentuid"), action = r.get("action");
			Account o = accounts.get(opp);
			if (o == null)
				return fail(r, "200", "This user does not exist.");
			if (action.equals("accept") || action.equals("deny")) {
				FriendRequest q = pending(opp, me.uid);
				if (q == null)
					return new X(r, r.type).el("result", "310").el("resultmsg", "310|The request has been cancelled.")
							.el("opponentuid", opp).toString();
				q.state = action.equals("accept") ? "accepted" : "denied";
				if (action.equals("accept"))
					makeFriends(me.uid, opp);
			} else if (action.equals("cancel")) {
				FriendRequest q = pending(me.uid, opp);
				if (q == null && areFriends(me.uid, opp))
					return new X(r, r.type).el("result", "300").el("resultmsg", "300|The request has already been accepted.")
							.el("opponentuid", opp).el("friendtype", friendtype(o, gi)).toString();
				if (q == null)
					return fail(r, "200", "There is no request to cancel.");
				q.state = "cancelled";
			} else if (action.equals("remove")) {
				if (!areFriends(me.uid, opp))
					return fail(r, "200", "This user is not your friend.");
				friendsOf(me.uid).remove(opp);
				friendsOf(opp).remove(me.uid);
			} else
				return fail(r, "210", "Unknown action.");
			return ok(r).el("opponentuid", opp).el("action", action).el("friendtype", friendtype(o, gi)).toString();
		}
		case "friend_request_list": {
			X x = ok(r).open("friendrequests");
			for (FriendRequest q : friendRequests) {
				if (!q.state.equals("pending") || !(q.to.equals(me.uid) || q.from.equals(me.uid)))
					continue;
				boolean toMe = q.to.equals(me.uid);
				Account o = accounts.get(toMe ? q.from : q.to);
				x.open("friendrequest", "uid", o.uid).el("requestfrom", q.requestfrom).el("pubavatar", o.pubavatar)
						.el("privavatar", o.privavatar).el("nickname", o.nickname).el("comment", o.comment)
						.el("status", toMe ? "requested" : "request").close("friendrequest");
			}
			return x.close("friendrequests").toString();
		}
		case "game_friend_list": {
			List<Account> list = new ArrayList<Account>();
			for (String uid : friendsOf(me.uid))
				if (accounts.get(uid).games.contains(r.get("gameitem")))
					list.add(accounts.get(uid));
			X x = ok(r).open("friends", "count", String.valueOf(list.size()));
			for (Account f : page(list, r.num("offset", 0), r.num("count", list.size())))
				x.open("friend", "uid", f.uid).el("nickname", f.nickname).el("pubavatar", f.pubavatar).el("privavatar", f.privavatar)
						.el("comment", f.comment).el("country", f.country).close("friend");
			return x.close("friends").toString();
		}
		case "friend_list": {
			String owner = r.get("opponentuid").isEmpty() ? me.uid : r.get("opponentuid");
			if (!accounts.containsKey(owner))
				return fail(r, "200", "This user does not exist.");
			List<Account> game = new ArrayList<Account>(), other = new ArrayList<Account>();
			for (String uid : friendsOf(owner))
				(friendtype(accounts.get(uid), gi).equals("game_friends") ? game : other).add(accounts.get(uid));
			int count = r.num("count", 0), offset = r.num("offset", 0);
			String ft = r.get("friendtype");
			List<Account> list = new ArrayList<Account>();
			if (ft.equals("game_friends"))
				list = page(game, offset, count);
			else if (ft.equals("other_friends"))
				list = page(other, offset, count);
			else if (ft.equals("both")) {
				list.addAll(page(game, offset, count));
				list.addAll(page(other, offset, count));
			} else {
				List<Account> all = new ArrayList<Account>(game);
				all.addAll(other);
				list = page(all, offset, count);
			}
			X x = ok(r).el("opponentuid", owner).open("friends", "game_friends_count", String.valueOf(game.size()),
					"other_friends_count", String.valueOf(other.size()));
			for (Account f : list)
				x.open("friend", "uid", f.uid).el("nickname", f.nickname).el("pubavatar", f.pubavatar).el("privavatar", f.privavatar)
						.el("comment", f.comment).el("country", f.country).el("friendtype", friendtype(f, gi)).close("friend");
			return x.close("friends").toString();
		}
		case "friend_profile": {
			Account o = accounts.get(r.get("opponentuid"));
			if (o == null)
				return fail(r, "200", "This user does not exist.");
			X x = ok(r).el("opponentuid", o.uid).el("nickname", o.nickname).el("pubavatar", o.pubavatar).el("privavatar", o.privavatar)
					.el("friendtype", areFriends(me.uid, o.uid) ? friendtype(o, gi) : "none").el("status", relation(me, o))
					.el("comment", o.comment).el("country", o.country).el("gender", o.gender).el("bloodtype", o.bloodtype);
			List<Account> fl = new ArrayList<Account>();
			for (String uid : friendsOf(o.uid))
				fl.add(accounts.get(uid));
			x.open("friends", "count", String.valueOf(fl.size()));
			for (Account f : page(fl, 0, r.num("friendscount", 0)))
				x.open("friend", "uid", f.uid).el("nickname", f.nickname).el("pubavatar", f.pubavatar).el("privavatar", f.privavatar)
						.el("comment", f.comment).el("country", f.country).close("friend");
			x.close("friends");
			gamesXml(x, new ArrayList<String>(o.games), 0, r.num("gamescount", 0));
			return x.toString();
		}
		case "friend_search": {
			X x = ok(r).el("requestfrom", r.get("requestfrom")).open("registeredusers");
			boolean book = r.get("requestfrom").equals("addressbook"), fb = r.get("requestfrom").equals("facebook");
			for (String kw : r.get("keyword").split("\\|")) {
				if (kw.isEmpty())
					continue;
				for (Account a : accounts.values()) {
					if (a == me || a.temp)
						continue;
					boolean hit = fb ? kw.equals(a.facebookUid) : kw.equalsIgnoreCase(a.id) || (!book && a.nickname.toLowerCase().contains(kw.toLowerCase()));
					if (!hit)
						continue;
					String status = relation(me, a);
					x.open("registereduser", "keyword", kw).el("uid", a.uid).el("nickname", a.nickname).el("pubavatar", a.pubavatar)
							.el("privavatar", a.privavatar).el("comment", a.comment).el("status", status).close("registereduser");
				}
			}
			return x.close("registeredusers").toString();
		}
		default:
			return unknown(r);
		}
	}

	String request(Req r, Account me, Account o, String from) {
		if (o == null || o == me)
			return fail(r, "200", "This user cannot be requested.");
		String gi = r.get("gameindex");
		if (areFriends(me.uid, o.uid))
			return fail(r, "220", "You are already friends.");
		FriendRequest back = pending(o.uid, me.uid);
		if (back != null) {
			back.state = "accepted";
			makeFriends(me.uid, o.uid);
			return new X(r, r.type).el("result", "300").el("resultmsg", "300|" + o.nickname + " had already asked you; you are now friends.")
					.open("friend", "uid", o.uid).close("friend").el("opponentuid", o.uid).el("friendtype", friendtype(o, gi)).toString();
		}
		if (pending(me.uid, o.uid) != null)
			return new X(r, r.type).el("result", "310").el("resultmsg", "310|You have already asked " + o.nickname + ".")
					.el("opponentuid", o.uid).toString();
		FriendRequest q = addFriendRequest(me.uid, o.uid);
		q.requestfrom = from;
		return ok(r).open("friend", "uid", o.uid).close("friend").el("opponentuid", o.uid).el("friendtype", friendtype(o, gi)).toString();
	}

	/** The profile's and the search's status: me, added, request (I asked), requested (asked me) or none. */
	String relation(Account me, Account a) {
		if (a == me)
			return "me";
		return areFriends(me.uid, a.uid) ? "added"
				: pending(me.uid, a.uid) != null ? "request" : pending(a.uid, me.uid) != null ? "requested" : "none";
	}

	FriendRequest pending(String from, String to) {
		for (FriendRequest q : friendRequests)
			if (q.state.equals("pending") && q.from.equals(from) && q.to.equals(to))
				return q;
		return null;
	}

	Set<String> friendsOf(String uid) {
		Set<String> s = friends.get(uid);
		if (s == null)
			friends.put(uid, s = new LinkedHashSet<String>());
		return s;
	}

	static String friendtype(Account f, String gameindex) {
		return f.games.contains(gameindex) ? "game_friends" : "other_friends";
	}

	static <T> List<T> page(List<T> list, int offset, int count) {
		int from = Math.max(0, Math.min(offset, list.size()));
		return new ArrayList<T>(list.subList(from, Math.max(from, Math.min(list.size(), from + Math.max(0, count)))));
	}

	// ---- game.func, moregames.func

	Game game(String gameindex) {
		Game g = games.get(gameindex);
		if (g != null)
			return g;
		g = new Game();
		g.gameindex = gameindex;
		g.gamename = gameindex;
		return g;
	}

	void gamesXml(X x, List<String> indexes, int offset, int count) {
		x.open("games", "count", String.valueOf(indexes.size()));
		for (String gi : page(indexes, offset, count)) {
			Game g = game(gi);
			x.open("game", "gameindex", g.gameindex).el("gamename", g.gamename).el("publisher", g.publisher)
					.el("iconimageurl", g.iconimageurl).el("linkurl", g.linkurl).el("descriptionurl", g.descriptionurl).close("game");
		}
		x.close("games");
	}

	String game(Req r) {
		Account me = session(r);
		if (me == null)
			return badSession(r);
		if (!r.type.equals("user_game_list"))
			return unknown(r);
		Account o = accounts.get(r.get("opponentuid"));
		if (o == null)
			return fail(r, "200", "This user does not exist.");
		X x = ok(r);
		gamesXml(x, new ArrayList<String>(o.games), r.num("offset", 0), r.num("count", o.games.size()));
		return x.toString();
	}

	String moregames(Req r) {
		if (!r.type.equals("featured_info"))
			return unknown(r);
		List<String> featured = new ArrayList<String>();
		List<String> all = new ArrayList<String>();
		for (Game g : games.values()) {
			all.add(g.gameindex);
			if (g.featured)
				featured.add(g.gameindex);
		}
		X x = ok(r).el("largelist", String.join("|", featured)).el("smalllist", String.join("|", all)).el("gamelist", String.join("|", all));
		for (Game g : games.values())
			x.open("game", "gameindex", g.gameindex).el("gamename", g.gamename).el("largeimageurl", g.largeimageurl)
					.el("smallimageurl", g.smallimageurl).el("iconimageurl", g.iconimageurl).el("linkurl", g.linkurl)
					.el("linkmobile", g.linkmobile).el("publisher", g.publisher).el("tag", g.tag).el("paid", g.paid)
					.el("allgame", g.allgame).close("game");
		return x.toString();
	}

	// ---- update.func, news.func

	String update(Req r) {
		Account me = session(r);
		if (me == null)
			return badSession(r);
		if (r.type.equals("status_change")) {
			String s = r.get("status");
			if (!s.equals("on") && !s.equals("off"))
				return fail(r, "210", "Unknown status.");
			me.status = s;
			return ok(r).toString();
		}
		if (r.type.equals("update"))
			return ok(r).toString();
		return unknown(r);
	}

	String news(Req r) {
		if (r.type.equals("hub_news"))
			return ok(r).el("newsimageurl", newsImageUrl).el("linkurl", newsLinkUrl).toString();
		if (r.type.equals("portal_rss"))
			return ok(r).el("feedurl", feedUrl).toString();
		return unknown(r);
	}

	// ---- ext_dm_device_change.func (saved game data, keyed by the uid the game sends)

	String gameData(Req r) {
		String uid = r.get("uid"), id = r.get("dataid");
		Map<String, SavedData> m = savedData.get(uid);
		if (m == null)
			savedData.put(uid, m = new LinkedHashMap<String, SavedData>());
		SavedData d = m.get(id);
		switch (r.type) {
		case "dc_backup_check": {
			X x = ok(r).open("gamedata", "count", String.valueOf(m.size()));
			for (SavedData s : m.values())
				x.open("data", "id", s.dataid).el("date", s.date).close("data");
			return x.close("gamedata").toString();
		}
		case "dc_backup": {
			if (d != null && !r.get("overwrite").equals("YES"))
				return fail(r, "210", "Saved data with this id exists.");
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(r.get("data"));
			} catch (IllegalArgumentException e) {
				return fail(r, "220", "The data could not be read.");
			}
			if (!hexMd5(bytes).equalsIgnoreCase(r.get("datahash")))
				return fail(r, "220", "The data was damaged in transfer.");
			SavedData s = new SavedData();
			s.dataid = id;
			s.data = r.get("data");
			s.datahash = r.get("datahash");
			s.date = now();
			uploads.put(uid + "/" + id, s);
			return ok(r).toString();
		}
		case "dc_backup_confirm": {
			SavedData s = uploads.remove(uid + "/" + id);
			if (s == null)
				return fail(r, "200", "No upload to confirm.");
			m.put(id, s);
			return ok(r).el("dataid", id).toString();
		}
		case "dc_restore":
			if (d == null)
				return fail(r, "200", "No saved data with this id.");
			return new X(r, r.type).el("result", "100").el("dataid", d.dataid).raw("<data><![CDATA[" + d.data + "]]></data>")
					.el("datahash", d.datahash).toString();
		case "dc_restore_confirm":
			if (d == null)
				return fail(r, "200", "No saved data with this id.");
			d.restoreConfirmed = true;
			return ok(r).el("dataid", id).toString();
		default:
			return unknown(r);
		}
	}

	// ---- ext_dm_message.func (direct messages)

	String dm(Req r) {
		Account me = session(r);
		if (me == null)
			return badSession(r);
		switch (r.type) {
		case "dm_write": {
			List<Account> to = new ArrayList<Account>();
			for (String uid : r.get("recipientuid").split("\\|"))
				if (accounts.containsKey(uid) && !uid.equals(me.uid))
					to.add(accounts.get(uid));
			if (to.isEmpty() || (!r.get("group").equals("YES") && to.size() > 1))
				return fail(r, "200", "The recipient does not exist.");
			byte[] image = null;
			if (!r.get("attachment").isEmpty()) {
				image = Base64.getMimeDecoder().decode(r.get("attachment"));
				if (!hexMd5(image).equalsIgnoreCase(r.get("attachmenthash")))
					return fail(r, "220", "The attachment was damaged in transfer.");
			}
			if (r.get("msg").isEmpty() && image == null && !r.f.containsKey("gameitem") && !r.f.containsKey("gameinvite"))
				return fail(r, "210", "The message is empty.");
			List<String> ids = new ArrayList<String>();
			String date = now();
			for (Account a : to) {
				Message m = new Message();
				m.msgid = String.valueOf(nextMsg++);
				m.sender = me.uid;
				m.recipient = a.uid;
				m.text = r.get("msg");
				m.date = date;
				m.viaid = r.get("gameindex");
				m.attachment = image;
				if (r.f.containsKey("gameitem"))
					m.gameitem = parse("<com2ushub>" + r.get("gameitem") + "</com2ushub>").f;
				if (r.f.containsKey("gameinvite"))
					m.gameinvite = parse("<com2ushub>" + r.get("gameinvite") + "</com2ushub>").f;
				messages.add(m);
				ids.add(m.msgid);
			}
			return ok(r).el("msgid", String.join("|", ids)).el("writedate", date).toString();
		}
		case "dm_read": {
			String target = r.get("target"), readtype = r.get("readtype"), param = r.get("param");
			List<Message> list = new ArrayList<Message>();
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message m = messages.get(i);
				boolean sent = m.sender.equals(me.uid), got = m.recipient.equals(me.uid);
				if (m.deletedBy.contains(me.uid) || !(sent || got) || (target.equals("received") && !got) || (target.equals("sent") && !sent))
					continue;
				if (readtype.equals("unread") && m.read)
					continue;
				if (readtype.equals("unopened_item") && (m.accepted || (m.gameitem == null && m.gameinvite == null)))
					continue;
				if (readtype.equals("msgid_list") && !("|" + param + "|").contains("|" + m.msgid + "|"))
					continue;
				if (readtype.equals("updatetime") && m.date.compareTo(param) <= 0)
					continue;
				list.add(m);
			}
			if (readtype.equals("range")) {
				String[] p = param.split("\\D+");
				int offset = p.length > 0 && !p[0].isEmpty() ? Integer.parseInt(p[0]) : 0;
				list = page(list, offset, p.length > 1 ? Integer.parseInt(p[1]) : list.size());
			}
			Set<String> users = new LinkedHashSet<String>();
			for (Message m : list)
				users.add(m.sender.equals(me.uid) ? m.recipient : m.sender);
			X x = ok(r).open("users", "count", String.valueOf(users.size()));
			for (String uid : users) {
				Account a = accounts.get(uid);
				x.open("user", "uid", uid).el("nickname", a.nickname).el("pubavatar", a.pubavatar).el("privavatar", a.privavatar)
						.el("comment", a.comment).el("country", a.country).close("user");
			}
			x.close("users").open("messages", "count", String.valueOf(list.size()));
			for (Message m : list) {
				x.open("message", "msgid", m.msgid).el("senderuid", m.sender).el("recipientuid", m.recipient)
						.el("from", accounts.get(m.sender).nickname).el("msg", m.text).el("writedate", m.date).el("viaid", m.viaid)
						.el("new", m.recipient.equals(me.uid) && !m.read ? "YES" : "NO");
				if (m.attachment != null)
					x.el("attachimageurl", baseUrl() + "/img/dm/" + m.msgid + ".png").el("attachthumburl", baseUrl() + "/img/dm/" + m.msgid + ".png");
				if (m.gameitem != null) {
					x.open("gameitem");
					for (String k : new String[] { "itemappid", "itemname", "itemdesc", "paid", "itemimgurl", "itemvar", "expiredate" })
						x.el(k, m.gameitem.get(k));
					x.el("received", m.accepted ? "YES" : "NO").close("gameitem");
				}
				if (m.gameinvite != null) {
					x.open("gameinvite");
					for (String k : new String[] { "gameappid", "inviteiconurl", "invitemsg", "invitevar", "downloadurl", "appurl" })
						x.el(k, m.gameinvite.get(k));
					x.el("accepted", m.accepted ? "YES" : "NO").close("gameinvite");
				}
				x.close("message");
			}
			return x.close("messages").toString();
		}
		case "dm_read_confirm":
		case "dm_delete": {
			int n = 0;
			for (String id : r.get("msgids").split("\\|"))
				for (Message m : messages) {
					if (!m.msgid.equals(id) || m.deletedBy.contains(me.uid))
						continue;
					if (r.type.equals("dm_delete") && (m.sender.equals(me.uid) || m.recipient.equals(me.uid))) {
						m.deletedBy.add(me.uid);
						n++;
					} else if (r.type.equals("dm_read_confirm") && m.recipient.equals(me.uid)) {
						if (r.get("confirmtype").equals("invite_accept"))
							m.accepted = true;
						else
							m.read = true;
						n++;
					}
				}
			if (n == 0)
				return fail(r, "200", "No such message.");
			return ok(r).toString();
		}
		default:
			return unknown(r);
		}
	}

	/** Messages between two users, oldest first, left out when the first one deleted them. */
	public synchronized List<Message> messagesOf(String uid) {
		List<Message> l = new ArrayList<Message>();
		for (Message m : messages)
			if ((m.sender.equals(uid) || m.recipient.equals(uid)) && !m.deletedBy.contains(uid))
				l.add(m);
		return l;
	}

	// ---- common

	Account newAccount() {
		Account a = new Account();
		a.uid = String.valueOf(nextUid++);
		List<String> pub = allPublicAvatars();
		a.pubavatar = pub.isEmpty() ? "" : pub.get(0);
		accounts.put(a.uid, a);
		return a;
	}

	List<String> allPublicAvatars() {
		List<String> all = new ArrayList<String>();
		for (List<String> l : publicAvatars.values())
			all.addAll(l);
		return all;
	}

	Account session(Req r) {
		String key = sessions.get(r.get("uid") + "/" + r.get("did"));
		return key != null && key.equals(r.get("sessionkey")) ? accounts.get(r.get("uid")) : null;
	}

	static String badSession(Req r) {
		return error(r, "1001", "The session key is not valid.");
	}

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date());
	}

	static String hexMd5(byte[] b) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b))
				sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The password as the client sends it. */
	public static String md5Form(String plain) {
		return Util.getSecretCode(Util.getMD5Hash(plain.getBytes(StandardCharsets.UTF_8)));
	}
}
