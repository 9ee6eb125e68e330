/*
 * Declares the Retrofit endpoints for notification and electricity condition lists. The two POSTs
 * send a whole list as one request body, serialized by the converter the Retrofit instance was
 * built with, and the two GETs read the current lists back by an id placed in the URL path.
 */
package com.draberex.player.helper;

import com.draberex.player.model.ElectricityCondition;
import com.draberex.player.model.NotificationCondition;
import com.draberex.player.response.BaseResponse;
import com.draberex.player.response.ElectricityConditionResponse;
import com.draberex.player.response.NotificationConditionResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterfaceInsanPower {
    @POST("updateNotificationCondition")
    Call<BaseResponse> updateNotificationCondition(@Body List<NotificationCondition> ncString);

    @GET("getNotificationConditionList/{customer_id}")
    Call<NotificationConditionResponse> getNotificationConditionList(@Path("customer_id") String customer_id);

    @POST("updateElectricityCondition")
    Call<BaseResponse> updateElectricityCondition(@Body List<ElectricityCondition> ecString);

    @GET("getElectricityConditionList/{phone_number}")
    Call<ElectricityConditionResponse> getElectricityConditionList(@Path("phone_number") String phone_number);
}
