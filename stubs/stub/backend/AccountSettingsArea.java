/*
 * Part of the stub backend (see StubBackend): account settings and the calls of the settings,
 * update, verification and feedback screens (LoginApi: RandomName, SetUserConf, ApplyVerification,
 * report, a post's report (feeds/{id}/report); NotificationApi: user-app-setting setting/settings; UpdateApi: LoadAppHotfix; FeedbackApi:
 * SubmitFeedback; the word-list service's api/v1/spam_words, which answers in its own envelope). Users are the LoginArea's; what a user sets is kept on that user (SetUserConf
 * fields show in QueryUser). A call that answers no fields answers an empty object, as LoginArea's.
 */
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AccountSettingsArea implements StubBackend.Area {

    public static final int ERR_BAD_REQUEST = 1101;
    public static final int ERR_ALREADY_APPLIED = 1102;

    /** uid to its app settings (name to value), as posted to user-app-setting/setting. */
    public final Map<String, Map<String, String>> appSettings = new LinkedHashMap<>();
    /** uid to its verification application (what ApplyVerification posted). */
    public final Map<String, JsonObject> verifications = new LinkedHashMap<>();
    /** Reports in the order posted (each with the reporter's uid). */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Feedback in the order sent (content, contact, images, video as posted, with the sender's uid). */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** The published resource (hotfix) versions, oldest first; none until a test publishes one. */
    public final List<String> hotfixVersions = new ArrayList<>();
    /** The word-list service's lists by word_type (uni_spam, uni_fake_spam); empty until a test publishes words. */
    public final Map<String, List<String>> wordLists = new LinkedHashMap<>();

    private static final String[] FIRST = {"Sunny", "Brave", "Lucky", "Quiet", "Happy", "Swift"};
    private static final String[] MALE = {"Tiger", "Hawk", "Wolf", "Bear"};
    private static final String[] FEMALE = {"Rose", "Lily", "Daisy", "Iris"};
    private final Random random = new Random();

    @Override
    public void register(StubBackend.Routes routes) {
        // The word-list service: a signed GET (sign and time) answers {data: {spam_words}, result, success};
        // an unsigned one is refused.
        routes.raw(req -> {
            if (!"GET".equals(req.method) || !"api/v1/spam_words".equals(req.path.replaceAll("^/+|/+$", ""))) return null;
            JsonObject out = new JsonObject();
            boolean signed = req.query.get("sign") != null && !req.query.get("sign").isEmpty() && req.query.get("time") != null;
            JsonObject data = new JsonObject();
            data.add("spam_words", StubBackend.GSON.toJsonTree(signed
                    ? wordLists.getOrDefault(req.query.get("word_type"), new ArrayList<>()) : new ArrayList<String>()));
            out.add("data", data);
            out.addProperty("result", signed ? 0 : 1);
            out.addProperty("success", signed);
            return out;
        });
        routes.post("api/game/request?cmd=RandomName", req -> {
            String gender = req.param("gender");
            String[] second = "2".equals(gender) || "female".equalsIgnoreCase(gender) ? FEMALE : MALE;
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("name", FIRST[random.nextInt(FIRST.length)] + second[random.nextInt(second.length)]
                    + (100 + random.nextInt(900)));
            return name;
        });
        routes.post("api/game/request?cmd=SetUserConf", req -> {
            JsonObject user = user(req);
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                if (!e.getKey().equals("uid") && !e.getKey().equals("token")) user.add(e.getKey(), e.getValue());
            }
            return new JsonObject();
        });
        routes.post("api/ms/v1/uni/user-app-setting/setting", req -> {
            String uid = uid(req);
            String name = req.param("name");
            if (name == null || name.isEmpty()) throw new StubBackend.Fail(ERR_BAD_REQUEST, "name missing");
            appSettings.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(name, req.param("value"));
            return new JsonObject();
        });
        routes.get("api/ms/v1/uni/user-app-setting/settings", req -> {
            Map<String, String> mine = appSettings.getOrDefault(uid(req), new LinkedHashMap<>());
            List<Map<String, String>> list = new ArrayList<>();
            String names = req.param("names");
            for (String name : names == null ? new String[0] : names.split(",")) {
                if (mine.containsKey(name)) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("name", name);
                    item.put("value", mine.get(name));
                    list.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("user_settings", list);
            return answer;
        });
        routes.post("api/game/request?cmd=ApplyVerification", req -> {
            String uid = uid(req);
            if (verifications.containsKey(uid)) throw new StubBackend.Fail(ERR_ALREADY_APPLIED, "already applied");
            verifications.put(uid, req.json());
            // The user is now applying for the posted type: QueryUser answers it as verif.applying.
            JsonObject user = user(req);
            if (!user.has("verif")) user.add("verif", new JsonObject());
            user.getAsJsonObject("verif").add("applying", req.json().get("category"));
            return new JsonObject();
        });
        routes.post("api/report", req -> {
            JsonObject report = req.json().deepCopy();
            report.addProperty("reporter", req.viewer());
            reports.add(report);
            // The stored report comes back: the app's report screen reads a non-null data.
            return report;
        });
        // A post's report (reportFeed): stored beside the others with the post's id as feed_id.
        routes.post("api/ms/v1/uni/feeds/{id}/report", req -> {
            JsonObject report = req.json().deepCopy();
            report.addProperty("feed_id", req.path("id"));
            report.addProperty("reporter", req.viewer());
            reports.add(report);
            return report;
        });
        routes.post("api/game/request?cmd=SubmitFeedback", req -> {
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) throw new StubBackend.Fail(ERR_BAD_REQUEST, "content missing");
            JsonObject feedback = req.json().deepCopy();
            feedback.addProperty("uid", req.viewer());
            feedbacks.add(feedback);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", feedbacks.size());
            return answer;
        });
        routes.post("api/game/request?cmd=LoadAppHotfix", req -> {
            String from = req.param("original_ver");
            List<String> newer = new ArrayList<>();
            int start = from == null ? -1 : hotfixVersions.indexOf(from);
            for (int i = start + 1; i < hotfixVersions.size(); i++) newer.add(hotfixVersions.get(i));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ver_list", newer);
            answer.put("hotfix_ver", hotfixVersions.isEmpty() ? (from == null ? "" : from)
                    : hotfixVersions.get(hotfixVersions.size() - 1));
            return answer;
        });
    }

    private static String uid(StubBackend.Request req) {
        LoginArea login = StubBackend.area(LoginArea.class);
        String uid = req.viewer();
        if (login == null || !login.users.containsKey(uid)) {
            throw new StubBackend.Fail(LoginArea.ERR_NOT_LOGGED_IN, "not logged in");
        }
        return uid;
    }

    private static JsonObject user(StubBackend.Request req) {
        return StubBackend.area(LoginArea.class).users.get(uid(req));
    }
}
