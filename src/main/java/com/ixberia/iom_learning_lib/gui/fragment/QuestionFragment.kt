/*
 * Shows one learning card as a question with shuffled answer options, lets the user select
 * answers, checks them, reveals the card's description and reports the result. Answer taps go from
 * QuestionAdapter to itemClicked and handleItemSelect, which toggle selection and show or hide the
 * bottom button. The first button press grades the selection, reveals the description text, image
 * and video, and may persist the result through TrainingService. The second press posts a
 * QuestionDoneEvent. Time spent before answering is kept as Times intervals, opened in onStart and
 * closed on stop or at the check, and saved with the card id in instance state.
 */
package com.ixberia.iom_learning_lib.gui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dgreenhalgh.android.simpleitemdecoration.linear.DividerItemDecoration
import com.dgreenhalgh.android.simpleitemdecoration.linear.EndOffsetItemDecoration
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.ixberia.android_base_lib.gui.util.BundleHelper
import com.ixberia.android_base_lib.util.Logger
import com.ixberia.iom_learning_lib.Bus
import com.ixberia.iom_learning_lib.R
import com.ixberia.iom_learning_lib.databinding.FragmentQuestionBinding
import com.ixberia.iom_learning_lib.exception.PersistenceException
import com.ixberia.iom_learning_lib.gui.activity.VideoActivity
import com.ixberia.iom_learning_lib.gui.adapter.QuestionAdapter
import com.ixberia.iom_learning_lib.gui.entities.Answer
import com.ixberia.iom_learning_lib.gui.events.QuestionDoneEvent
import com.ixberia.iom_learning_lib.gui.misc.setTextWithUrlHandler
import com.ixberia.iom_learning_lib.model.enums.LearningCardType
import com.ixberia.iom_learning_lib.model.services.TrainingService
import com.ixberia.iom_learning_lib.model.training.LearningCard
import com.ixberia.iom_learning_lib.util.ColorHelper
import com.ixberia.iom_learning_lib.util.HtmlHelper
import com.ixberia.iom_learning_lib.util.ImageLoader
import com.ixberia.iom_learning_lib.util.Times
import java.util.Collections

open class QuestionFragment : Fragment(), QuestionAdapter.OnItemClickListener {
    /**
     * Intervals the question was on screen before being answered, restored in onCreate and summed
     * by totalDuration.
     */
    var times: ArrayList<Times>? = null
        private set
    /**
     * Start of the currently open interval, reset on every onStart and also sent in
     * QuestionDoneEvent.
     */
    var startTime: Long = 0
        private set
    protected var questionAdapter: QuestionAdapter? = null

    @JvmField
    protected var isAnswered = false
    /**
     * Grading result captured at the check and reused when the done event is posted on the second
     * press.
     */
    protected var correctlyAnswered = false
    private var handler: Handler? = null
    /**
     * Set at the check so that initPlayer, which onResume also calls, builds a player only once
     * the description is revealed.
     */
    private var showVideo = false
    @JvmField
    protected var learningCardId: Long = 0
    /**
     * Loaded lazily from TrainingService by learningCardId on first read, so learningCardId must
     * already be set by onCreate.
     */
    protected open var learningCard: LearningCard? = null
        protected get() {
            if (field == null) {
                field = TrainingService.getInstance().getLearningCard(learningCardId)
            }
            return field
        }
    /**
     * Decides whether the check result is written through TrainingService.update; read from the
     * arguments and true unless newInstance was given false.
     */
    private var saveUpdate = false

    lateinit var binding: FragmentQuestionBinding

