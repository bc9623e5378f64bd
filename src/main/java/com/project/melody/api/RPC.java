package com.project.melody.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.project.melody.app.AppEnum;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.ImageObj;
import com.project.melody.model.entity.AlunInfo;
import com.project.melody.model.entity.CommentInfo;
import com.project.melody.model.entity.FollowersInfo;
import com.project.melody.model.entity.LabelVideoInfo;
import com.project.melody.model.entity.ProfileInfo;
import com.project.melody.model.entity.ProfileVdieoInfo;
import com.project.melody.model.entity.VideoLikeEntity;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.model.request.CommentBody;
import com.project.melody.model.request.FavoriteBody;
import com.project.melody.model.request.FolowerBody;
import com.project.melody.model.request.LabeledBody;
import com.project.melody.model.request.LikeBody;
import com.project.melody.model.request.LocationUser;
import com.project.melody.model.request.UpdateProfileBody;
import com.project.melody.model.request.UpdateSettingBody;
import com.project.melody.model.response.CoolVideoResponse;
import com.project.melody.model.response.FavoriteUserResponse;
import com.project.melody.model.response.LabelResponse;
import com.project.melody.model.response.SuccessResponse;
import com.project.melody.model.response.VideoCountResponse;
import com.project.melody.model.response.VideoRecomendedResponse;
import com.project.melody.model.response.VersioningResponse;
import com.project.melody.model.response.VideoUserFollowResponse;
import com.project.melody.model.response.ViewVideoOriResponse;
import com.project.melody.service.AccountDataManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The server API. Paths are relative to AppRestClient.getBaseUrl(); every request is tagged with
 * its unformatted path template (cancelRequestsByTAG takes the same string).
 *
 * Every reply is {"status":"success"|"error","message":"...","value":...}. HTTP >= 400 or status
 * "error" gives onError(message); otherwise onSuccess gets "value" parsed as listed, or the WHOLE
 * reply parsed as the *Response class, or for "ok" the whole reply as a SuccessResponse (callers
 * ignore it). All callbacks arrive on the main thread; a cancelled request calls nothing.
 *
 * {me} is the signed-in user's id_user (0 for a guest). "?id_user={me}" is a query parameter.
 * {offset} is the number of rows the caller already shows; the server sends the next page.
 *
 * Method                         HTTP + path                                     Body / params              onSuccess
 * requestAuthentic               POST api/auth/login                             {username, password}       value CustomerModel
 * requestLoginSocial             POST api/auth/social                            {token, email, firstname, lastname, social (provider),
 *                                                                                 socialId, avatar, gender, dob, phonenumber};
 *                                                                                 a replay sends only token + email (+ phonenumber for sms)
 *                                                                                                            value CustomerModel
 * requestRegister                POST api/auth/register                          {phonenumber, email, password, password_confirmation}  ok
 * requestUpdateCustomerInfo      POST api/user/update                            UpdateProfileBody          value CustomerModel
 * updateSettingProfile           POST api/user/setting                           UpdateSettingBody          value CustomerModel
 * requestUpdateAvatar            POST api/user/avatar/{id_user}                  multipart file "avatar"    value CustomerModel (new avatar) or null
 * requestUploadVideo             POST api/video/upload                           multipart files "thumbnail", "video"; fields title,
 *                                                                                 description, duration, id_video_ori, md5, id_user
 *                                                                                                            value CustomerModel (uploader) or null
 * insertDeviceUser               POST api/device                                 {id_user, device, os_release, fcm_token}  ok
 * submitLocationUser             POST api/location                               LocationUser               ok
 * requestGetVideoAtHome ORI      GET  api/video/ori/{me}/{offset}                                           value List<VideoOriInfo>
 * requestGetVideoAtHome ALUN     GET  api/video/cover/alun/{me}/{offset}         (tag api/video/cover/%s/%s/%s)  value List<AlunInfo>
 * requestGetHotSong              GET  api/video/ori/{me}/{offset}?sort=hot       originals by most covers   value List<VideoOriInfo>
 * requestGetPopularCover         GET  api/video/cover/popular/{me}/{offset}                                 value List<VideoOriInfo>
 * requestMyFavorite              GET  api/video/favorite/{me}/all/{offset}       ori and cover mixed        value List<VideoOriInfo>
 * requestMyVideo                 GET  api/video/my/{me}/{flag}/{offset}          flag a/n/r = published/pending/rejected
 *                                                                                                            value List<VideoOriInfo>
 * getCountVideo                  GET  api/video/count/{me}                                                  WHOLE VideoCountResponse
 * requestGetCoolVideo            GET  api/video/cool/{me}                                                   WHOLE CoolVideoResponse
 * requestGetFavoriteUser         GET  api/user/favorite                                                     WHOLE FavoriteUserResponse
 * requestGetLabelUser            GET  api/label                                                             WHOLE LabelResponse
 * requestGetVideoByUri           GET  api/video/share/{id}/{offset}?id_user={me} id = last segment of a shared link
 *                                                                                 (a cover's ticket_id; an id_video matches too)  value List<VideoOriInfo>
 * getVideoLike                   GET  api/video/like/{id_video}/{me}                                        value VideoLikeEntity
 * requestLikeVideo               POST api/like                                   LikeBody                   ok
 * setFavoriteVideo               POST api/favorite | api/favorite/remove         FavoriteBody               ok
 * getUserFollowFromVideo         GET  api/follower/state/{id_uploader}/{me}                                 value VideoUserFollowInfo
 * setFollowing                   POST api/follower | api/follower/remove         FolowerBody                ok
 * requestView                    POST api/view                                   {id_video_cover | id_video_ori: id, id_user}  ok
 * requestVideoCoverByOriInCover  GET  api/video/related/{id_video_ori}/{id_video}/{offset}?id_user={me}
 *                                                                                 covers of the original except id_video
 *                                                                                                            value VideoRecomendedInfo
 * requestLabelVideo              POST api/label/video                            LabeledBody                ok
 * requestCommentVideoCover       GET  api/comment/{id_video}/{offset}            newest first               value List<CommentInfo>
 * requestCommentVideo            POST api/comment                                CommentBody                ok
 * deleteComment                  POST api/comment/remove                         {id_comment, id_user}      ok
 * getViewVideoOriView            GET  api/view/ori/{id_video}                                               value ViewOriInfo
 * requestVideoCoverByOri         GET  api/video/cover/ori/{id_video_ori}/{offset}?id_user={me}              value List<VideoOriInfo>
 * requestGetLabelUserByVideo     GET  api/label/video/{id_video}                 labels who labeled it      WHOLE LabelResponse
 * requestGetUserProfile          GET  api/user/profile/{id}/{offset}?id_user={me}                           value ProfileInfo
 * requestGetUserProfileVideo     GET  api/user/video/{id}/{offset}?id_user={me}                             value ProfileVdieoInfo
 * getFollowersUser               GET  api/follower/{id}/{id_viewer}              fans of id                 value List<FollowersInfo>
 * getFollowingUser               GET  api/following/{id}/{id_viewer}             whom id follows            value List<FollowersInfo>
 * getFollowingLabelUser          GET  api/label/following/{id}/{id_viewer}       users following label id   value List<FollowersInfo>
 * getArtistLabelUser             GET  api/label/artist/{id}?id_user={me}         artists label id labeled   value List<LabelVideoInfo>
 * requestVersion                 GET  api/version                                                           WHOLE VersioningResponse
 */
public class RPC {

    private static final String AUTH_LOGIN = "api/auth/login";
    private static final String AUTH_SOCIAL = "api/auth/social";
    private static final String AUTH_REGISTER = "api/auth/register";
    private static final String USER_UPDATE = "api/user/update";
    private static final String USER_SETTING = "api/user/setting";
    private static final String USER_AVATAR = "api/user/avatar/%s";
    private static final String VIDEO_UPLOAD = "api/video/upload";
    private static final String DEVICE = "api/device";
    private static final String LOCATION = "api/location";
    private static final String VIDEO_ORI = "api/video/ori/%s/%s";
    private static final String VIDEO_COVER = "api/video/cover/%s/%s/%s";
    private static final String VIDEO_POPULAR = "api/video/cover/popular/%s/%s";
    private static final String VIDEO_FAVORITE = "api/video/favorite/%s/%s/%s";
    private static final String VIDEO_MY = "api/video/my/%s/%s/%s";
    private static final String VIDEO_COUNT = "api/video/count/%s";
    private static final String VIDEO_COOL = "api/video/cool/%s";
    private static final String USER_FAVORITE = "api/user/favorite";
    private static final String LABEL = "api/label";
    private static final String VIDEO_SHARE = "api/video/share/%s/%s";
    private static final String VIDEO_LIKE = "api/video/like/%s/%s";
    private static final String LIKE = "api/like";
    private static final String FOLLOWER_STATE = "api/follower/state/%s/%s";
    private static final String VIEW = "api/view";
    private static final String VIDEO_RELATED = "api/video/related/%s/%s/%s";
    private static final String LABEL_VIDEO = "api/label/video";
    private static final String COMMENT_LIST = "api/comment/%s/%s";
    private static final String COMMENT = "api/comment";
    private static final String COMMENT_REMOVE = "api/comment/remove";
    private static final String VIEW_ORI = "api/view/ori/%s";
    private static final String VIDEO_COVER_BY_ORI = "api/video/cover/ori/%s/%s";
    private static final String LABEL_BY_VIDEO = "api/label/video/%s";
    private static final String USER_PROFILE = "api/user/profile/%s/%s";
    private static final String USER_VIDEO = "api/user/video/%s/%s";
    private static final String FOLLOWERS = "api/follower/%s/%s";
    private static final String FOLLOWING = "api/following/%s/%s";
    private static final String LABEL_FOLLOWING = "api/label/following/%s/%s";
    private static final String LABEL_ARTIST = "api/label/artist/%s";
    private static final String VERSION = "api/version";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final String NETWORK_ERROR = "Cannot reach the server. Please check your connection.";
    private static final String REPLY_ERROR = "The server sent an unexpected reply.";

    private static final Gson gson = new Gson();

    private static final Type LIST_VIDEO_ORI = new TypeToken<List<VideoOriInfo>>() {}.getType();
    private static final Type LIST_ALUN = new TypeToken<List<AlunInfo>>() {}.getType();
    private static final Type LIST_COMMENT = new TypeToken<List<CommentInfo>>() {}.getType();
    private static final Type LIST_FOLLOWERS = new TypeToken<List<FollowersInfo>>() {}.getType();
    private static final Type LIST_LABEL_VIDEO = new TypeToken<List<LabelVideoInfo>>() {}.getType();

    /* Account, device, location */

    public static void requestAuthentic(String username, String password, APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("username", username);
        body.put("password", password);
        post(AUTH_LOGIN, AUTH_LOGIN, body, value(CustomerModel.class), listener);
    }

    /**
     * Sign-in through any provider ("facebook", "google", "sms", "twitter"); the server finds or
     * creates the account.
     */
    public static void requestLoginSocial(String token, String email, String firstName, String lastName,
                                          String provider, String socialId, String avatar, String gender,
                                          String dob, String phone, APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", token);
        body.put("email", email);
        body.put("firstname", firstName);
        body.put("lastname", lastName);
        body.put("social", provider);
        body.put("socialId", socialId);
        body.put("avatar", avatar);
        body.put("gender", gender);
        body.put("dob", dob);
        body.put("phonenumber", phone);
        post(AUTH_SOCIAL, AUTH_SOCIAL, body, value(CustomerModel.class), listener);
    }

    public static void requestRegister(String phone, String email, String password, String passwordConfirmation,
                                       APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("phonenumber", phone);
        body.put("email", email);
        body.put("password", password);
        body.put("password_confirmation", passwordConfirmation);
        post(AUTH_REGISTER, AUTH_REGISTER, body, OK, listener);
    }

    public static void requestUpdateCustomerInfo(Context context, UpdateProfileBody body, APIResponseListener listener) {
        post(USER_UPDATE, USER_UPDATE, body, value(CustomerModel.class), listener);
    }

    public static void updateSettingProfile(Context context, UpdateSettingBody body, APIResponseListener listener) {
        post(USER_SETTING, USER_SETTING, body, value(CustomerModel.class), listener);
    }

    public static void requestUpdateAvatar(int accountId, ImageObj image, APIResponseWithProgressListener listener) {
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("avatar", image.fileName, fileBody(image))
                .build();
        upload(USER_AVATAR, String.format(USER_AVATAR, accountId), body, listener);
    }

    public static void requestUploadVideo(ImageObj thumbnail, ImageObj video, String title, String desc, String duration,
                                          String id_video_ori, String md5Hash, String id_user,
                                          APIResponseWithProgressListener listener) {
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("title", text(title))
                .addFormDataPart("description", text(desc))
                .addFormDataPart("duration", text(duration))
                .addFormDataPart("id_video_ori", text(id_video_ori))
                .addFormDataPart("md5", text(md5Hash))
                .addFormDataPart("id_user", text(id_user))
                .addFormDataPart("thumbnail", thumbnail.fileName, fileBody(thumbnail))
                .addFormDataPart("video", video.fileName, fileBody(video))
                .build();
        upload(VIDEO_UPLOAD, VIDEO_UPLOAD, body, listener);
    }

    public static void insertDeviceUser(int id_user, String device, String osRelease, String fcmToken,
                                        APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id_user", id_user);
        body.put("device", device);
        body.put("os_release", osRelease);
        body.put("fcm_token", fcmToken);
        post(DEVICE, DEVICE, body, OK, listener);
    }

    public static void submitLocationUser(Context context, LocationUser body, APIResponseListener listener) {
        post(LOCATION, LOCATION, body, OK, listener);
    }

    /* Lists */

    /**
     * ORI gives List<VideoOriInfo>, ALUN (the Studio feed) gives List<AlunInfo>.
     */
    public static void requestGetVideoAtHome(AppEnum.HOME_TYPE type, int cursor, APIResponseListener listener) {
        if (type == AppEnum.HOME_TYPE.ORI) {
            get(VIDEO_ORI, url(String.format(VIDEO_ORI, myId(), cursor)), value(LIST_VIDEO_ORI), listener);
        } else {
            get(VIDEO_COVER, url(String.format(VIDEO_COVER, "alun", myId(), cursor)), value(LIST_ALUN), listener);
        }
    }

    /**
     * The originals list sorted by covers; it shares the ORI template (and its tag).
     */
    public static void requestGetHotSong(int cursor, APIResponseListener listener) {
        HttpUrl url = url(String.format(VIDEO_ORI, myId(), cursor)).newBuilder()
                .addQueryParameter("sort", "hot")
                .build();
        get(VIDEO_ORI, url, value(LIST_VIDEO_ORI), listener);
    }

    public static void requestGetPopularCover(int cursor, APIResponseListener listener) {
        get(VIDEO_POPULAR, url(String.format(VIDEO_POPULAR, myId(), cursor)), value(LIST_VIDEO_ORI), listener);
    }

    public static void requestMyFavorite(int cursor, APIResponseListener listener) {
        get(VIDEO_FAVORITE, url(String.format(VIDEO_FAVORITE, myId(), "all", cursor)), value(LIST_VIDEO_ORI), listener);
    }

    /**
     * flag "a" published, "n" pending, "r" rejected.
     */
    public static void requestMyVideo(int cursor, String flag, APIResponseListener listener) {
        get(VIDEO_MY, url(String.format(VIDEO_MY, myId(), flag, cursor)), value(LIST_VIDEO_ORI), listener);
    }

    public static void getCountVideo(APIResponseListener listener) {
        get(VIDEO_COUNT, url(String.format(VIDEO_COUNT, myId())), whole(VideoCountResponse.class), listener);
    }

    public static void requestGetCoolVideo(APIResponseListener listener) {
        get(VIDEO_COOL, url(String.format(VIDEO_COOL, myId())), whole(CoolVideoResponse.class), listener);
    }

    public static void requestGetFavoriteUser(APIResponseListener listener) {
        get(USER_FAVORITE, url(USER_FAVORITE), whole(FavoriteUserResponse.class), listener);
    }

    public static void requestGetLabelUser(APIResponseListener listener) {
        get(LABEL, url(LABEL), whole(LabelResponse.class), listener);
    }

    public static void requestGetVideoByUri(String id, int cursor, APIResponseListener listener) {
        get(VIDEO_SHARE, urlAsUser(String.format(VIDEO_SHARE, id, cursor)), value(LIST_VIDEO_ORI), listener);
    }

    /* Detail screens */

    public static void getVideoLike(String idVideo, APIResponseListener listener) {
        get(VIDEO_LIKE, url(String.format(VIDEO_LIKE, idVideo, myId())), value(VideoLikeEntity.class), listener);
    }

    public static void requestLikeVideo(Context context, LikeBody body, APIResponseListener listener) {
        post(LIKE, LIKE, body, OK, listener);
    }

    /**
     * url is "api/favorite" or "api/favorite/remove".
     */
    public static void setFavoriteVideo(Context context, String url, FavoriteBody body, APIResponseListener listener) {
        post(url, url, body, OK, listener);
    }

    public static void getUserFollowFromVideo(int idUploader, APIResponseListener listener) {
        get(FOLLOWER_STATE, url(String.format(FOLLOWER_STATE, idUploader, myId())),
                value(VideoUserFollowResponse.VideoUserFollowInfo.class), listener);
    }

    /**
     * url is "api/follower" or "api/follower/remove".
     */
    public static void setFollowing(Context context, String url, FolowerBody body, APIResponseListener listener) {
        post(url, url, body, OK, listener);
    }

    /**
     * key is "id_video_cover" or "id_video_ori" and names the video id in the body.
     */
    public static void requestView(String key, int idVideo, int idUser, APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(key, idVideo);
        body.put("id_user", idUser);
        post(VIEW, VIEW, body, OK, listener);
    }

    public static void requestVideoCoverByOriInCover(int idVideoOri, int cursor, int idVideo, APIResponseListener listener) {
        get(VIDEO_RELATED, urlAsUser(String.format(VIDEO_RELATED, idVideoOri, idVideo, cursor)),
                value(VideoRecomendedResponse.VideoRecomendedInfo.class), listener);
    }

    public static void requestLabelVideo(Context context, LabeledBody body, APIResponseListener listener) {
        post(LABEL_VIDEO, LABEL_VIDEO, body, OK, listener);
    }

    public static void requestCommentVideoCover(int idVideo, int cursor, APIResponseListener listener) {
        get(COMMENT_LIST, url(String.format(COMMENT_LIST, idVideo, cursor)), value(LIST_COMMENT), listener);
    }

    public static void requestCommentVideo(Context context, CommentBody body, APIResponseListener listener) {
        post(COMMENT, COMMENT, body, OK, listener);
    }

    public static void deleteComment(int idComment, APIResponseListener listener) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id_comment", idComment);
        body.put("id_user", myId());
        post(COMMENT_REMOVE, COMMENT_REMOVE, body, OK, listener);
    }

    public static void getViewVideoOriView(String idVideo, APIResponseListener listener) {
        get(VIEW_ORI, url(String.format(VIEW_ORI, idVideo)), value(ViewVideoOriResponse.ViewOriInfo.class), listener);
    }

    public static void requestVideoCoverByOri(int idVideoOri, int cursor, APIResponseListener listener) {
        get(VIDEO_COVER_BY_ORI, urlAsUser(String.format(VIDEO_COVER_BY_ORI, idVideoOri, cursor)),
                value(LIST_VIDEO_ORI), listener);
    }

    public static void requestGetLabelUserByVideo(String idVideo, APIResponseListener listener) {
        get(LABEL_BY_VIDEO, url(String.format(LABEL_BY_VIDEO, idVideo)), whole(LabelResponse.class), listener);
    }

    /* Profiles and labels */

    public static void requestGetUserProfile(String id, int cursor, APIResponseListener listener) {
        get(USER_PROFILE, urlAsUser(String.format(USER_PROFILE, id, cursor)), value(ProfileInfo.class), listener);
    }

    public static void requestGetUserProfileVideo(String id, int cursor, APIResponseListener listener) {
        get(USER_VIDEO, urlAsUser(String.format(USER_VIDEO, id, cursor)), value(ProfileVdieoInfo.class), listener);
    }

    public static void getFollowersUser(String id, String idViewer, APIResponseListener listener) {
        get(FOLLOWERS, url(String.format(FOLLOWERS, id, idViewer)), value(LIST_FOLLOWERS), listener);
    }

    public static void getFollowingUser(String id, String idViewer, APIResponseListener listener) {
        get(FOLLOWING, url(String.format(FOLLOWING, id, idViewer)), value(LIST_FOLLOWERS), listener);
    }

    public static void getFollowingLabelUser(String id, String idViewer, APIResponseListener listener) {
        get(LABEL_FOLLOWING, url(String.format(LABEL_FOLLOWING, id, idViewer)), value(LIST_FOLLOWERS), listener);
    }

    public static void getArtistLabelUser(String id, APIResponseListener listener) {
        get(LABEL_ARTIST, urlAsUser(String.format(LABEL_ARTIST, id)), value(LIST_LABEL_VIDEO), listener);
    }

    /**
     * The minimal version code the server still accepts, and where to get a newer one.
     */
    public static void requestVersion(APIResponseListener listener) {
        get(VERSION, url(VERSION), whole(VersioningResponse.class), listener);
    }

    /* Plumbing */

    /**
     * Turns a successful reply into what onSuccess receives.
     */
    private interface Reader {
        Object read(JsonObject reply);
    }

    /**
     * The reply's "value" as type (null when absent).
     */
    private static Reader value(final Type type) {
        return new Reader() {
            @Override
            public Object read(JsonObject reply) {
                return gson.fromJson(reply.get("value"), type);
            }
        };
    }

    /**
     * The whole reply as a *Response class.
     */
    private static Reader whole(final Class<?> type) {
        return new Reader() {
            @Override
            public Object read(JsonObject reply) {
                return gson.fromJson(reply, type);
            }
        };
    }

    /**
     * For calls whose result the callers ignore.
     */
    private static final Reader OK = whole(SuccessResponse.class);

    private static int myId() {
        CustomerModel customer = AccountDataManager.getInstance().getCustomerModel();
        return customer != null ? customer.id : 0;
    }

    private static HttpUrl url(String path) {
        return HttpUrl.parse(AppRestClient.getBaseUrl() + path);
    }

    private static HttpUrl urlAsUser(String path) {
        return url(path).newBuilder().addQueryParameter("id_user", String.valueOf(myId())).build();
    }

    private static String text(String value) {
        return value != null ? value : "";
    }

    private static RequestBody fileBody(ImageObj obj) {
        MediaType type = obj.mimeType != null ? MediaType.parse(obj.mimeType) : null;
        return RequestBody.create(type != null ? type : OCTET_STREAM, obj.file);
    }

    private static void get(String tag, HttpUrl url, Reader reader, APIResponseListener listener) {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        send(AppRestClient.newCall(request), reader, listener);
    }

    private static void post(String tag, String path, Object body, Reader reader, APIResponseListener listener) {
        Request request = new Request.Builder()
                .url(url(path))
                .tag(tag)
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        send(AppRestClient.newCall(request), reader, listener);
    }

    /**
     * Multipart upload; onProcess(sent, total) reports the bytes written. The reply's value is
     * read as the CustomerModel.
     */
    private static void upload(String tag, String path, RequestBody body, APIResponseWithProgressListener listener) {
        ProgressRequestBody progressBody = new ProgressRequestBody(body, listener);
        Request request = new Request.Builder().url(url(path)).tag(tag).post(progressBody).build();
        Call call = AppRestClient.newCall(request);
        progressBody.call = call;
        send(call, value(CustomerModel.class), listener);
    }

    private static void send(final Call call, final Reader reader, final APIResponseListener listener) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverError(call, listener, NETWORK_ERROR);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (call.isCanceled()) {
                    response.body().close();
                    return;
                }
                String text = response.body().string();
                JsonObject reply = null;
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (element.isJsonObject()) {
                        reply = element.getAsJsonObject();
                    }
                } catch (JsonParseException e) {
                    // Not JSON: handled below as an error.
                }
                if (response.code() >= 400 || reply == null || "error".equalsIgnoreCase(getString(reply, "status"))) {
                    String message = reply != null ? getString(reply, "message") : null;
                    if (message == null && reply != null) {
                        message = getString(reply, "messages");
                    }
                    if (message == null) {
                        message = response.code() >= 400 ? "Server error (HTTP " + response.code() + ")" : REPLY_ERROR;
                    }
                    deliverError(call, listener, message);
                    return;
                }
                final Object result;
                try {
                    result = reader.read(reply);
                } catch (RuntimeException e) {
                    deliverError(call, listener, REPLY_ERROR);
                    return;
                }
                finish(call, new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
            }
        });
    }

    private static String getString(JsonObject reply, String key) {
        JsonElement element = reply.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsString();
    }

    private static void deliverError(Call call, final APIResponseListener listener, final String message) {
        finish(call, new Runnable() {
            @Override
            public void run() {
                listener.onError(message);
            }
        });
    }

    /**
     * The last callback of a call: once it runs, cancelRequestsByTAG no longer needs to reach the call.
     */
    private static void finish(final Call call, final Runnable callback) {
        runOnMainThread(call, new Runnable() {
            @Override
            public void run() {
                AppRestClient.finished(call);
                callback.run();
            }
        });
    }

    /**
     * Runs the callback on the main thread unless the call has been cancelled by then.
     */
    private static void runOnMainThread(final Call call, final Runnable callback) {
        if (call.isCanceled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Counts the bytes written of an upload and reports them to onProcess on the main thread, once
     * per whole percent.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final APIResponseWithProgressListener listener;
        private volatile Call call;

        ProgressRequestBody(RequestBody delegate, APIResponseWithProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0;
                private long lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long percent = total > 0 ? written * 100 / total : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(written, total);
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }

        private void report(final long current, final long max) {
            runOnMainThread(call, new Runnable() {
                @Override
                public void run() {
                    listener.onProcess(current, max);
                }
            });
        }
    }
}
