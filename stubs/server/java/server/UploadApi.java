// Stand-in server: cover uploads. An upload becomes a pending cover ("n") of its
// original, its files kept in the uploads folder and served at media/<stored name>.
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import static server.Store.i;
import static server.Store.name;

class UploadApi {

    static void register(StandInServer server) {
        final Store store = server.store;

        server.route("POST", "api/video/upload", call -> {
            JsonObject user = store.user(number(call.fields.get("id_user")));
            if (user == null) {
                throw new StandInServer.Failure(400, "Unknown user");
            }
            byte[] video = call.files.get("video");
            byte[] thumbnail = call.files.get("thumbnail");
            if (video == null || video.length == 0 || thumbnail == null || thumbnail.length == 0) {
                throw new StandInServer.Failure(400, "The video and its thumbnail are required");
            }
            JsonObject cover = store.insert("videos", "id_video", Store.row(
                    "id_user", i(user, "id_user"), "id_video_ori", number(call.fields.get("id_video_ori")),
                    "title", call.fields.get("title"), "description", call.fields.get("description"),
                    "artist", name(user), "type", "cover", "status", "n", "message_error", "",
                    "publish_date", "", "upload_date", Store.now(), "duration", call.fields.get("duration"),
                    "ribbon", 0, "riboon_desc", "", "count_dislikes", 0));
            int id = i(cover, "id_video");
            String videoName = "cover_" + id + ".mp4";
            String thumbnailName = "cover_" + id + ".jpg";
            Files.write(new File(store.uploads, videoName).toPath(), video);
            Files.write(new File(store.uploads, thumbnailName).toPath(), thumbnail);
            for (String key : new String[]{"file", "file_m", "file_s"}) {
                cover.addProperty(key, "media/" + videoName);
            }
            cover.addProperty("image_view", "media/" + thumbnailName);
            cover.addProperty("ticket_id", String.format("CV%04d", id));
            return store.customer(user, call.base);
        });
    }

    private static int number(String field) {
        try {
            return Integer.parseInt(field);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
