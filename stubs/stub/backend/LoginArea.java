/*
 * Part of the stub backend (see StubBackend): accounts and login (LoginApi: Login, account login
 * and password, QueryUser, SaveProfile, SetLogin, SetUserRegion, push/register). Users are created
 * by logging in (their first login answers user_type 1, a new registration); the last user to log
 * in is the caller of the calls that name no user. A call that answers no fields answers an empty
 * object (the app's success callbacks take the data as non-null). A QueryUser with timing
 * "first_load" (a profile opened) is kept as a visit in VisitsArea; QueryUser says whether the caller
 * follows the user ("followed") and the user the caller ("following_me"), from FriendsArea, and whether
 * either blocks the other ("blocked", "blocked_me"), from BlockArea. A guest who logs in with a
 * Google, Facebook or phone identity that another user already holds is refused with 1105.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;

public final class LoginArea implements StubBackend.Area {

    public static final int ERR_LOGIN = 1001;
    public static final int ERR_NO_USER = 1002;
    public static final int ERR_NOT_LOGGED_IN = 1003;
    public static final int ERR_PASSWORD = 1004;
    public static final int ERR_VERIFY_CODE = 1005;
    /** The id and password login (api/account/login): no such account or a wrong password (the code the app tells). */
    public static final int ERR_WRONG_ACCOUNT_OR_PASSWORD = 1519;
    /** A guest logs in with an identity that already has its own user (the app asks before leaving the guest). */
    public static final int ERR_LINKED_ELSEWHERE = 1105;

    /** uid to the user's fields (UserInfo). */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** "guest:<guestid>", "gg:<token>", "fb:<token>", "tel:<number>" to uid. */
    public final Map<String, String> logins = new LinkedHashMap<>();
    public final Map<String, String> passwords = new LinkedHashMap<>();
    /** Phone number to the verification code last sent to it (what the user reads in the SMS). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** uid to what the client last posted with SetLogin (device and push details). */
    public final Map<String, JsonObject> loginInfo = new LinkedHashMap<>();
    /** uid to the push token it registered. */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** The uid of the last login, null before any. */
    public String current;
    private int nextUid = 100001;

    @Override
    public void register(StubBackend.Routes routes) {
        routes.post("api/game/request?cmd=Login", this::login);
        routes.post("api/account/login", req -> {
            String uid = req.param("uid");
            String password = req.param("password");
            if (uid == null || !users.containsKey(uid) || password == null || !password.equals(passwords.get(uid))) {
                throw new StubBackend.Fail(ERR_WRONG_ACCOUNT_OR_PASSWORD, "wrong account or password");
            }
            return loggedIn(uid);
        });
        routes.post("api/account/set_password", req -> {
            String uid = caller(req);
            String old = passwords.get(uid);
            if (old != null && !old.equals(req.param("old_password"))) {
                throw new StubBackend.Fail(ERR_PASSWORD, "wrong password");
            }
            passwords.put(uid, req.param("new_password"));
            users.get(uid).addProperty("is_uni_account", 1);
            return new JsonObject();
        });
        routes.post("api/game/request?cmd=QueryUser", req -> {
            String uid = req.param("uid");
            JsonObject user = uid == null ? null : users.get(uid);
            if (user == null) throw new StubBackend.Fail(ERR_NO_USER, "user not found");
            if ("first_load".equals(req.param("timing"))) StubBackend.area(VisitsArea.class).visit(req.viewer(), uid);
            JsonObject copy = user.deepCopy();
            copy.remove("token");
            // Whether the caller follows the user and the user the caller (FriendsArea's follows).
            FriendsArea friends = StubBackend.area(FriendsArea.class);
            synchronized (friends) {
                copy.addProperty("followed", friends.getFollows().getOrDefault(req.viewer(), new LinkedHashSet<>()).contains(uid));
                copy.addProperty("following_me", friends.getFollows().getOrDefault(uid, new LinkedHashSet<>()).contains(req.viewer()));
            }
            // Whether the caller blocks the user and the user the caller (BlockArea's blocks).
            BlockArea blocks = StubBackend.area(BlockArea.class);
            synchronized (blocks) {
                copy.addProperty("blocked", blocks.getBlocks().getOrDefault(req.viewer(), new LinkedHashSet<>()).contains(uid));
                copy.addProperty("blocked_me", blocks.getBlocks().getOrDefault(uid, new LinkedHashSet<>()).contains(req.viewer()));
            }
            return copy;
        });
        routes.post("api/game/request?cmd=SaveProfile", req -> {
            JsonObject user = users.get(caller(req));
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("token")) user.add(e.getKey(), e.getValue());
            }
            return user.deepCopy();
        });
        routes.post("api/game/request?cmd=SetLogin", req -> {
            String uid = caller(req);
            loginInfo.put(uid, req.json());
            users.get(uid).addProperty("last_login_time", System.currentTimeMillis() / 1000);
            return new JsonObject();
        });
        routes.post("/api/ms/v1/uni/push/register", req -> {
            pushTokens.put(caller(req), req.param("fcm_token"));
            return new JsonObject();
        });
        routes.post("api/game/request?cmd=SetUserRegion", req -> {
            users.get(caller(req)).addProperty("region", req.param("region"));
            return new JsonObject();
        });
    }

    /**
     * type 4: guest (the guestid given, or a new one); 1: Google (gg_token); 2: Facebook
     * (fb_token); 0: phone (tel_num): without ver_code it sends a code, with it it logs in.
     */
    private Object login(StubBackend.Request req) {
        int type = req.intParam("type", -1);
        String guestId = req.param("guestid");
        String key;
        switch (type) {
            case 0: {
                String tel = require(req, "tel_num");
                String code = req.param("ver_code");
                if (code == null || code.isEmpty()) {
                    smsCodes.put(tel, String.format("%06d", new java.util.Random().nextInt(1_000_000)));
                    return new JsonObject();
                }
                if (!code.equals(smsCodes.get(tel))) throw new StubBackend.Fail(ERR_VERIFY_CODE, "wrong verification code");
                smsCodes.remove(tel);
                key = "tel:" + tel;
                break;
            }
            case 4:
                key = guestId == null || guestId.isEmpty() ? null : "guest:" + guestId;
                break;
            case 1:
                key = "gg:" + require(req, "gg_token");
                break;
            case 2:
                key = "fb:" + require(req, "fb_token");
                break;
            default:
                throw new StubBackend.Fail(ERR_LOGIN, "unsupported login type " + type);
        }
        String uid = key == null ? null : logins.get(key);
        String guestUid = guestId == null ? null : logins.get("guest:" + guestId);
        // With the guest's id, an identity that belongs to another user is refused; logging in
        // again without the id (the guest left behind) signs in to that user.
        if (type != 4 && uid != null && guestUid != null && !guestUid.equals(uid)) {
            throw new StubBackend.Fail(ERR_LINKED_ELSEWHERE, "account linked to another user");
        }
        if (uid == null) {
            // A third-party login with the guest's id takes over that guest's user.
            uid = type != 4 && guestUid != null ? guestUid : newUser(type == 4);
            if (type == 4 && key == null) key = "guest:" + users.get(uid).get("guestid").getAsString();
            logins.put(key, uid);
            if (type != 4) users.get(uid).addProperty("is_uni_account", 1);
        }
        return loggedIn(uid);
    }

    /** A new user; only a guest has a guestid (the app tells guests by it). */
    private String newUser(boolean guest) {
        String uid = String.valueOf(nextUid++);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("rtc_uid", Integer.parseInt(uid));
        user.addProperty("rongcloud_token", uid);
        user.addProperty("guestid", guest ? UUID.randomUUID().toString() : "");
        user.addProperty("is_uni_account", 0);
        user.addProperty("nickname", "");
        user.addProperty("create_time", System.currentTimeMillis() / 1000);
        user.addProperty("user_type", 1);
        users.put(uid, user);
        return uid;
    }

    private JsonObject loggedIn(String uid) {
        JsonObject user = users.get(uid);
        user.addProperty("token", UUID.randomUUID().toString());
        current = uid;
        JsonObject answer = user.deepCopy();
        user.addProperty("user_type", 0);
        return answer;
    }

    /** The user a call is made for (Request.viewer). */
    private String caller(StubBackend.Request req) {
        String uid = req.viewer();
        if (!users.containsKey(uid)) throw new StubBackend.Fail(ERR_NOT_LOGGED_IN, "not logged in");
        return uid;
    }

    private static String require(StubBackend.Request req, String name) {
        String v = req.param(name);
        if (v == null || v.isEmpty()) throw new StubBackend.Fail(ERR_LOGIN, name + " missing");
        return v;
    }
}
