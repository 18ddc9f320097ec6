/*
 * Base class for Robolectric tests that run the library against a separate server process started
 * from Java source. Before each test it restores the server's data file from the stub copy, clears
 * the current training, writes the server URL into the preferences and reruns the application's
 * onCreate so that the services read that URL. Tests start screens through start or startNext,
 * which record their controllers so destroyActivities can tear them down. waitFor drains the main
 * looper while background calls finish, and serverState reads back what the server has recorded.
 */
package com.ixberia.iom_learning_lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.ixberia.iom_learning_lib.model.services.SyncService;
import com.ixberia.iom_learning_lib.model.services.TrainingService;
import com.ixberia.iom_learning_lib.persistence.PersistenceService;
import com.ixberia.iom_learning_lib.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the learning server's replacement (once, on a copy of its data file), points the app at
 * it through the URL setting, and starts screens the way the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * These fields are static, so one server process is started for the whole JVM and shared by
     * every test class; a null URL means it has not been started yet.
     */
    protected static String serverUrl;
    protected static Path dataFile;
    /**
     * This is an instance field, so each test begins with an empty list.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void connectToServer() throws Exception {
        if (serverUrl == null) {
            dataFile = Files.createTempDirectory("server").resolve("data.json");
            // The link makes the stub media files reachable under a files directory next to the
            // temporary data file.
            Files.createSymbolicLink(dataFile.resolveSibling("files"), Paths.get("stubs/server/files").toAbsolutePath());
            int port;
            // Port 0 lets the operating system pick a free port; the socket is closed again so the
            // server can bind to that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process server = new ProcessBuilder("java", "stubs/server/LearningServer.java", String.valueOf(port), dataFile.toString())
                    .redirectErrorStream(true).start();
            // The shutdown hook stops the server when the test JVM exits, since nothing else ends
            // the process.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // This blocks until the server prints its first line, which serves as the ready
            // signal; because error output is merged into the same stream, a startup error also
            // unblocks it.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            serverUrl = "http://127.0.0.1:" + port + "/";
        }
        // Overwriting the data file before every test makes each test see the same server data,
        // whatever earlier tests sent.
        Files.copy(Paths.get("stubs/server/data.json"), dataFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        TrainingService.getInstance().setCurrentTraining(null);
        PreferenceHelper.getPreferences().edit().putString(PreferenceHelper.KEY_REST_SERVICE_URL, serverUrl).commit();
        // onCreate runs after the URL is committed, so services created there use the test server.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void destroyActivities() {
        // Screens are destroyed in reverse start order, so later screens close before the ones
        // that started them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    /** Syncs and makes the training with the given id the current one, as a tap on the start screen does. */
    protected static void useTraining(long trainingId) throws InterruptedException {
        SyncService.getInstance().startSync();
        // Sync runs in the background, so this waits until the training is stored locally before
        // reading it.
        waitFor(() -> PersistenceService.getInstance().getTraining(trainingId) != null);
        TrainingService.getInstance().setCurrentTraining(PersistenceService.getInstance().getTraining(trainingId));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the screen that the given screen started last. */
    protected <T extends Activity> T startNext(Activity from, Class<T> activity) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    /** Runs the main looper until the condition holds (background calls included), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop polls at most 200 times with a 50 ms sleep, which gives the 10 s limit.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle lets main-thread callbacks posted by the final background result run; the
        // assertion then fails the test when the time limit is reached.
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    protected static JsonObject serverState() {
        try {
            // This sends a GET to the server's state path and parses the body as one JSON object;
            // an IOException is rethrown unchecked so lambdas passed to waitFor can call it.
            return new Gson().fromJson(new String(new URL(serverUrl + "state").openStream().readAllBytes()), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
