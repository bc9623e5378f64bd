// Stand-in server: sign-in, registration, devices, settings and Twitter's OAuth part.
package server;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Store.i;
import static server.Store.s;

/**
 * Accounts are the "users" rows; an email/password account has a password, a social one may have
 * none. "socials" links a user to a provider: {id_user, social, socialId, token}. Twitter's part
 * keeps its users in "twitter_users" and its OAuth tokens in "twitter_tokens"; it does not check
 * OAuth signatures.
 */
class AccountApi {

    private static final List<String> PROVIDERS = Arrays.asList("facebook", "google", "sms", "twitter");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        final Store store = server.store;

        server.route("POST", "api/auth/login", call -> {
            String username = s(call.body, "username").trim();
            JsonObject user = byEmail(store, username);
            if (user == null) {
                throw new StandInServer.Failure(401, "No account uses this email.");
            }
            if (s(user, "password").isEmpty() || !s(user, "password").equals(s(call.body, "password"))) {
                throw new StandInServer.Failure(401, "The password is wrong.");
            }
            return store.customer(user, call.base);
        });

        // Finds the account by provider + social id, else provider + token, else email; a full
        // sign-in (with a social id) with no match creates one, a replay (token + email) is refused.
        server.route("POST", "api/auth/social", call -> {
            String provider = s(call.body, "social");
            String token = s(call.body, "token");
            String socialId = s(call.body, "socialId");
            String email = s(call.body, "email").trim();
            if (!PROVIDERS.contains(provider)) {
                throw new StandInServer.Failure(400, "Unknown sign-in provider.");
            }
            JsonObject link = socialId.isEmpty() ? null : link(store, provider, "socialId", socialId);
            if (link == null && !token.isEmpty()) {
                link = link(store, provider, "token", token);
            }
            JsonObject user = link != null ? store.user(i(link, "id_user")) : byEmail(store, email);
            if (user == null && socialId.isEmpty()) {
                throw new StandInServer.Failure(401, "This sign-in has expired. Please sign in again.");
            }
            if (user == null) {
                user = newUser(store, email, s(call.body, "phonenumber"), "");
                user.addProperty("firstname", s(call.body, "firstname"));
                user.addProperty("lastname", s(call.body, "lastname"));
                user.addProperty("avatar", s(call.body, "avatar"));
                user.addProperty("gender", gender(s(call.body, "gender")));
                user.addProperty("dob", dob(s(call.body, "dob")));
                user.addProperty("social", provider);
                user.addProperty("socialId", socialId);
                if (email.isEmpty()) {
                    user.addProperty("username", s(call.body, "firstname"));
                }
            }
            if (link == null) {
                link = store.insert("socials", "id_social", Store.row("id_user", i(user, "id_user"), "social", provider,
                        "socialId", socialId));
            }
            if (!socialId.isEmpty()) {
                link.addProperty("socialId", socialId);
            }
            if (!token.isEmpty()) {
                link.addProperty("token", token);
            }
            return store.customer(user, call.base);
        });

        // The account can sign in at once: the stand-in sends no activation mail.
        server.route("POST", "api/auth/register", call -> {
            String email = s(call.body, "email").trim();
            String phone = s(call.body, "phonenumber").trim();
            if (byEmail(store, email) != null) {
                throw new StandInServer.Failure(409, "This email is already registered.");
            }
            if (store.count("users", u -> !phone.isEmpty() && s(u, "phonenumber").equals(phone)) > 0) {
                throw new StandInServer.Failure(409, "This phone number is already registered.");
            }
            newUser(store, email, phone, s(call.body, "password"));
            return null;
        });

        // One row per user and device; signing in again on the same device updates it.
        server.route("POST", "api/device", call -> {
            int id = i(call.body, "id_user");
            String device = s(call.body, "device");
            if (store.user(id) == null) {
                throw new StandInServer.Failure(404, "No such user.");
            }
            store.remove("devices", d -> i(d, "id_user") == id && s(d, "device").equals(device));
            store.insert("devices", "id_device", Store.row("id_user", id, "device", device,
                    "os_release", s(call.body, "os_release"), "fcm_token", s(call.body, "fcm_token"),
                    "date", Store.now()));
            return null;
        });

