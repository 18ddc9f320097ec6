/*
 * Builds Retrofit clients for the learning server and sends the stored history events. init must
 * store the base URL before createService is called. Each createService call builds a fresh
 * Retrofit instance on the shared OkHttp client from HttpClientHolder.
 */
package com.ixberia.iom_learning_lib.http.rest;

import android.os.Handler;
import android.os.Looper;

import com.ixberia.iom_learning_lib.http.HttpClientHolder;
import com.ixberia.iom_learning_lib.http.rest.dto.RestResult;
import com.ixberia.iom_learning_lib.model.tracking.LearningCardEvent;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The learning server's REST service; answers to enqueued calls arrive on the main thread.
 */
public final class RestService {
    private static String url;

    private RestService() {}

    public static void init(String url) {
        RestService.url = url;
    }

    public static RestApi createService() {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(HttpClientHolder.getHttpClient())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApi.class);
    }

    /**
     * Sends all saved history events and drops them once the server has accepted them. Blocks.
     */
    public static synchronized void sendHistoryEvents() throws IOException {
        // The static lock on RestService.class keeps two callers from reading and sending the same
        // rows at once.
        List<LearningCardEvent> events = PersistenceService.getInstance().getLearningCardEvents();
        if (events.isEmpty()) {
            return;
        }
        Response<RestResult<Integer>> response = createService().sendHistoryEvents(events).execute();
        if (response.isSuccessful() && response.body() != null && response.body().isOK()) {
            // Deletes only by the ids just read, so events saved while the request ran stay for
            // the next call.
            PersistenceService.getInstance().delete(events);
        } else {
            // Rejected events stay stored and are sent again on the next call.
            throw new IOException("History events not accepted: " + response.code());
        }
    }
}
