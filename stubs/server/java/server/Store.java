// The stand-in server's state: tables of records keyed by the wire names the app reads, loaded
// from the seed file and changed by the requests. Records keep media as paths ("media/x.png");
// the builders below turn them into the shapes of the app's model classes with full URLs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    public static final int PAGE = 5;
    static final String[] CUSTOMER_KEYS = {"email", "username", "avatar", "firstname", "lastname", "phonenumber",
            "address", "dob", "type", "gender", "social", "socialId", "talent_level", "activity_level", "video",
            "video_status", "like_notif", "comment_notif", "label_desc", "follow_notif"};

    public final JsonObject seed;
    public final File uploads;

    Store(JsonObject seed) throws IOException {
        this.seed = seed;
        this.uploads = Files.createTempDirectory("standin-uploads").toFile();
    }

    static Store load(File file) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    // ---- tables

    public List<JsonObject> table(String name) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject find(String table, String key, int id) {
        for (JsonObject row : table(table)) {
            if (i(row, key) == id) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row, giving it the next id under idKey (when idKey is not null). */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        if (idKey != null) {
            int next = 1;
            for (JsonObject r : table(table)) {
                next = Math.max(next, i(r, idKey) + 1);
            }
            row.addProperty(idKey, next);
        }
        seed.getAsJsonArray(table).add(row);
        return row;
    }

    public void remove(String table, Predicate<JsonObject> test) {
        JsonArray rows = seed.getAsJsonArray(table);
        for (int n = rows.size() - 1; n >= 0; n--) {
            if (test.test(rows.get(n).getAsJsonObject())) {
                rows.remove(n);
            }
        }
    }

    public int count(String table, Predicate<JsonObject> test) {
        return where(table, test).size();
    }

    public static int i(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsInt() : 0;
    }

    public static String s(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    public static JsonObject row(Object... keysAndValues) {
        JsonObject row = new JsonObject();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            row.add((String) keysAndValues[n], StandInServer.GSON.toJsonTree(keysAndValues[n + 1]));
        }
        return row;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The page that starts after the offset rows the app already shows. */
    public static <T> List<T> page(List<T> rows, int offset) {
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + PAGE, rows.size()));
    }

    public static Comparator<JsonObject> newest(String dateKey) {
        return Comparator.comparing((JsonObject r) -> s(r, dateKey)).reversed();
    }

    // ---- what the app reads

    public JsonObject user(int id) {
        return find("users", "id_user", id);
    }

    public JsonObject video(int id) {
        return find("videos", "id_video", id);
    }

    public boolean published(JsonObject video) {
        return s(video, "status").equals("a");
    }

    public List<JsonObject> covers(int idVideoOri) {
        return where("videos", v -> i(v, "id_video_ori") == idVideoOri && s(v, "type").equals("cover") && published(v));
    }

    /** CustomerModel, without the password; social "" rather than null. */
    public JsonObject customer(JsonObject user, String base) {
        if (user == null) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id_user", i(user, "id_user"));
        for (String key : CUSTOMER_KEYS) {
            c.addProperty(key, s(user, key));
        }
        c.addProperty("avatar", url(s(user, "avatar"), base));
        c.add("latitude", user.has("latitude") ? user.get("latitude") : StandInServer.GSON.toJsonTree(0.0));
        c.add("longitude", user.has("longitude") ? user.get("longitude") : StandInServer.GSON.toJsonTree(0.0));
        return c;
    }

    /** VideoEntity with its counts computed from the tables. */
    public JsonObject videoEntity(JsonObject video, String base) {
        if (video == null) {
            return null;
        }
        JsonObject v = video.deepCopy();
        int id = i(video, "id_video");
        for (String key : new String[]{"file", "file_m", "file_s", "image_view"}) {
            v.addProperty(key, url(s(video, key), base));
        }
        int likes = count("likes", l -> i(l, "id_video") == id);
        v.addProperty("count_like", likes);
        v.addProperty("count_likes", likes);
        v.addProperty("count_covereds", covers(id).size());
        v.addProperty("viewer", count("views", w -> i(w, "id_video") == id));
        v.remove("status");
        v.remove("message_error");
        return v;
    }

    public JsonObject song(int idVideoOri) {
        return find("songs", "id_video", idVideoOri);
    }

    public JsonObject accord(int idVideoOri) {
        return find("accords", "id_video", idVideoOri);
    }

    /** The original a video belongs to: itself for an original. */
    public int originalOf(JsonObject video) {
        return s(video, "type").equals("cover") ? i(video, "id_video_ori") : i(video, "id_video");
    }

    public boolean isLike(int me, int idVideo) {
        return count("likes", l -> i(l, "id_user") == me && i(l, "id_video") == idVideo) > 0;
    }

    public boolean isFavorite(int me, int idVideo) {
        return count("favorites", f -> i(f, "id_user") == me && i(f, "id_video") == idVideo) > 0;
    }

    /** VideoOriInfo: the video with the song and accord of its original, its owner and my flags. */
    public JsonObject videoOriInfo(JsonObject video, int me, String base) {
        int id = i(video, "id_video");
        JsonObject song = song(originalOf(video));
        JsonObject info = new JsonObject();
        info.add("video", videoEntity(video, base));
        info.add("accord", accord(originalOf(video)));
        if (song != null) {
            song = song.deepCopy();
            song.addProperty("file", url(s(song, "file"), base));
        }
        info.add("song", song);
        info.add("user", customer(user(i(video, "id_user")), base));
        info.addProperty("isLike", isLike(me, id));
        info.addProperty("isFavorite", isFavorite(me, id));
        info.addProperty("count_comment", count("comments", c -> i(c, "id_video") == id));
        info.addProperty("count_view", count("views", w -> i(w, "id_video") == id));
        info.addProperty("message_error", s(video, "message_error"));
        return info;
    }

    public List<JsonObject> videoOriInfos(List<JsonObject> videos, int me, String base) {
        List<JsonObject> infos = new ArrayList<>();
        for (JsonObject v : videos) {
            infos.add(videoOriInfo(v, me, base));
        }
        return infos;
    }

    /** CommentInfo (also CommentAlun): the comment and its author. */
    public JsonObject commentInfo(JsonObject comment, String base) {
        JsonObject info = new JsonObject();
        info.add("comment", comment);
        info.add("user", customer(user(i(comment, "id_user")), base));
        return info;
    }

    /** A stored media path as a URL of this server; a full URL stays as it is. */
    public static String url(String path, String base) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    public static String name(JsonObject user) {
        return s(user, "firstname").isEmpty() ? s(user, "username") : s(user, "firstname");
    }

    /** Everything from a request body into a row, by the same keys. */
    public static void copy(JsonObject from, JsonObject into, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                into.add(key, from.get(key));
            }
        }
    }
}
