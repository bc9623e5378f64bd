// Stand-in server: the detail screens of originals and covers: views, applause,
// favorites, follows, scouting by labels, comments, the covers of an original and the location
// the app sends after a reaction.
package server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.i;
import static server.Store.s;

class VideoApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        server.route("GET", "api/video/cover/ori/{id_video_ori}/{offset}", call ->
                store.videoOriInfos(Store.page(covers(store, call.pathInt("id_video_ori"), 0), call.pathInt("offset")),
                        call.queryInt("id_user"), call.base));

        // The original of a cover and its other covers.
        server.route("GET", "api/video/related/{id_video_ori}/{id_video}/{offset}", call -> {
            int me = call.queryInt("id_user");
            JsonObject original = store.video(call.pathInt("id_video_ori"));
            List<JsonObject> others = covers(store, call.pathInt("id_video_ori"), call.pathInt("id_video"));
            return Store.row("videoOri", original == null ? null : store.videoOriInfo(original, me, call.base),
                    "data", store.videoOriInfos(Store.page(others, call.pathInt("offset")), me, call.base));
        });

        server.route("GET", "api/view/ori/{id_video}", call -> {
            int id = video(store, call.pathInt("id_video"));
            return Store.row("countView", store.count("views", w -> i(w, "id_video") == id));
        });

        // Every report counts; the app sends one per user and video.
        server.route("POST", "api/view", call -> {
            int id = video(store, i(call.body, call.body.has("id_video_cover") ? "id_video_cover" : "id_video_ori"));
            store.insert("views", "id_view", Store.row("id_user", me(store, call.body, "id_user"), "id_video", id));
            return null;
        });

        // My flags and the counts of a video. day: the days since the video was published when it
        // is mine, -1 for someone else's (the app shares its own video with another text).
        server.route("GET", "api/video/like/{id_video}/{me}", call -> {
            int id = video(store, call.pathInt("id_video"));
            int me = call.pathInt("me");
            return Store.row("isLike", store.isLike(me, id), "isFavorite", store.isFavorite(me, id),
                    "labeled", labeled(store, me, id), "day", day(store.video(id), me),
                    "count_like", store.count("likes", l -> i(l, "id_video") == id),
                    "countView", store.count("views", w -> i(w, "id_video") == id),
                    "countCommnet", store.count("comments", c -> i(c, "id_video") == id),
                    "countLabeled", store.count("labeled", l -> i(l, "id_video") == id));
        });

        // Applause; there is no taking it back.
        server.route("POST", "api/like", call -> {
            int me = me(store, call.body, "id_user");
            int id = video(store, i(call.body, "id_video"));
            if (!store.isLike(me, id)) {
                store.insert("likes", "id_like", Store.row("id_user", me, "id_video", id, "date", Store.now()));
            }
            return null;
        });

        server.route("POST", "api/favorite", call -> {
            int me = me(store, call.body, "id_user");
            int id = video(store, i(call.body, "id_video"));
            if (!store.isFavorite(me, id)) {
                store.insert("favorites", "id_favorite", Store.row("id_user", me, "id_video", id));
            }
            return null;
        });

        server.route("POST", "api/favorite/remove", call -> {
            int me = me(store, call.body, "id_user");
            int id = i(call.body, "id_video");
            store.remove("favorites", f -> i(f, "id_user") == me && i(f, "id_video") == id);
            return null;
        });

        server.route("GET", "api/follower/state/{id_user}/{me}", call -> {
            int id = call.pathInt("id_user");
            return Store.row("isFollowing", follows(store, call.pathInt("me"), id),
                    "countFollower", store.count("follows", f -> i(f, "id_user") == id));
        });

        // FolowerBody: id_user is followed by id_user_follower.
        server.route("POST", "api/follower", call -> {
            int me = me(store, call.body, "id_user_follower");
            int id = me(store, call.body, "id_user");
            if (!follows(store, me, id)) {
                store.insert("follows", "id_follow", Store.row("id_user", id, "id_user_follower", me));
            }
            return null;
        });

        server.route("POST", "api/follower/remove", call -> {
            int me = me(store, call.body, "id_user_follower");
            int id = i(call.body, "id_user");
            store.remove("follows", f -> i(f, "id_user") == id && i(f, "id_user_follower") == me);
            return null;
        });

        // A label scouts the singer of a video.
        server.route("POST", "api/label/video", call -> {
            int label = me(store, call.body, "id_label");
            if (!s(store.user(label), "type").equals("LABEL")) {
                throw new StandInServer.Failure(403, "Only a label can scout a talent");
            }
            int id = video(store, i(call.body, "id_video"));
            if (!labeled(store, label, id)) {
                store.insert("labeled", "id_labeled", Store.row("id_label", label,
                        "id_user", i(store.video(id), "id_user"), "id_video", id, "date", Store.now()));
            }
            return null;
        });

        // The labels that scouted a video, first scout first.
        server.route("GET", "api/label/video/{id_video}", call -> {
            int id = call.pathInt("id_video");
            List<JsonObject> scouts = store.where("labeled", l -> i(l, "id_video") == id);
            scouts.sort(Comparator.comparing((JsonObject l) -> s(l, "date")));
            List<JsonObject> value = new ArrayList<>();
            for (JsonObject scout : scouts) {
                value.add(HomeApi.label(store, store.user(i(scout, "id_label")), call.base));
            }
            return value;
        });

        server.route("GET", "api/comment/{id_video}/{offset}", call -> {
            int id = call.pathInt("id_video");
            List<JsonObject> comments = store.where("comments", c -> i(c, "id_video") == id);
            comments.sort(Comparator.comparing((JsonObject c) -> s(c, "date"))
                    .thenComparing(c -> i(c, "id_comment")).reversed());
            List<JsonObject> value = new ArrayList<>();
            for (JsonObject c : Store.page(comments, call.pathInt("offset"))) {
                value.add(store.commentInfo(c, call.base));
            }
            return value;
        });

        server.route("POST", "api/comment", call -> {
            int me = me(store, call.body, "id_user");
            int id = video(store, i(call.body, "id_video"));
            if (s(call.body, "message").trim().isEmpty()) {
                throw new StandInServer.Failure(400, "Comment not be empty.");
            }
            store.insert("comments", "id_comment", Store.row("id_user", me, "id_video", id,
                    "message", s(call.body, "message"), "date", Store.now()));
            return null;
        });

        // Only the author removes a comment.
        server.route("POST", "api/comment/remove", call -> {
            int id = i(call.body, "id_comment");
            JsonObject comment = store.find("comments", "id_comment", id);
            if (comment == null) {
                throw new StandInServer.Failure(404, "No such comment");
            }
            if (i(comment, "id_user") != me(store, call.body, "id_user")) {
                throw new StandInServer.Failure(403, "You can only delete your own comment");
            }
            store.remove("comments", c -> i(c, "id_comment") == id);
            return null;
        });

        server.route("POST", "api/location", call -> {
            JsonObject fix = Store.row("id_user", me(store, call.body, "id_user"), "date", Store.now());
            Store.copy(call.body, fix, "latitude", "longitude", "type");
            store.insert("locations", "id_location", fix);
            return null;
        });
    }

    /** The id of the account a body acts for; a guest (0) or an unknown id is refused. */
    static int me(Store store, JsonObject body, String key) {
        if (store.user(i(body, key)) == null) {
            throw new StandInServer.Failure(401, "Please sign in first");
        }
        return i(body, key);
    }

    /** The id of a video that exists. */
    static int video(Store store, int id) {
        if (store.video(id) == null) {
            throw new StandInServer.Failure(404, "No such video");
        }
        return id;
    }

    /** The published covers of an original but one (0: none left out), newest first. */
    static List<JsonObject> covers(Store store, int idVideoOri, int except) {
        List<JsonObject> covers = store.covers(idVideoOri);
        covers.removeIf(v -> i(v, "id_video") == except);
        covers.sort(Store.newest("publish_date"));
        return covers;
    }

    static boolean follows(Store store, int follower, int followed) {
        return store.count("follows", f -> i(f, "id_user") == followed && i(f, "id_user_follower") == follower) > 0;
    }

    static boolean labeled(Store store, int label, int idVideo) {
        return store.count("labeled", l -> i(l, "id_label") == label && i(l, "id_video") == idVideo) > 0;
    }

    static int day(JsonObject video, int me) {
        if (i(video, "id_user") != me) {
            return -1;
        }
        try {
            long published = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(video, "publish_date")).getTime();
            return (int) ((System.currentTimeMillis() - published) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
