// Stand-in server: the home screen's feeds (originals, the Studio activity feed and its strips,
// label partners) and the version check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.i;
import static server.Store.name;
import static server.Store.s;

class HomeApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        server.route("GET", "api/video/ori/{me}/{offset}", call -> {
            List<JsonObject> originals = store.where("videos", v -> s(v, "type").equals("ori") && store.published(v));
            originals.sort(Store.newest("publish_date"));
            if ("hot".equals(call.query.get("sort"))) {
                // Hot songs: the most covered first, the newest first among equals.
                originals.sort(Comparator.comparing((JsonObject v) -> store.covers(i(v, "id_video")).size()).reversed());
            }
            return store.videoOriInfos(Store.page(originals, call.pathInt("offset")), call.pathInt("me"), call.base);
        });

        server.route("GET", "api/video/cover/alun/{me}/{offset}", call ->
                Store.page(feed(store, call.pathInt("me"), call.base), call.pathInt("offset")));

        // Recommended: the originals with the most views.
        server.route("GET", "api/video/cool/{me}", call -> {
            int me = call.pathInt("me");
            List<JsonObject> originals = store.where("videos", v -> s(v, "type").equals("ori") && store.published(v));
            originals.sort(Comparator.comparing((JsonObject v) -> i(store.videoEntity(v, ""), "viewer")).reversed());
            JsonArray value = new JsonArray();
            for (JsonObject v : Store.page(originals, 0)) {
                JsonObject info = new JsonObject();
                info.add("video", store.videoEntity(v, call.base));
                info.add("user", store.customer(store.user(i(v, "id_user")), call.base));
                info.addProperty("isLike", store.isLike(me, i(v, "id_video")));
                info.addProperty("isFavorite", store.isFavorite(me, i(v, "id_video")));
                value.add(info);
            }
            return value;
        });

        // Favorite users: the singers whose published covers have the most applause.
        server.route("GET", "api/user/favorite", call -> {
            List<JsonObject> value = new ArrayList<>();
            for (JsonObject user : store.table("users")) {
                int id = i(user, "id_user");
                List<JsonObject> covers = store.where("videos", v -> i(v, "id_user") == id
                        && s(v, "type").equals("cover") && store.published(v));
                if (covers.isEmpty()) {
                    continue;
                }
                int likes = 0;
                for (JsonObject v : covers) {
                    likes += store.count("likes", l -> i(l, "id_video") == i(v, "id_video"));
                }
                JsonObject c = store.customer(user, call.base);
                JsonObject info = new JsonObject();
                for (String key : new String[]{"avatar", "firstname", "social", "socialId", "talent_level", "activity_level", "id_user"}) {
                    info.add(key, c.get(key));
                }
                info.addProperty("total_like", likes);
                info.addProperty("total_video", covers.size());
                value.add(info);
            }
            value.sort(Comparator.comparing((JsonObject f) -> i(f, "total_like")).reversed());
            return Store.page(value, 0);
        });

        server.route("GET", "api/label", call -> {
            List<JsonObject> value = new ArrayList<>();
            for (JsonObject user : store.where("users", u -> s(u, "type").equals("LABEL"))) {
                value.add(label(store, user, call.base));
            }
            return value;
        });

        // -Dstandin.minimal.version raises the version the server still accepts (the update prompt).
        server.route("GET", "api/version", call -> {
            JsonObject version = store.seed.getAsJsonObject("version").deepCopy();
            version.addProperty("minimal_version_code", Integer.getInteger("standin.minimal.version", i(version, "minimal_version_code")));
            version.addProperty("url_download", Store.url(s(version, "url_download"), call.base));
            return version;
        });
    }

    /** LabelEntity of a label account. */
    static JsonObject label(Store store, JsonObject user, String base) {
        return Store.row("id_user", i(user, "id_user"), "name", name(user),
                "avatar", Store.url(s(user, "avatar"), base), "label_desc", s(user, "label_desc"));
    }

    /**
     * The Studio feed, newest first: originals shared, covers sung, applause given to covers and
     * talents scouted by labels.
     */
    static List<JsonObject> feed(Store store, int me, String base) {
        List<JsonObject> feed = new ArrayList<>();
        for (JsonObject v : store.where("videos", store::published)) {
            JsonObject owner = store.user(i(v, "id_user"));
            if (s(v, "type").equals("ori")) {
                feed.add(alun(store, i(v, "id_video") * 10 + 1, "ori", owner, v, s(v, "publish_date"),
                        "<b>" + name(owner) + "</b> shared a new music video <b>" + s(v, "title") + "</b>", me, base));
            } else {
                feed.add(alun(store, i(v, "id_video") * 10 + 2, "cover", owner, v, s(v, "publish_date"),
                        "<b>" + name(owner) + "</b> sang a cover of <b>" + s(v, "title") + "</b>", me, base));
            }
        }
        for (JsonObject like : store.table("likes")) {
            JsonObject v = store.video(i(like, "id_video"));
            if (v != null && s(v, "type").equals("cover") && store.published(v)) {
                // the card's user is the cover's singer, as the cover screen shows it; the text names the fan
                JsonObject fan = store.user(i(like, "id_user"));
                JsonObject owner = store.user(i(v, "id_user"));
                feed.add(alun(store, i(like, "id_like") * 10 + 3, "like", owner, v, s(like, "date"),
                        "<b>" + name(fan) + "</b> gave applause to <b>" + name(owner)
                                + "</b>'s cover of <b>" + s(v, "title") + "</b>", me, base));
            }
        }
        for (JsonObject scout : store.table("labeled")) {
            JsonObject talent = store.user(i(scout, "id_user"));
            JsonObject v = store.video(i(scout, "id_video"));
            feed.add(alun(store, i(scout, "id_labeled") * 10 + 4, "talent", talent, v, s(scout, "date"),
                    "<b>" + name(store.user(i(scout, "id_label"))) + "</b> scouted <b>" + name(talent) + "</b> as a talent", me, base));
        }
        feed.sort(Comparator.comparing((JsonObject a) -> s(a.getAsJsonObject("alun"), "date")).reversed());
        return feed;
    }

    /** AlunInfo: one feed entry with its cover, original, song, comments and my flags. */
    private static JsonObject alun(Store store, int id, String type, JsonObject user, JsonObject video, String date,
                                   String activity, int me, String base) {
        int idVideo = i(video, "id_video");
        JsonObject original = store.video(store.originalOf(video));
        JsonObject oriInfo = store.videoOriInfo(original, me, base);
        JsonObject info = new JsonObject();
        info.add("alun", Store.row("id_alun", id, "id_user", i(user, "id_user"), "id_video", idVideo,
                "activity", activity, "date", date, "type", type));
        info.add("user", store.customer(user, base));
        info.add("videoOri", oriInfo.get("video"));
        info.add("videoCover", s(video, "type").equals("cover") ? store.videoEntity(video, base) : null);
        info.add("accord", oriInfo.get("accord"));
        info.add("song", oriInfo.get("song"));
        JsonArray comments = new JsonArray();
        List<JsonObject> rows = store.where("comments", c -> i(c, "id_video") == idVideo);
        rows.sort(Store.newest("date"));
        for (JsonObject c : rows.subList(0, Math.min(2, rows.size()))) {
            comments.add(store.commentInfo(c, base));
        }
        info.add("dataComment", comments);
        info.addProperty("like", store.count("likes", l -> i(l, "id_video") == idVideo));
        info.addProperty("countCommnet", rows.size());
        info.addProperty("isLike", store.isLike(me, idVideo));
        info.addProperty("isFavorite", store.isFavorite(me, idVideo));
        return info;
    }
}
