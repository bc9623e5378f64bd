// Stand-in server: profiles, follow lists, profile edits and label pages. A follow row
// {id_user, id_user_follower} means id_user_follower follows id_user.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static server.Store.i;
import static server.Store.name;
import static server.Store.s;

class ProfileApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        server.route("GET", "api/user/profile/{id}/{offset}", call -> {
            JsonObject user = user(store, call.pathInt("id"));
            int id = i(user, "id_user");
            int likes = 0;
            for (JsonObject v : store.where("videos", v -> i(v, "id_user") == id && store.published(v))) {
                likes += store.count("likes", l -> i(l, "id_video") == i(v, "id_video"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("totalFollower", fans(store, id));
            info.addProperty("totalFollowing", store.count("follows", f -> i(f, "id_user_follower") == id));
            info.addProperty("countLikes", likes);
            info.addProperty("isFollowing", VideoApi.follows(store, call.queryInt("id_user"), id));
            info.add("user", store.customer(user, call.base));
            return info;
        });

        // The user's published covers, newest first.
        server.route("GET", "api/user/video/{id}/{offset}", call -> {
            JsonObject user = user(store, call.pathInt("id"));
            List<JsonObject> covers = store.where("videos", v -> i(v, "id_user") == i(user, "id_user")
                    && s(v, "type").equals("cover") && store.published(v));
            covers.sort(Store.newest("publish_date"));
            JsonObject info = new JsonObject();
            info.add("data", StandInServer.GSON.toJsonTree(store.videoOriInfos(
                    Store.page(covers, call.pathInt("offset")), call.queryInt("id_user"), call.base)));
            info.add("user", store.customer(user, call.base));
            info.addProperty("countVideo", covers.size());
            return info;
        });

        server.route("GET", "api/follower/{id}/{id_viewer}", call -> followList(store,
                f -> i(f, "id_user") == call.pathInt("id"), "id_user_follower", call.pathInt("id_viewer"), call.base));

        server.route("GET", "api/following/{id}/{id_viewer}", call -> followList(store,
                f -> i(f, "id_user_follower") == call.pathInt("id"), "id_user", call.pathInt("id_viewer"), call.base));

        server.route("GET", "api/label/following/{id}/{id_viewer}", call -> followList(store,
                f -> i(f, "id_user") == call.pathInt("id"), "id_user_follower", call.pathInt("id_viewer"), call.base));

        server.route("POST", "api/user/update", call -> {
            JsonObject user = user(store, i(call.body, "id_user"));
            Store.copy(call.body, user, "email", "firstname", "lastname", "phonenumber", "address", "gender",
                    "latitude", "longitude", "dob");
            return store.customer(user, call.base);
        });

        server.route("POST", "api/user/avatar/{id}", call -> {
            JsonObject user = user(store, call.pathInt("id"));
            byte[] avatar = call.files.get("avatar");
            if (avatar == null || avatar.length == 0) {
                throw new StandInServer.Failure(400, "The avatar image is required");
            }
            String fileName = "avatar_" + i(user, "id_user") + "_" + System.currentTimeMillis() + ".jpg";
            Files.write(new File(store.uploads, fileName).toPath(), avatar);
            user.addProperty("avatar", "media/" + fileName);
            return store.customer(user, call.base);
        });

        // The artists the label scouted, latest scouting first, each with their published covers.
        server.route("GET", "api/label/artist/{id}", call -> {
            List<JsonObject> scouts = store.where("labeled", l -> i(l, "id_label") == call.pathInt("id"));
            scouts.sort(Store.newest("date"));
            List<Integer> artists = new ArrayList<>();
            List<JsonObject> value = new ArrayList<>();
            for (JsonObject scout : scouts) {
                int idArtist = i(scout, "id_user");
                if (artists.contains(idArtist)) {
                    continue;
                }
                artists.add(idArtist);
                List<JsonObject> covers = store.where("videos", v -> i(v, "id_user") == idArtist
                        && s(v, "type").equals("cover") && store.published(v));
                covers.sort(Store.newest("publish_date"));
                JsonArray videos = new JsonArray();
                for (JsonObject v : covers) {
                    JsonObject oriInfo = store.videoOriInfo(v, 0, call.base);
                    JsonObject detail = new JsonObject();
                    detail.add("video", oriInfo.get("video"));
                    detail.add("accord", oriInfo.get("accord"));
                    detail.add("song", oriInfo.get("song"));
                    videos.add(detail);
                }
                JsonObject artist = store.user(idArtist);
                JsonObject info = new JsonObject();
                info.addProperty("artist", name(artist));
                info.add("user", store.customer(artist, call.base));
                info.add("videos", videos);
                value.add(info);
            }
            return value;
        });
    }

    private static JsonObject user(Store store, int id) {
        JsonObject user = store.user(id);
        if (user == null) {
            throw new StandInServer.Failure(404, "User not found");
        }
        return user;
    }

    private static int fans(Store store, int id) {
        return store.count("follows", f -> i(f, "id_user") == id);
    }

    /**
     * FollowersInfo of the users under userKey in the matching follow rows, newest follow first:
     * the user, their number of fans, and whether the viewer follows them.
     */
    private static List<JsonObject> followList(Store store, Predicate<JsonObject> rows, String userKey,
                                               int viewer, String base) {
        List<JsonObject> follows = store.where("follows", rows);
        follows.sort((a, b) -> i(b, "id_follow") - i(a, "id_follow"));
        List<JsonObject> value = new ArrayList<>();
        for (JsonObject f : follows) {
            int id = i(f, userKey);
            JsonObject info = new JsonObject();
            info.add("user", store.customer(store.user(id), base));
            info.addProperty("total", fans(store, id));
            info.addProperty("isFollowBack", VideoApi.follows(store, viewer, id));
            value.add(info);
        }
        return value;
    }
}