        server.route("POST", "api/user/setting", call -> {
            JsonObject user = store.user(i(call.body, "id_user"));
            if (user == null) {
                throw new StandInServer.Failure(404, "No such user.");
            }
            for (String key : new String[]{"like_notif", "comment_notif", "follow_notif"}) {
                if (call.body.has(key)) {
                    user.addProperty(key, String.valueOf(i(call.body, key)));
                }
            }
            return store.customer(user, call.base);
        });

        web(server);
        twitter(server);
    }

    /** The terms page the registration screen links to, and the page the update prompt's Download opens. */
    private static void web(StandInServer server) {
        server.rawRoute("GET", "web/toc", call -> "<html><head><title>Terms &amp; Conditions</title></head><body>"
                + "<h1>Terms &amp; Conditions</h1><p>Your covers stay yours. Be kind in comments. "
                + "We keep your personal information secure and never sell it.</p></body></html>");
        server.rawRoute("GET", "web/download", call -> "<html><head><title>Download Melody</title></head><body>"
                + "<h1>Download Melody</h1><p>The newest version of Melody for Android.</p></body></html>");
    }

    /**
     * Twitter's OAuth 1.0a part as twitter4j calls it: request_token, the authentication page (a
     * form that asks for the screen name; its submission signs that identity in and redirects to the
     * callback with the verifier), access_token (the same token for the same user every time) and
     * verify_credentials.
     */
    private static void twitter(StandInServer server) {
        final Store store = server.store;

        server.rawRoute("POST", "twitter/oauth/request_token", call -> {
            String callback = call.fields.get("oauth_callback");
            if (callback == null || callback.isEmpty()) {
                throw new StandInServer.Failure(400, "oauth_callback is required.");
            }
            JsonObject request = store.insert("twitter_tokens", "id", Store.row("request_token", random(),
                    "request_secret", random(), "callback", callback));
            return "oauth_token=" + s(request, "request_token") + "&oauth_token_secret=" + s(request, "request_secret")
                    + "&oauth_callback_confirmed=true";
        });

        server.rawRoute("GET", "twitter/oauth/authenticate", call -> {
            String requestToken = String.valueOf(call.query.get("oauth_token"));
            List<JsonObject> requests = store.where("twitter_tokens", t -> s(t, "request_token").equals(requestToken));
            if (requests.isEmpty()) {
                throw new StandInServer.Failure(401, "Invalid request token.");
            }
            String screenName = String.valueOf(call.query.get("screen_name")).trim();
            if (!call.query.containsKey("screen_name") || screenName.isEmpty()) {
                // Twitter's real authentication page also asks for the account's password. This
                // page asks only for a screen name and signs in as that name, adding a Twitter
                // user the first time the name is used.
                return "<html><head><title>Sign in with Twitter</title></head><body><h1>Sign in with Twitter</h1>"
                        + "<form action=\"authenticate\" method=\"get\">"
                        + "<input type=\"hidden\" name=\"oauth_token\" value=\"" + requestToken + "\">"
                        + "<p>Screen name <input type=\"text\" name=\"screen_name\"></p>"
                        + "<button type=\"submit\">Sign in</button></form></body></html>";
            }
            List<JsonObject> named = store.where("twitter_users", u -> s(u, "screen_name").equals(screenName));
            JsonObject user = named.isEmpty() ? store.insert("twitter_users", "id", Store.row("screen_name", screenName,
                    "name", screenName, "profile_image_url", "")) : named.get(0);
            JsonObject request = requests.get(0);
            request.addProperty("verifier", random());
            request.addProperty("twitter_id", i(user, "id"));
            String target = s(request, "callback") + (s(request, "callback").contains("?") ? "&" : "?")
                    + "oauth_token=" + enc(requestToken) + "&oauth_verifier=" + enc(s(request, "verifier"));
            String href = target.replace("&", "&amp;");
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + href + "\"></head><body>"
                    + "<p>Signing in to Melody as @" + s(user, "screen_name") + "...</p>"
                    + "<p><a href=\"" + href + "\">Continue</a></p></body></html>";
        });

        server.rawRoute("POST", "twitter/oauth/access_token", call -> {
            // In Twitter's real token exchange, the verifier has to belong to the request token
            // that the call sends as oauth_token. Here the request is found by its verifier alone,
            // and oauth_token is ignored.
            String verifier = String.valueOf(call.fields.get("oauth_verifier"));
            List<JsonObject> requests = store.where("twitter_tokens", t -> s(t, "verifier").equals(verifier));
            if (requests.isEmpty()) {
                throw new StandInServer.Failure(401, "Invalid or expired verifier.");
            }
            JsonObject user = store.find("twitter_users", "id", i(requests.get(0), "twitter_id"));
            store.remove("twitter_tokens", t -> s(t, "verifier").equals(verifier));
            if (s(user, "access_token").isEmpty()) {
                user.addProperty("access_token", i(user, "id") + "-" + random());
                user.addProperty("access_secret", random());
            }
            return "oauth_token=" + s(user, "access_token") + "&oauth_token_secret=" + s(user, "access_secret")
                    + "&user_id=" + i(user, "id") + "&screen_name=" + enc(s(user, "screen_name"));
        });

        server.rawRoute("GET", "twitter/1.1/account/verify_credentials.json", call -> {
            Matcher m = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(String.valueOf(call.authorization));
            String token = m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : "";
            List<JsonObject> users = store.where("twitter_users", u -> !token.isEmpty() && s(u, "access_token").equals(token));
            if (users.isEmpty()) {
                throw new StandInServer.Failure(401, "Invalid or expired token.");
            }
            JsonObject user = users.get(0);
            String image = Store.url(s(user, "profile_image_url"), call.base);
            // Twitter's real verify_credentials returns a full user object, with counts,
            // description, latest status and more. This answer carries only the id, name, screen
            // name and profile image fields.
            return StandInServer.GSON.toJson(Store.row("id", i(user, "id"), "id_str", String.valueOf(i(user, "id")),
                    "name", s(user, "name"), "screen_name", s(user, "screen_name"),
                    "profile_image_url", image, "profile_image_url_https", image));
        });
    }

    /** A new account with the defaults of the seed's plain users. */
    private static JsonObject newUser(Store store, String email, String phone, String password) {
        String username = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        return store.insert("users", "id_user", Store.row("username", username, "firstname", "", "lastname", "",
                "email", email, "password", password, "phonenumber", phone, "gender", "", "dob", "0000-00-00",
                "type", "USER", "talent_level", "none", "activity_level", "none", "label_desc", "", "avatar", "",
                "address", "", "social", "", "socialId", "", "video", "1", "video_status", "1", "like_notif", "1",
                "comment_notif", "1", "follow_notif", "1", "latitude", 0.0, "longitude", 0.0));
    }

    private static JsonObject link(Store store, String provider, String key, String value) {
        List<JsonObject> links = store.where("socials", l -> s(l, "social").equals(provider) && s(l, key).equals(value));
        return links.isEmpty() ? null : links.get(0);
    }

    private static JsonObject byEmail(Store store, String email) {
        List<JsonObject> users = store.where("users", u -> !email.isEmpty() && s(u, "email").equalsIgnoreCase(email));
        return users.isEmpty() ? null : users.get(0);
    }

    /** "male"/"female" as a provider gives it, as the app's "Male"/"Female". */
    private static String gender(String gender) {
        return gender.isEmpty() ? "" : gender.substring(0, 1).toUpperCase(Locale.US) + gender.substring(1).toLowerCase(Locale.US);
    }

    /** A provider's MM/DD/YYYY birthday as yyyy-MM-dd; "0000-00-00" when there is none. */
    private static String dob(String birthday) {
        Matcher m = Pattern.compile("(\\d{2})/(\\d{2})/(\\d{4})").matcher(birthday);
        return m.matches() ? m.group(3) + "-" + m.group(1) + "-" + m.group(2) : "0000-00-00";
    }

    private static String random() {
        return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
