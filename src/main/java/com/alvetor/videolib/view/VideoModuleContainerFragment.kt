/*
 * Shows a paged list of videos with an embedded YouTube player above it, driven by a shared view
 * model. The configuration travels from newInstance through the arguments bundle into the view
 * model, which then loads pages that its LiveData streams push into the adapter. Adapter callbacks
 * go back the other way: they change the view model's UI state, like or dislike entries, or
 * control the player. The UI state decides whether the player is shown, and the request state
 * shows or hides a progress overlay. The view model must be assigned before any page request or
 * adapter callback runs.
 */
package com.alvetor.videolib.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvetor.videolib.R
import com.alvetor.videolib.adapters.VideoListAdapter
import com.alvetor.videolib.databinding.FavMainFragmentLayoutBinding
import com.alvetor.videolib.model.SocialRequestState
import com.alvetor.videolib.model.UIState
import com.alvetor.videolib.model.VideoModuleConfiguration
import com.alvetor.videolib.viewmodel.VideoModuleMainViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class VideoModuleContainerFragment : Fragment(R.layout.fav_main_fragment_layout) {
    companion object {
        /**
         * newInstance stores the configuration under this key and onViewCreated reads it back, so
         * both must use the same key.
         */
        private const val INIT_CONFIGURATION_PROPERTY_NAME = "initConfiguration"

        @JvmStatic
        fun newInstance(initConfiguration: VideoModuleConfiguration): VideoModuleContainerFragment =
            VideoModuleContainerFragment().apply {
                // The configuration must be Serializable to go into the bundle, and the arguments
                // are kept when the system recreates the fragment.
                arguments = Bundle().apply {
                    putSerializable(INIT_CONFIGURATION_PROPERTY_NAME, initConfiguration)
                }
            }
    }

    /**
     * Assigned in onViewCreated; requestNextPage and the adapter callbacks read it, so they only
     * work after that point.
     */
    private lateinit var viewModel: VideoModuleMainViewModel
    private lateinit var binding: FavMainFragmentLayoutBinding
    /**
     * Stays null until the player view reports ready, so a selection made before then loads no
     * video.
     */
    private var youtubePlayer: YouTubePlayer? = null
    internal var adapter: VideoListAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FavMainFragmentLayoutBinding.bind(view)

        // If any setup step throws, the remaining steps are skipped and only the stack trace is
        // printed.
        try {
            // Missing arguments or a missing key give a null config, which sends requestNextPage
            // to its generic branch.
            val initConfiguration = arguments?.getSerializable(
                INIT_CONFIGURATION_PROPERTY_NAME,
            ) as VideoModuleConfiguration?

            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // The adapter is built before viewModel is assigned, which works because its callbacks
            // only read viewModel later, when they are invoked.
            adapter = initAdapter()

            //view model set and listeners
            viewModel =
                ViewModelProvider(this@VideoModuleContainerFragment).get(
                    VideoModuleMainViewModel::class.java,
                )

            // The provider returns the same view model across view recreation, so the config is
            // set again each time.
            viewModel.config = initConfiguration
            binding.recyclerView.adapter = adapter

            viewModel.videoListData.observe(
                viewLifecycleOwner,
                { data ->
                    data?.let {
                        adapter?.updateDataProvider(data)
                    }
                },
            )

            // The World Cup's highlights and goals pages list the videos of their matches and goals.
            viewModel.matchListData.observe(viewLifecycleOwner) {
                // Empty lists are ignored so the adapter keeps its old rows; for example, three
                // matches become an ArrayList of their three videos.
                if (it.isNotEmpty()) adapter?.updateDataProvider(ArrayList(it.map { match -> match.video }))
            }
            viewModel.eventListData.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) adapter?.updateDataProvider(ArrayList(it.map { event -> event.video }))
            }

            binding.closeButton.setOnClickListener {
                viewModel.setCurrentUIState(UIState.LIST)
            }

            binding.youtubePlayerView.getYouTubePlayerWhenReady(
                object : YouTubePlayerCallback {
                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                        youtubePlayer = youTubePlayer
                    }
                },
            )

            viewModel.uiState.observe(
                viewLifecycleOwner,
                {
                    when (it) {
                        UIState.VIDEO_PLAYBACK -> {
                            binding.playerContainer.visibility = View.VISIBLE
                        }
                        UIState.LIST -> {
                            binding.playerContainer.visibility = View.GONE
                            // Pausing when returning to the list stops playback that would
                            // otherwise keep running while hidden.
                            youtubePlayer?.pause()
                        }
                        else -> {
                            // DO NOTHING
                        }
                    }
                },
            )

            viewModel.requestState.observe(
                viewLifecycleOwner,
                {
                    when (it) {
                        SocialRequestState.REQUESTING -> {
                            binding.progressBarContainer.visibility = View.VISIBLE
                        }
                        SocialRequestState.IDLE -> {
                            binding.progressBarContainer.visibility = View.GONE
                        }
                        else -> {
                            // DO NOTHING
                        }
                    }
                },
            )

            // Load the next page once the list is scrolled to the bottom
            binding.nestedScrollView.setOnScrollChangeListener {
                    scrollView: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int,
                ->
                if (scrollY == scrollView!!.getChildAt(0).measuredHeight - scrollView.measuredHeight) {
                    requestNextPage()
                }
            }

            // Loads the first page as soon as the view is set up.
            requestNextPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The next page of what the configuration shows: the World Cup's highlights or goals, else videos. */
    private fun requestNextPage() {
        val config = viewModel.config
        when {
            // With sportName "wc", a teamType of "Highlights" loads matches and "Goals" loads
            // events; any other value, or a null config, falls through to the video page.
            config?.sportName == "wc" && config.league?.teamType == "Highlights" -> viewModel.requestNextMatchPage()
            config?.sportName == "wc" && config.league?.teamType == "Goals" -> viewModel.requestNextEventPage()
            else -> viewModel.requestNextPage()
        }
    }

    private fun initAdapter() =
        VideoListAdapter(requireContext()).apply {
            setSelectionCallback { data ->
                viewModel.setCurrentUIState(UIState.VIDEO_PLAYBACK)
                viewModel.setSelectedVideo(data)
                // The video id is the text after the last slash, so "videos/abc" gives "abc", and
                // playback starts at zero seconds.
                youtubePlayer?.loadVideo(data.url.substringAfterLast("/"), 0f)
                youtubePlayer?.play()
            }

            setOnLikeCallback { data ->
                viewModel.likeVideo(data) {
                    // Redraws the whole list once the view model finishes the like, so the changed
                    // entry shows its new state.
                    adapter?.notifyDataSetChanged()
                }
            }

            setOnDislikeCallback { data ->
                viewModel.dislikeVideo(data) {
                    adapter?.notifyDataSetChanged()
                }
            }

            setOnShareCallback { videoDTO ->
                val sendIntent: Intent =
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        // A null url is shared as an empty string.
                        putExtra(Intent.EXTRA_TEXT, videoDTO.url ?: "")
                        type = "text/plain"
                    }

                // Passing a null title still shows the system chooser.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }
        }
}
