// Stand-in server: hot songs, popular covers and shared links. Hot songs are the
// originals route with sort=hot (HomeApi).
package server;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static server.Store.i;
import static server.Store.s;

class BrowseApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        // Popular covers: the published covers with the most applause, the newest first among equals.
        server.route("GET", "api/video/cover/popular/{me}/{offset}", call -> {
            List<JsonObject> covers = store.where("videos", v -> s(v, "type").equals("cover") && store.published(v));
            covers.sort(Store.newest("publish_date"));
            covers.sort(Comparator.comparing((JsonObject v) -> store.count("likes", l -> i(l, "id_video") == i(v, "id_video")))
                    .reversed());
            return store.videoOriInfos(Store.page(covers, call.pathInt("offset")), call.pathInt("me"), call.base);
        });

        // A shared link's last segment: the ticket_id of a published video, or its id_video.
        server.route("GET", "api/video/share/{id}/{offset}", call -> {
            String id = call.path.get("id");
            List<JsonObject> videos = store.where("videos", v -> store.published(v)
                    && (s(v, "ticket_id").equals(id) || String.valueOf(i(v, "id_video")).equals(id)));
            return store.videoOriInfos(Store.page(videos, call.pathInt("offset")), call.queryInt("id_user"), call.base);
        });
    }
}
