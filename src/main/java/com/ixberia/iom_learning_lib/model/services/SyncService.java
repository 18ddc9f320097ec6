/*
 * Downloads the trainings on a thread of its own, one run at a time, and hands the list to
 * PersistenceService, which replaces the stored set. startSync checks and sets running under the
 * instance lock so runs cannot overlap, and the worker clears it before posting SyncEndEvent on
 * the bus.
 */
package com.ixberia.iom_learning_lib.model.services;

import com.ixberia.android_base_lib.util.Logger;
import com.ixberia.iom_learning_lib.Bus;
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent;
import com.ixberia.iom_learning_lib.http.rest.RestService;
import com.ixberia.iom_learning_lib.model.training.TrainingData;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;

import java.util.List;

import retrofit2.Response;

/**
 * Brings the stored trainings in line with the server's, off the main thread, and posts
 * SyncEndEvent when done, whether or not the server could be reached.
 */
public final class SyncService {
    private static final SyncService instance = new SyncService();

    /**
     * volatile because the worker thread clears it without taking the lock.
     */
    private volatile boolean running;

    private SyncService() {}

    public static SyncService getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public synchronized void startSync() {
        if (running) {
            return;
        }
        running = true;
        new Thread(() -> {
            try {
                Response<List<TrainingData>> response = RestService.createService().getTrainings().execute();
                // On an error status or an empty body nothing is stored, so the previous trainings
                // stay.
                if (response.isSuccessful() && response.body() != null) {
                    PersistenceService.getInstance().saveTrainings(response.body());
                }
            } catch (Exception e) {
                Logger.e(this, e);
            } finally {
                // Cleared before the event is posted, so a listener can start the next sync at
                // once.
                running = false;
                Bus.getInstance().post(new SyncEndEvent());
            }
        }).start();
    }
}
