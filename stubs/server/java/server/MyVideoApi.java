// Stand-in server: my videos, their counts and my favorites.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Store.i;
import static server.Store.s;

class MyVideoApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        // Covers by status: "a" published, "n" pending (in review), "r" rejected.
        server.route("GET", "api/video/count/{me}", call -> {
            int me = call.pathInt("me");
            return Store.row("count_publish", covers(store, me, "a").size(),
                    "count_pendding", covers(store, me, "n").size(),
                    "count_reject", covers(store, me, "r").size());
        });

        // Published covers newest published first; pending and rejected ones newest uploaded first.
        server.route("GET", "api/video/my/{me}/{flag}/{offset}", call -> {
            int me = call.pathInt("me");
            String flag = call.path.get("flag");
            List<JsonObject> covers = covers(store, me, flag);
            covers.sort(Store.newest(flag.equals("a") ? "publish_date" : "upload_date"));
            return store.videoOriInfos(Store.page(covers, call.pathInt("offset")), me, call.base);
        });

        // Favorites carry no date: the latest one added has the highest id.
        server.route("GET", "api/video/favorite/{me}/all/{offset}", call -> {
            int me = call.pathInt("me");
            List<JsonObject> favorites = store.where("favorites", f -> i(f, "id_user") == me
                    && store.video(i(f, "id_video")) != null);
            favorites.sort(Comparator.comparing((JsonObject f) -> i(f, "id_favorite")).reversed());
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject f : Store.page(favorites, call.pathInt("offset"))) {
                videos.add(store.video(i(f, "id_video")));
            }
            return store.videoOriInfos(videos, me, call.base);
        });
    }

    /** The user's covers with the given status. */
    private static List<JsonObject> covers(Store store, int me, String status) {
        return store.where("videos", v -> i(v, "id_user") == me && s(v, "type").equals("cover")
                && s(v, "status").equals(status));
    }
}
