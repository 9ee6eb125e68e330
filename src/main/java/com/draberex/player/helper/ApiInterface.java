/*
 * Declares the Retrofit endpoints of the chat backend as methods that each return an unexecuted
 * Call, which the caller runs synchronously or enqueues. Form-encoded POSTs put each @Field
 * argument into the request body, while GETs substitute their arguments into URL path segments.
 * The methods cover login and user lookup, keycode-scoped chat, notification and media reads,
 * profile and token updates, contact and receiver management, view logging, and TV or radio
 * channel listings. The interface holds no state, and nothing in it forces an order between calls.
 */
package com.draberex.player.helper;

import com.draberex.player.model.Channel;
import com.draberex.player.model.ChannelGroup;
import com.draberex.player.model.Contact;
import com.draberex.player.model.Receiver;
import com.draberex.player.model.VideoResolution;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.ChatResponse;
import com.draberex.player.response.LoginResponse;
import com.draberex.player.response.MediaResponse;
import com.draberex.player.response.NotificationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    Call<BaseResponse> login(@Field("no_hp") String no_hp,
                             @Field("app_name") String app_name);

    /**
     * Takes the same two fields as login but parses the reply as LoginResponse instead of
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("getDataUser")
    Call<LoginResponse> getDataUser(@Field("no_hp") String no_hp,
                             @Field("app_name") String app_name);

    @FormUrlEncoded
    @POST("validateLoggedInUser")
    Call<LoginResponse> validateLoggedInUser(@Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("getChat")
    Call<ChatResponse> getChat(@Field("keycode") String keycode);

    @FormUrlEncoded
    @POST("getNotification")
    Call<NotificationResponse> getNotification(@Field("keycode") String keycode,
                                               @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("sendChat")
    Call<BaseResponse> sendChat(@Field("keycode") String keycode,
                             @Field("message") String message);

    @FormUrlEncoded
    @POST("getMedia")
    Call<MediaResponse> getMedia(@Field("keycode") String keycode);

    @FormUrlEncoded
    @POST("updateFirebaseToken")
    Call<BaseResponse> updateFirebaseToken(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("app_name") String app_name
    );

    @FormUrlEncoded
    @POST("updateProfile")
    Call<BaseResponse> updateProfile(
            @Field("user_id") String user_id,
            @Field("tahun_lahir") String tahun_lahir,
            @Field("hobi") String hobi,
            @Field("app_name") String app_name,
            @Field("jenis_kelamin") String jenis_kelamin
    );

    @FormUrlEncoded
    @POST("addContactChannel")
    Call<BaseResponse> addContactChannel(@Field("channel_id") String channel_id,
                                         @Field("phone_number") String phone_number);
    /**
     * A null path argument makes Retrofit throw while building the request, and path values are
     * URL-encoded, so a '/' inside channel_id stays within one segment.
     */
    @GET("getContactByChannel/{channel_id}")
    Call<List<Contact>> getContactByChannel(@Path("channel_id") String channel_id );

    /**
     * Removal goes out as a GET with the id in the path, so no request body is sent.
     */
    @GET("deleteContactChannel/{contact_id}")
    Call<BaseResponse> deleteContactChannel(@Path("contact_id") String contact_id);

    @GET("getReceiverByPhoneNo/{phoneNo}")
    Call<List<Receiver>> getReceiverByPhoneNo(@Path("phoneNo") String phoneNo );

    /**
     * Takes the same fields as addRadioViewLog below; only the endpoint name tells the two logs
     * apart.
     */
    @FormUrlEncoded
    @POST("addChannelViewLog")
    Call<BaseResponse> addChannelViewLog(
            @Field("user_id") String user_id,
            @Field("channel_id") String channel_id,
            @Field("device_type") String device_type
    );

    @FormUrlEncoded
    @POST("addRadioViewLog")
    Call<BaseResponse> addRadioViewLog(
            @Field("user_id") String user_id,
            @Field("channel_id") String channel_id,
            @Field("device_type") String device_type
    );

    /**
     * Arguments fill the template segments in order, so "abc" and "TV" request
     * getChannelByPhoneNumber/abc/TV relative to the base URL.
     */
    @GET("getChannelByPhoneNumber/{phone_number}/{channel_type}")
    Call<List<Channel>> getChannelByPhoneNumber(@Path("phone_number") String phone_number,
                                      @Path("channel_type") String channel_type);

    @GET("getChannelGroup/{channelType}")
    Call<List<ChannelGroup>> getChannelGroup(@Path("channelType") String channelType);

    @GET("getRadioGroup/{channelType}")
    Call<List<ChannelGroup>> getRadioGroup(@Path("channelType") String channelType);

    @GET("getChannelByGroup/{channelType}/{channelGroupId}")
    Call<List<Channel>> getChannelByGroup(@Path("channelType") String channelType,
                                          @Path("channelGroupId") String channelGroupId);

    @GET("getRadioByGroup/{channelType}/{channelGroupId}")
    Call<List<Channel>> getRadioByGroup(@Path("channelType") String channelType,
                                          @Path("channelGroupId") String channelGroupId);

    /**
     * The bandwidth travels as a string path segment, so the caller must format any number before
     * passing it.
     */
    @GET("getVideoResolution/{bandwidth}")
    Call<List<VideoResolution>> getVideoResolution(@Path("bandwidth") String bandwidth);

    @GET("getChannel/{channelType}/{channelGroup}")
    Call<List<Channel>> getChannel(@Path("channelType") String channelType,
                                          @Path("channelGroup") String channelGroup);
}
