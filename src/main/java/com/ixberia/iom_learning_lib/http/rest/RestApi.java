/*
 * Declares the server's endpoints as a Retrofit interface; RestService turns it into a working
 * client whose Gson converter writes the request bodies and reads the answers. Each method returns
 * an unstarted Call, which callers either run blocking with execute() or enqueue to get the answer
 * on the main thread. Paths are relative to the base URL given to RestService.init.
 */
package com.ixberia.iom_learning_lib.http.rest;

import com.ixberia.iom_learning_lib.http.rest.dto.ChatMessage;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.enums.Salutation;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.model.training.TrainingData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The learning server's REST calls.
 */
public interface RestApi {
    @GET("trainings")
    Call<List<TrainingData>> getTrainings();

    /**
     * Form fields are URL-encoded, and the Salutation enum is sent as its constant name, for
     * example MISTER.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RestResult<Integer>> registerAndSend(@Field("email") String email, @Field("firstName") String firstName,
                                              @Field("lastName") String lastName, @Field("salutation") Salutation salutation,
                                              @Field("additionalInfo") String additionalInfo);

    @FormUrlEncoded
    @POST("requestAccount")
    Call<RestResult<Integer>> requestAccount(@Field("email") String email, @Field("firstName") String firstName,
                                             @Field("lastName") String lastName, @Field("salutation") Salutation salutation,
                                             @Field("additionalInfo") String additionalInfo);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<RestResult<Integer>> resetPassword(@Field("email") String email);

    /**
     * The events go as a JSON array via Gson; their local database id is transient and so left
     * out.
     */
    @POST("history")
    Call<RestResult<Integer>> sendHistoryEvents(@Body List<LearningCardEvent> events);

    @POST("results")
    Call<RestResult<Integer>> sendResults(@Body Map<String, Object> results);

    @GET("chat/{trainingId}")
    Call<List<ChatMessage>> getChatMessages(@Path("trainingId") long trainingId);

    @FormUrlEncoded
    @POST("chat/{trainingId}")
    Call<RestResult<Integer>> sendChatMessage(@Path("trainingId") long trainingId, @Field("text") String text);
}
