/*
 * Robolectric tests of the training list on StartActivity. startSynced waits until SyncService has
 * stopped and rows appear. rows() lays out the RecyclerView and keeps only rows not collapsed to
 * height 0, and shown() turns each row into "title|status|remaining". One test checks order,
 * sorting, the completed filter, search and opening a training. The other edits the data file,
 * refreshes and expects the open screens to close.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixberia.iom_learning_lib.gui.activity.MainActivity;
import com.ixberia.iom_learning_lib.gui.activity.QuestionsActivity;
import com.ixberia.iom_learning_lib.gui.activity.StartActivity;
import com.ixberia.iom_learning_lib.model.services.SyncService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StartActivityTest extends AppTest {
    private StartActivity startSynced() throws Exception {
        StartActivity activity = start(StartActivity.class, null);
        waitFor(() -> !SyncService.getInstance().isRunning() && shown(activity).size() > 0);
        return activity;
    }

    /** The rows that are shown (not collapsed), in list order. */
    static List<View> rows(StartActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED specs, then layout with fixed 1000×5000 bounds makes
        // the RecyclerView bind its children; the tall height lets every row fit, since only rows
        // inside the bounds are created.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Hidden rows stay as children with height 0, so counting children alone would not
            // match what is seen.
            if (list.getChildAt(i).getLayoutParams().height != 0) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static List<String> shown(StartActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            texts.add(((TextView) row.findViewById(R.id.trainingTitleView)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.trainingStatusView)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.trainingRemainingView)).getText());
        }
        return texts;
    }

    @Test
    public void listsTheServedTrainingsAndSearchesSortsAndFilters() throws Exception {
        StartActivity activity = startSynced();
        assertEquals(List.of("Fire Safety|Progress 40 %|29 days left", "Data Protection|Completed|99 days left",
                "Allergens|Completed|More than a year left", "Hygiene Basics|Not completed|More than a year left"), shown(activity));

        activity.<TextView>findViewById(R.id.radioButtonAlphabeticalDesc).performClick();
        // Descending by title puts Hygiene Basics first: H > F > D > A.
        assertEquals("Hygiene Basics", shown(activity).get(0).split("\\|")[0]);

        // Hiding completed trainings leaves 2 of the 4: Fire Safety and Hygiene Basics.
        activity.<TextView>findViewById(R.id.switchShowCompletedTrainings).performClick();
        assertEquals(2, shown(activity).size());

        // Allergens is completed and already hidden, so this search shows nothing and the empty
        // text appears.
        activity.<TextView>findViewById(R.id.searchInputEditText).setText("allerg");
        assertTrue(shown(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());

        activity.<TextView>findViewById(R.id.searchInputEditText).setText("fire");
        // "fire" matches Fire Safety regardless of case; clicking its row opens MainActivity
        // titled with that training.
        rows(activity).get(0).performClick();
        assertEquals("Fire Safety", startNext(activity, MainActivity.class).getTitle().toString());
    }

    @Test
    public void trainingRemovedFromTheServerClosesItsScreens() throws Exception {
        StartActivity activity = startSynced();
        rows(activity).get(0).performClick();
        MainActivity main = startNext(activity, MainActivity.class);
        // A QuestionsActivity for progress group 12 is opened alongside, so the refresh must close
        // it as well.
        QuestionsActivity questions = start(QuestionsActivity.class,
                new android.content.Intent().putExtra(QuestionsActivity.KEY_PROGRESS_GROUP_ID, 12L));

        JsonObject data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
        data.getAsJsonArray("trainings").remove(0);
        Files.writeString(dataFile, data.toString());
        activity.findViewById(R.id.refreshButton).performClick();
        waitFor(() -> main.isFinishing() && questions.isFinishing());
        assertEquals(activity.getString(R.string.training_no_longer_available), ShadowToast.getTextOfLatestToast());
        assertEquals(3, shown(activity).size());
    }
}
