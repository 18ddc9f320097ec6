/*
 * Shows the training currently set in TrainingService as pages in a ViewPager2 with matching tabs,
 * whose positions come from IOMApplication.MAIN_ACTIVITY_TAB_ORDER. onCreate restores the training
 * from saved state, closes the screen if none is set, and then wires the pager adapter, tab titles
 * and the floating action button, which is shown only on the learn page when the training has
 * duels enabled. The activity registers on Bus at the end of onCreate and unregisters in
 * onDestroy; while registered, a finished sync that leaves the current training missing from
 * persistence closes it.
 */
package com.ixberia.iom_learning_lib.gui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixberia.android_base_lib.util.Logger
import com.ixberia.iom_learning_lib.Bus
import com.ixberia.iom_learning_lib.IOMApplication.Companion.MAIN_ACTIVITY_TAB_ORDER
import com.ixberia.iom_learning_lib.R
import com.ixberia.iom_learning_lib.databinding.ActivityMainBinding
import com.ixberia.iom_learning_lib.events.TrainingNoLongerAvailableEvent
import com.ixberia.iom_learning_lib.events.sync.SyncEndEvent
import com.ixberia.iom_learning_lib.exception.NoSuchTrainingException
import com.ixberia.iom_learning_lib.gui.fragment.DocumentsFragment
import com.ixberia.iom_learning_lib.gui.fragment.InfoFragment
import com.ixberia.iom_learning_lib.gui.fragment.LearnFragment
import com.ixberia.iom_learning_lib.model.enums.LearningTabs
import com.ixberia.iom_learning_lib.model.services.TrainingService
import com.ixberia.iom_learning_lib.persistence.PersistenceService
import com.ixberia.iom_learning_lib.util.ColorHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : ActionBarActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: CustomPagerAdapter
    /**
     * Null until onCreate gets past the training check.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Delivered on the main thread so the toast and finish run on the UI thread; the event itself
     * is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEndEvent(event: SyncEndEvent?) {
        // Check if current training still exists
        if (TrainingService.getInstance().isCurrentTrainingSet) {
            val current = TrainingService.getInstance().currentTraining
            if (!PersistenceService.getInstance().isTrainingAvailable(current)) {
                Toast.makeText(this, R.string.training_no_longer_available, Toast.LENGTH_LONG)
                    .show()
                // Lets other subscribers react to the training having been removed.
                Bus.getInstance().post(TrainingNoLongerAvailableEvent())
                finish()
            }
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun getToolbar(): Toolbar {
        return binding.toolbarLayout.toolbar
    }

    /**
     * Returning true still shows the menu, just without the chat item when chat is unavailable.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only show chat if it is available for the current training
        if (TrainingService.getInstance().isChatAvailableForCurrentTraining) {
            menuInflater.inflate(R.menu.menu_main, menu)
        }
        return true
    }

    override fun onDestroy() {
        Bus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current training goes into the bundle so onRestoreInstanceState in onCreate can set
        // it again.
        TrainingService.getInstance().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    fun onFloatingActionButtonClick() {
        if (isAtLearningPosition) {
            DuelActivity.startActivity(this)
        }
    }

    private val isAtLearningPosition: Boolean
        get() {
            val currentItem = binding.viewPager.currentItem
            // LEARN falls back to position 1 when it is missing from the map; with the default
            // order {INFO=0, LEARN=1, DOCS=2}, currentItem 1 gives true.
            return currentItem == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.LEARN, 1)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so getRootView and getToolbar already return views if the
        // base class calls them there.
        binding = ActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // Back on actionbar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Restore instance state
        try {
            // Runs before the training check below, so a training saved in the bundle is set
            // again after the process was killed.
            TrainingService.getInstance().onRestoreInstanceState(savedInstanceState)
        } catch (e: NoSuchTrainingException) {
            // finish only schedules closing, so the training check below still runs.
            Logger.e("Training not found!", e)

            // Finish main activity
            finish()
        }

        // If no training set, end main activity
        if (!TrainingService.getInstance().isCurrentTrainingSet) {
            finish()
            // Returning here skips the adapter, tabs, fab setup and Bus registration.
            return
        }

        // Set title and adapter
        title = TrainingService.getInstance().currentTraining.training.title
        adapter = CustomPagerAdapter()
        binding.viewPager.adapter = adapter

        // Attach tabs and viewpager
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.INFO, 0)) {
                    tab.text = getString(R.string.training_tab_info)
                } else if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.LEARN, 1)) {
                    tab.text = getString(R.string.training_tab_learn)
                } else if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.DOCS, 2)) {
                    tab.text = getString(R.string.training_tab_documents)
                } else {
                    // Reached only when the position matches none of the three entries, for
                    // example when the map holds more than three entries.
                    tab.text = getString(R.string.login_server_error_title)
                }
            }
        // attach creates the tabs from the adapter and keeps them in step with pager swipes.
        tabLayoutMediator!!.attach()

        // Only show the fab in the learning fragment
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val learningTabIndex =
                    MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.LEARN, 1)
                // Checked on every page change; any page other than the learn position hides the
                // fab.
                if (position == learningTabIndex) {
                    // Only animate fab when training has enabled the duel feature
                    if (TrainingService.getInstance().currentTraining != null
                        && TrainingService.getInstance().currentTraining.training.isDuelEnabled
                    ) {
                        binding.fab.show()
                    } else {
                        binding.fab.hide()
                    }
                } else {
                    binding.fab.hide()
                }
            }
        })

        // Hide fab if necessary
        if (isAtLearningPosition && TrainingService.getInstance().currentTraining.training.isDuelEnabled) {
            // The starting page gets its fab state here; the callback above handles later page
            // selections.
            binding.fab.show()
        } else {
            binding.fab.hide()
        }

        // Register on fab click
        binding.fab.setOnClickListener { onFloatingActionButtonClick() }

        // Register to event bus
        Bus.getInstance().register(this)

        // Apply training color to elements
        ColorHelper.setTrainingBackgroundColor(binding.tabLayout)
        ColorHelper.tint(binding.fab, Color.WHITE)
        ColorHelper.tintBackgroundWithTrainingColor(binding.fab)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for home and chat, which are handled here; other items go to the base
        // class.
        var result = true
        if (item.itemId == android.R.id.home) {
            // Default behaviour
            onBackPressed()
        } else if (item.itemId == R.id.menu_chat) {
            ChatActivity.startActivity(this)
        } else {
            result = super.onOptionsItemSelected(item)
        }
        return result
    }

    /**
     * Builds a fresh fragment for each position from the same tab order as the tab titles; because
     * getItemCount uses the map size, a position matching no entry gets an InfoFragment.
     */
    private inner class CustomPagerAdapter : FragmentStateAdapter(this@MainActivity) {
        override fun createFragment(position: Int): Fragment {
            return if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.INFO, 0)) {
                InfoFragment.newInstance()
            } else if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.LEARN, 1)) {
                LearnFragment.newInstance()
            } else if (position == MAIN_ACTIVITY_TAB_ORDER.getOrDefault(LearningTabs.DOCS, 2)) {
                DocumentsFragment.newInstance()
            } else {
                InfoFragment.newInstance()
            }
        }

        override fun getItemCount(): Int {
            // With the default map this gives three pages.
            return MAIN_ACTIVITY_TAB_ORDER.size
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // Starts with no extras, so the training must already be set in TrainingService;
            // otherwise onCreate finishes at once.
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
