/*
 * Declares the Retrofit endpoints of the streaming portal, each returning an unexecuted Call for
 * the caller to run or enqueue. Reads such as channel groups, channel lists, video resolutions,
 * documents, visitor data and parameters are GETs with their arguments in path segments. User
 * lookup, subscription, stream and live access, comments, profile, token and key updates,
 * notifications and view logging are form-encoded POSTs. Several relative paths repeat those of
 * the chat interface, so the base URL of the Retrofit instance decides which server answers. No
 * state is kept between calls.
 */
package com.draberex.player.helper;

import com.draberex.player.model.Channel;
import com.draberex.player.model.ChannelGroup;
import com.draberex.player.model.Comment;
import com.draberex.player.model.Document;
import com.draberex.player.model.Notification;
import com.draberex.player.model.Parameter;
import com.draberex.player.model.VideoResolution;
import com.draberex.player.model.Visitor;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.LiveAccessResponse;
import com.draberex.player.response.LoginResponse;
import com.draberex.player.response.StreamInfoResponse;
import com.draberex.player.response.YoutvLoginResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterfaceYouTv {

    @FormUrlEncoded
    @POST("getDataUser")
    Call<YoutvLoginResponse> getDataUser(@Field("no_hp") String no_hp);

    @FormUrlEncoded
    @POST("validateLoggedInUser")
    Call<LoginResponse> validateLoggedInUser(@Field("device_id") String device_id);

    /**
     * Parses the reply as a plain list of strings, not as Channel objects.
     */
    @GET("getYouTvChannel")
    Call<List<String>> getYouTvChannel();

    @GET("getChannelByGroup/{channelType}/{channelGroupId}")
    Call<List<Channel>> getChannelByGroup(@Path("channelType") String channelType,
                                          @Path("channelGroupId") String channelGroupId);

    /**
     * Parses the reply as one Channel object rather than a list.
     */
    @GET("getChannelByStreamId/{streamId}")
    Call<Channel> getChannelByStreamId(@Path("streamId") String streamId);

    /**
     * The check, subscribe and unsubscribe calls send the same three fields and differ only by
     * endpoint, so the caller picks the action by choosing the method.
     */
    @FormUrlEncoded
    @POST("isSubscribeChannel")
    Call<BaseResponse> isSubscribeChannel(@Field("channel_id") String channelId,
                                          @Field("no_hp") String no_hp,
                                          @Field("app_name") String app_name);

    @FormUrlEncoded
    @POST("subscribeChannel")
    Call<BaseResponse> subscribeChannel(@Field("channel_id") String channelId,
                                          @Field("no_hp") String no_hp,
                                          @Field("app_name") String app_name);

    @FormUrlEncoded
    @POST("unSubscribeChannel")
    Call<BaseResponse> unSubscribeChannel(@Field("channel_id") String channelId,
                                          @Field("no_hp") String no_hp,
                                          @Field("app_name") String app_name);

    /**
     * All four arguments become path segments in template order, so none may be null, and each is
     * URL-encoded; for example, a value containing a space is sent as %20.
     */
    @GET("getChannelByGroup_Subscribe/{channelType}/{channelGroupId}/{appName}/{noHp}")
    Call<List<Channel>> getChannelByGroup_Subscribe(@Path("channelType") String channelType,
                                                    @Path("channelGroupId") String channelGroupId,
                                                    @Path("appName") String appName,
                                                    @Path("noHp") String noHp);

    @GET("getChannelGroup/{channelType}")
    Call<List<ChannelGroup>> getChannelGroup(@Path("channelType") String channelType);

    @GET("getChannel/{channelType}/{channelGroup}")
    Call<List<Channel>> getChannel(@Path("channelType") String channelType,
                                   @Path("channelGroup") String channelGroup);

    @GET("getVideoResolution/{bandwidth}")
    Call<List<VideoResolution>> getVideoResolution(@Path("bandwidth") String bandwidth);

    /**
     * Sends token, hash and keycode together as form fields; a null one is left out of the body
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("getStreamInfo")
    Call<StreamInfoResponse> getStreamInfo(
            @Field("token") String token,
            @Field("hash") String hash,
            @Field("keycode") String keycode
    );

    @FormUrlEncoded
    @POST("getLiveAccess")
    Call<LiveAccessResponse> getLiveAccess(
            @Field("user_id") String user_id,
            @Field("live_type") String live_type,
            @Field("app_name") String app_name
    );

    /**
     * Differs from the chat interface's updateProfile: it sends nama_lengkap and omits app_name.
     */
    @FormUrlEncoded
    @POST("updateProfile")
    Call<BaseResponse> updateProfile(
            @Field("user_id") String user_id,
            @Field("nama_lengkap") String nama_lengkap,
            @Field("tahun_lahir") String tahun_lahir,
            @Field("hobi") String hobi,
            @Field("jenis_kelamin") String jenis_kelamin
    );

    /**
     * The path has a nested segment, so it resolves to document/getList under the base URL.
     */
    @GET("document/getList")
    Call<List<Document>> getDocumentList();

    @FormUrlEncoded
    @POST("addComment")
    Call<BaseResponse> addComment(
            @Field("fullname") String fullname,
            @Field("channel_id") String channel_id,
            @Field("comment") String comment
    );

    /**
     * Retrofit sends the Integer as its decimal text, and a null last_comment_id omits the field,
     * so the request then carries only channel_id.
     */
    @FormUrlEncoded
    @POST("getComment")
    Call<List<Comment>> getComment(
            @Field("channel_id") String channel_id,
            @Field("last_comment_id") Integer last_comment_id
    );

    @FormUrlEncoded
    @POST("updateFirebaseToken")
    Call<BaseResponse> updateFirebaseToken(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("app_name") String app_name
    );

    @FormUrlEncoded
    @POST("updateLiveKey")
    Call<BaseResponse> updateLiveKey(
            @Field("user_id") String user_id,
            @Field("live_type") String live_type,
            @Field("key") String key
    );

    /**
     * Unlike the chat interface's getNotification, this takes user_id and parses the reply
     * straight into a list of Notification.
     */
    @FormUrlEncoded
    @POST("getNotification")
    Call<List<Notification>> getNotification(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("addChannelViewLog")
    Call<BaseResponse> addChannelViewLog(
            @Field("user_id") String user_id,
            @Field("channel_id") String channel_id,
            @Field("device_type") String device_type,
            @Field("log_type") String log_type
    );

    /**
     * Sends the four fields of addChannelViewLog plus six further fields, including no_hp and
     * app_name, in one form body.
     */
    @FormUrlEncoded
    @POST("addChannelViewFullLog")
    Call<BaseResponse> addChannelViewFullLog(
            @Field("user_id") String user_id,
            @Field("channel_id") String channel_id,
            @Field("device_type") String device_type,
            @Field("log_type") String log_type,
            @Field("no_hp") String no_hp,
            @Field("nama_lengkap") String nama_lengkap,
            @Field("jenis_kelamin") String jenis_kelamin,
            @Field("agama") String agama,
            @Field("hobi") String hobi,
            @Field("app_name") String app_name
    );

    @FormUrlEncoded
    @POST("addLiveChannel")
    Call<BaseResponse> addLiveChannel(
            @Field("user_id") String user_id,
            @Field("stream_id") String stream_id,
            @Field("channel_name") String channel_name
    );

    @FormUrlEncoded
    @POST("removeLiveChannel")
    Call<BaseResponse> removeLiveChannel(
            @Field("user_id") String user_id
    );

    /**
     * Takes no arguments and parses the reply as a single Visitor object.
     */
    @GET("getVisitor")
    Call<Visitor> getVisitor();

    @GET("getParameterById/{id}")
    Call<Parameter> getParameterById(@Path("id") String id);

    /**
     * Although it reads a total, the reply is parsed as BaseResponse, so any count must come
     * through that type's fields.
     */
    @FormUrlEncoded
    @POST("getTotalVisitorByLiveChannel")
    Call<BaseResponse> getTotalVisitorByLiveChannel(
            @Field("channel_id") String channel_id
    );
}