    /**
     * Posted with a delay after the description is revealed so the scroll view reaches its bottom
     * after layout; removed in onStop.
     */
    private val scroller = Runnable { binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN) }

    companion object {
        private const val KEY_LEARNING_CARD_ID = "KEY_LEARNING_CARD_ID"
        private const val KEY_SAVE_UPDATE = "KEY_SAVE_UPDATE"
        private const val KEY_TIMES = "KEY_TIMES"

        @JvmOverloads
        fun newInstance(learningCardId: Long, saveUpdate: Boolean = true): QuestionFragment {
            val fragment = QuestionFragment()
            val bundle = Bundle()

            writeToBundle(learningCardId, bundle)
            bundle.putBoolean(KEY_SAVE_UPDATE, saveUpdate)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        protected fun writeToBundle(learningCardId: Long, bundle: Bundle) {
            bundle.putLong(KEY_LEARNING_CARD_ID, learningCardId)
        }
    }


    protected fun onFullScreenButtonClicked() {
        // Passes the card's description video to VideoActivity; wired to the player's fullscreen
        // button in onCreateView.
        VideoActivity.startActivity(activity, learningCard!!.descriptionVideo)
    }

    protected fun onButtonClicked() {
        // The interval must be closed before handleButtonClick sets isAnswered, otherwise the time
        // up to the check would not be recorded.
        if (!isAnswered) {
            times!!.add(Times(startTime, System.currentTimeMillis()))
        }
        handleButtonClick()
    }

    override fun onStart() {
        // Opens a new interval each time the fragment is started again.
        startTime = System.currentTimeMillis()
        super.onStart()
    }

    override fun onStop() {
        // Closes the open interval; once answered nothing is added, so time spent reading the
        // description is not counted.
        if (!isAnswered) {
            times!!.add(Times(startTime, System.currentTimeMillis()))
        }
        // Drops any pending scroll so it cannot run after the fragment has stopped.
        handler!!.removeCallbacks(scroller)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        questionAdapter!!.onPause()
        // Pairs with initPlayer in onResume: the player is released on every pause and built
        // afresh on every resume.
        releasePlayer()
    }

    private fun releasePlayer() {
        if (binding.descriptionVideoView.player != null) {
            binding.descriptionVideoView.player!!.release()
            binding.descriptionVideoView.player = null
        }
    }

    override fun onResume() {
        super.onResume()

        // After the check, the adapter is told not to autoplay when the fragment comes back.
        if (isAnswered) {
            questionAdapter!!.autoPlay(false)
        }
        questionAdapter!!.onResume()
        initPlayer()
    }

    /**
     * The first call grades and reveals the description; any later call finishes the question by
     * posting QuestionDoneEvent with the stored correctlyAnswered, startTime, the card's
     * referenceId and totalDuration.
     */
    protected open fun handleButtonClick() {
        if (!isAnswered) {
            questionAdapter!!.setAnswered(true)
            isAnswered = true

            val itemCount = questionAdapter!!.itemCount
            // Starts at 1 because adapter positions are answer indices plus one, as
            // handleItemSelect also assumes; each answer row is rebound to show its answered
            // state.
            for (i in 1 until itemCount) {
                questionAdapter!!.notifyItemChanged(i)
            }

            binding.bottomButtonLayout.bottomButton.text = getText(R.string.question_next)

            correctlyAnswered = isCorrectlyAnswered

            // Pauses the card's own video through the adapter before the description video starts
            // playing.
            if (learningCard!!.videoResource != null) {
                questionAdapter!!.onPause()
            }

            // showVideo must be set before initPlayer, which does nothing while it is false.
            showVideo = true
            initPlayer()

            binding.descriptionImage.visibility = if (learningCard!!.descriptionImage != null) View.VISIBLE else View.GONE

            if (learningCard!!.descriptionText != null) {
                binding.descriptionText.visibility = View.VISIBLE
                binding.descriptionText.setTextWithUrlHandler(HtmlHelper.fromHtml(learningCard!!.descriptionText)) { url ->
                    startActivity(Intent(Intent.ACTION_VIEW).also {
                        it.data = Uri.parse(url)
                    })
                }
            } else {
                binding.descriptionText.visibility = View.GONE
            }
            binding.descriptionContainer.visibility = View.VISIBLE

            if (!hasDescriptionVideo()) {
                // we only want to scroll to the end if there's no video
                // if there is a video, this will be done in the exoplayer listener
                handler!!.postDelayed(scroller, 150)
            }

            // On a persistence failure the user sees a retry message and the hosting activity is
            // finished instead of continuing with an unsaved result.
            if (saveUpdate) {
                try {
                    TrainingService.getInstance().update(learningCard, correctlyAnswered)
                } catch (persistenceException: PersistenceException) {
                    Logger.e(this, persistenceException)
                    ColorHelper.showTintedToast(activity, R.string.error_retry, Toast.LENGTH_LONG)
                    activity!!.finish()
                }
            }
        } else {
            Bus.getInstance().post(QuestionDoneEvent(correctlyAnswered, startTime, learningCard!!.referenceId, totalDuration))
            questionAdapter!!.setAnswered(false)
        }
    }

    /**
     * Builds an ExoPlayer for the description video file and attaches it to the video view, hiding
     * the view when there is no video; while showVideo is false the view is left untouched.
     * playWhenReady makes playback start as soon as preparation finishes.
     */
    private fun initPlayer() {
        if (showVideo) {
            if (hasDescriptionVideo()) {
                val uri = Uri.parse(learningCard!!.descriptionVideo.filePath)

                val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()

                val dataSourceFactory = DefaultDataSourceFactory(
                        activity!!, Util.getUserAgent(activity!!,
                        activity!!.packageName), null)

                val trackSelector: TrackSelector = DefaultTrackSelector(context!!, adaptiveTrackSelectionFactory)
                val player = SimpleExoPlayer.Builder(activity!!)
                        .setTrackSelector(trackSelector)
                        .build()
                player.playWhenReady = true

                player.addListener(object : Player.Listener {
                    // Fires on every change to READY, for example again after buffering, and
                    // reposts the scroll each time.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        // scroll to the end when the video has loaded and is playing
                        if (playbackState == Player.STATE_READY) {
                            handler!!.postDelayed(scroller, 300)
                        }
                    }
                })

                binding.descriptionVideoView.player = player

                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri))
                player.prepare(mediaSource)

                binding.descriptionVideoView.visibility = View.VISIBLE
            } else {
                binding.descriptionVideoView.visibility = View.GONE
            }
        }
    }

    private fun hasDescriptionVideo(): Boolean {
        // Both the video object and its file path must be present; a video without a path counts
        // as no video.
        return learningCard!!.descriptionVideo != null && learningCard!!.descriptionVideo.filePath != null
    }

    /**
     * Clamps an index at or past the child count to the last child of the scroll view; smaller
     * indices pass through unchanged.
     */
    protected fun getChildAt(childPos: Int): View {
        var pos = childPos
        if (pos >= binding.scrollView.childCount) {
            pos = binding.scrollView.childCount - 1
        }
        return binding.scrollView.getChildAt(pos)
    }

    /**
     * True only when every option's selection matches its correctness. Example: A correct, B
     * wrong; selecting only A gives true, A and B gives false, and nothing selected gives false
     * because A is unselected.
     */
    protected val isCorrectlyAnswered: Boolean
        get() {
            for (answer in questionAdapter!!.items) {
                val correctOption = answer.answerOption.isCorrect
                val selected = answer.isSelected

                if ((correctOption && !selected) || (!correctOption && selected)) {
                    return false
                }
            }
            return true
        }

    /**
     * Saves the id, saveUpdate and the recorded intervals so timing survives recreation; the card
     * itself is reloaded lazily.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        writeToBundle(learningCardId, outState)
        outState.putBoolean(KEY_SAVE_UPDATE, saveUpdate)
        outState.putSerializable(KEY_TIMES, times)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSaveInstanceState and newInstance both fill their bundles with the same key, so the id
        // can be read from whichever bundle BundleHelper returns.
        val bundle = BundleHelper.getSavedStateOrArguments(this, savedInstanceState)

        learningCardId = bundle.getLong(KEY_LEARNING_CARD_ID)
        handler = Handler()

        // With no saved intervals, timing starts from an empty list.
        times = bundle.getSerializable(KEY_TIMES) as ArrayList<Times>? ?: ArrayList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases a player still attached to the view when the fragment is destroyed.
        if (binding.descriptionVideoView.player != null) {
            binding.descriptionVideoView.player!!.release()
        }
        questionAdapter!!.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQuestionBinding.inflate(inflater, container, false)
        // Taken from the arguments, defaulting to true when the key is missing.
        saveUpdate = requireArguments().getBoolean(KEY_SAVE_UPDATE, true)

        ColorHelper.tintButtonWithTrainingColors(binding.bottomButtonLayout.bottomButton)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        val endOffset = resources.getDimensionPixelSize(R.dimen.margin_default)
        binding.recyclerView.addItemDecoration(EndOffsetItemDecoration(endOffset))

        binding.recyclerView.addItemDecoration(DividerItemDecoration(ContextCompat.getDrawable(activity!!, R.drawable.divider_list_item_spacing)))

        // With no item animator, the notifyItemChanged calls in handleItemSelect and
        // handleButtonClick rebind rows without change animations.
        binding.recyclerView.itemAnimator = null

        // Built only once per fragment instance, so a recreated view keeps the same shuffled order
        // and selections.
        if (questionAdapter == null) {
            questionAdapter = QuestionAdapter(activity, learningCard, shuffledAnswers, this)
        }

        binding.recyclerView.adapter = questionAdapter

        if (learningCard!!.descriptionImage != null) {
            ImageLoader.loadImage(learningCard!!.descriptionImage, binding.descriptionImage)
        }

        binding.bottomButtonLayout.bottomButton.setOnClickListener { onButtonClicked() }
        binding.descriptionVideoView.findViewById<View>(R.id.exo_fullscreen_button).setOnClickListener { onFullScreenButtonClicked() }

        return binding.root
    }

    /**
     * Wraps each answer option in a new Answer and shuffles the list, so every read returns a new
     * order; it is only read when the adapter is first created.
     */
    private val shuffledAnswers: List<Answer>
        get() {
            val answers: MutableList<Answer> = ArrayList()
            for (option in learningCard!!.answerOptions) {
                answers.add(Answer(option))
            }
            Collections.shuffle(answers)
            return answers
        }

    /**
     * Ignored after the check. While any answer is selected the bottom button shows the check
     * text; when none is, the button layout is hidden.
     */
    override fun itemClicked(clickedAnswer: Answer,
                             answerViewHolder: QuestionAdapter.AnswerViewHolder,
                             position: Int) {
        if (isAnswered) {
            return
        }

        val visible = handleItemSelect(clickedAnswer, position)
        if (visible) {
            binding.bottomButtonLayout.bottomButton.text = getText(R.string.question_check)
            binding.bottomButtonLayout.root.visibility = View.VISIBLE
        } else {
            binding.bottomButtonLayout.root.visibility = View.GONE
        }
    }

    /**
     * Toggles the tapped answer and returns whether any answer is still selected. On a SINGLE
     * card, selecting clears the others: with index 0 selected (position 1), tapping position 3
     * deselects it and rebinds positions 3 and 1. Tapping an already selected answer only
     * deselects it.
     */
    protected fun handleItemSelect(clickedAnswer: Answer, position: Int): Boolean {
        val updates: MutableList<Int> = ArrayList()
        updates.add(position)

        if (clickedAnswer.isSelected) {
            clickedAnswer.isSelected = false
        } else {
            if (learningCard!!.type == LearningCardType.SINGLE) {
                for (answer in questionAdapter!!.items) {
                    if (answer.isSelected) {
                        // Adapter positions are the item index plus one.
                        updates.add(questionAdapter!!.items.indexOf(answer) + 1)
                        answer.isSelected = false
                    }
                }
            }

            clickedAnswer.isSelected = true
        }

        var anySelected = false
        for (answer in questionAdapter!!.items) {
            if (answer.isSelected) {
                anySelected = true
                break
            }
        }

        for (update in updates) {
            questionAdapter!!.notifyItemChanged(update)
        }

        // Keeps the tapped row in view after its selection change.
        binding.recyclerView.scrollToPosition(position)

        return anySelected
    }

    /**
     * Sum of all recorded intervals: two intervals lasting 4000 and 2500 give 6500. Only time
     * before the check is included.
     */
    val totalDuration: Long
        get() {
            var duration: Long = 0
            for (time in times!!) {
                duration += time.duration
            }
            return duration
        }
}
