/*
 * Exercises MainActivity with trainings from the server data: tab titles and their order, a FAB
 * that shows only on the learn page, the chat menu item, behaviour without a current training and
 * across recreation, and the learn list starting QuestionsActivity for a tapped group. Training 1
 * offers both the duel and the chat, while training 2 offers neither. open syncs and selects a
 * training before starting the screen, so each check has a current training. Changes to the static
 * tab order are undone in finally, so later tests see the default order.
 */
package com.ixberia.iom_learning_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixberia.iom_learning_lib.gui.activity.ChatActivity;
import com.ixberia.iom_learning_lib.gui.activity.DuelActivity;
import com.ixberia.iom_learning_lib.gui.activity.MainActivity;
import com.ixberia.iom_learning_lib.gui.activity.QuestionsActivity;
import com.ixberia.iom_learning_lib.model.enums.LearningTabs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {
    private MainActivity open(long trainingId) throws Exception {
        useTraining(trainingId);
        return start(MainActivity.class, null);
    }

    /**
     * Tab texts are joined with single spaces and the trailing space is trimmed, giving for
     * example "Info Learn Documents".
     */
    private static String tabs(MainActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            texts.append(tabLayout.getTabAt(i).getText()).append(' ');
        }
        return texts.toString().trim();
    }

    private static android.view.MenuItem chatItem(MainActivity activity) {
        // The result is null when the training has the chat turned off, so the item is missing
        // from the toolbar menu.
        return activity.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.menu_chat);
    }

    @Test
    public void showsTheTabsInTheirOrderWithFabAndChatAsTheTrainingSays() throws Exception {
        MainActivity activity = open(1);
        assertEquals("Fire Safety", activity.getTitle().toString());
        assertEquals("Info Learn Documents", tabs(activity));
        // Idling runs posted main-thread work before the menu item is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(chatItem(activity));
        View fab = activity.findViewById(R.id.fab);
        // The first page is the info tab, so the FAB is hidden there.
        assertEquals(View.GONE, fab.getVisibility());

        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Each getNextStartedActivity call takes one intent, so the next assertion sees the chat
        // start and not the duel start.
        assertEquals(DuelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(chatItem(activity));
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second MainActivity is opened for training 2 while the first is still alive; both are
        // destroyed after the test.
        MainActivity withoutDuelAndChat = open(2);
        ((ViewPager2) withoutDuelAndChat.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, withoutDuelAndChat.findViewById(R.id.fab).getVisibility());
        assertNull(chatItem(withoutDuelAndChat));
    }

    @Test
    public void followsAChangedTabOrder() throws Exception {
        // With LEARN moved to index 0, the FAB is visible on the first page, which shows that it
        // follows the learn tab and not page index 1.
        IOMApplication.MAIN_ACTIVITY_TAB_ORDER.put(LearningTabs.LEARN, 0);
        IOMApplication.MAIN_ACTIVITY_TAB_ORDER.put(LearningTabs.INFO, 1);
        try {
            MainActivity activity = open(1);
            assertEquals("Learn Info Documents", tabs(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        } finally {
            IOMApplication.MAIN_ACTIVITY_TAB_ORDER.put(LearningTabs.INFO, 0);
            IOMApplication.MAIN_ACTIVITY_TAB_ORDER.put(LearningTabs.LEARN, 1);
        }
    }

    @Test
    public void finishesWithoutTrainingAndSurvivesARecreate() throws Exception {
        // setup has cleared the current training, so the screen finishes at once; it is built
        // directly and not through start, so it is not tracked for teardown.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());

        open(1);
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertFalse(recreated.isFinishing());
        assertEquals("Fire Safety", recreated.getTitle().toString());

        // The state is saved while training 1 is current; after the training is cleared, a screen
        // set up from that state still shows the training's title.
        android.os.Bundle saved = new android.os.Bundle();
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(saved);
        com.ixberia.iom_learning_lib.model.services.TrainingService.getInstance().setCurrentTraining(null);
        assertEquals("Fire Safety", Robolectric.buildActivity(MainActivity.class).setup(saved).get().getTitle().toString());
    }

    @Test
    public void learnTabTapStartsTheGroupsQuestions() throws Exception {
        MainActivity activity = open(1);
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        RecyclerView groups = (RecyclerView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixberia.iom_learning_lib.gui.fragment.LearnFragment).findFirst().get().getView();
        groups.measure(0, 0);
        // An explicit layout is needed before any rows exist; the second row is the group with id
        // 12.
        groups.layout(0, 0, 1000, 2000);
        View second = groups.getChildAt(1);
        assertEquals("Progress 40 %", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());
        second.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), intent.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of reading zero.
        assertEquals(12L, intent.getLongExtra(QuestionsActivity.KEY_PROGRESS_GROUP_ID, -1));
        assertEquals("When It Burns", intent.getCharSequenceExtra(QuestionsActivity.KEY_TITLE).toString());
    }
}
