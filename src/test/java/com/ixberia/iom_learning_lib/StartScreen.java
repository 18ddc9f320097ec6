/*
 * Prints the synced start list and saves the start screen as an image, reusing
 * StartActivityTest.shown for the row texts once the sync has ended and rows are shown.
 */
package com.ixberia.iom_learning_lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixberia.iom_learning_lib.gui.activity.StartActivity;
import com.ixberia.iom_learning_lib.model.services.SyncService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine (README): the server replacement runs, Robolectric creates
 * IOMApplication and the launcher, and the start screen is printed and saved as a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTest {
    @Test
    public void start() throws Exception {
        StartActivity activity = start(StartActivity.class, null);
        waitFor(() -> !SyncService.getInstance().isRunning() && !StartActivityTest.shown(activity).isEmpty());
        // A further pause before printing and drawing, for work still posted after the rows first
        // appear.
        Thread.sleep(500);
        waitFor(() -> true);
        System.out.println("Start screen of " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ":");
        StartActivityTest.shown(activity).forEach(row -> System.out.println("  " + row.replace("|", " | ")));

        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the bitmap's 1080×1920 size, so the whole screen
        // lands on the canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
