/*
 * Binds a list of Video objects to rows and sends taps to four callbacks. The callbacks start as
 * no-ops, so one left unset does nothing. updateDataProvider swaps in the caller's list and
 * redraws every row. A like or dislike click changes the row's Video object itself before handing
 * it to the callback, so the new counts stay in the shared list.
 */
package com.alvetor.videolib.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alvetor.videolib.R
import com.alvetor.videolib.model.Video

/**
 * The module's video rows: the title (a tap selects the video), its likes and dislikes, and share.
 * A like or dislike counts at once on the row's video and is handed on; the user's second one of
 * the same kind is ignored.
 */
class VideoListAdapter(private val context: Context) : RecyclerView.Adapter<VideoListAdapter.Holder>() {

    private var videos: List<Video> = emptyList()
    private var selectionCallback: (Video) -> Unit = {}
    private var likeCallback: (Video) -> Unit = {}
    private var dislikeCallback: (Video) -> Unit = {}
    private var shareCallback: (Video) -> Unit = {}

    fun setSelectionCallback(callback: (Video) -> Unit) { selectionCallback = callback }

    fun setOnLikeCallback(callback: (Video) -> Unit) { likeCallback = callback }

    fun setOnDislikeCallback(callback: (Video) -> Unit) { dislikeCallback = callback }

    fun setOnShareCallback(callback: (Video) -> Unit) { shareCallback = callback }

    fun updateDataProvider(data: ArrayList<Video>) {
        // The list is kept by reference, not copied.
        videos = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = videos.size

    /**
     * Inflates with the adapter's own context, not the parent's.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.fav_video_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = videos[position]
        holder.title.text = video.title
        holder.like.text = context.getString(R.string.fav_likes, video.likes)
        holder.like.isSelected = video.isLiked
        holder.dislike.text = context.getString(R.string.fav_dislikes, video.dislikes)
        holder.dislike.isSelected = video.isDisliked
        // The listeners are set again on every bind, so they point at this position's video and
        // not at one the recycled row showed before.
        holder.title.setOnClickListener { selectionCallback(video) }
        holder.share.setOnClickListener { shareCallback(video) }
        holder.like.setOnClickListener {
            if (!video.isLiked) {
                // Switching sides moves one vote: a disliked video with 10 likes and 3 dislikes
                // becomes a liked video with 11 likes and 2 dislikes.
                video.isLiked = true
                video.likes++
                if (video.isDisliked) { video.isDisliked = false; video.dislikes-- }
                likeCallback(video)
            }
        }
        holder.dislike.setOnClickListener {
            if (!video.isDisliked) {
                video.isDisliked = true
                video.dislikes++
                if (video.isLiked) { video.isLiked = false; video.likes-- }
                dislikeCallback(video)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A missing id fails here, when the holder is created, rather than at bind.
         */
        val title = view.findViewById<TextView>(R.id.fav_video_title)!!
        val like = view.findViewById<TextView>(R.id.fav_video_like)!!
        val dislike = view.findViewById<TextView>(R.id.fav_video_dislike)!!
        val share = view.findViewById<TextView>(R.id.fav_video_share)!!
    }
}
