package com.alvetor.androidnews.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvetor.androidnews.R
import com.alvetor.androidnews.adapters.NewsAdapter
import com.alvetor.androidnews.api.NewsApiClient
import com.alvetor.androidnews.dialogs.NewsArticleDialog
import com.alvetor.androidnews.models.News
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * The module's news of a league: its latest items as cards, the league's pinned items in a strip
 * of the league's colours, banner ads between the cards (the league names the feed), and the
 * system share on each card; the next page as the list reaches its end, a pull for the first
 * again. A failed load leaves the list as it was.
 */
class NewsFragment : Fragment(R.layout.fan_news_fragment), NewsAdapter.NewsCallback {

    private val subscriptions = CompositeSubscription()

    companion object {
        private const val LEAGUE_ID = "league_id"
        private const val LIMIT = 18

        @JvmStatic
        fun newInstance(leagueId: Int?): NewsFragment {
            return NewsFragment().apply {
                arguments = Bundle().apply { leagueId?.let { putInt(LEAGUE_ID, it) } }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipe = view as SwipeRefreshLayout
        val list = view.findViewById<RecyclerView>(R.id.newsList)
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        var adapter: NewsAdapter? = null
        var loading = false
        // An empty next page ends the list.
        var finished = false

        fun load(beforeId: Int?) {
            loading = true
            subscriptions.add(NewsApiClient.getApi(requireContext())
                .getNews(requireArguments().getInt(LEAGUE_ID), LIMIT, beforeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { loading = false; swipe.isRefreshing = false }
                .subscribe({ news ->
                    val shown = adapter
                    when {
                        shown == null -> adapter = show(list, news)
                        beforeId == null -> {
                            shown.refresh(news)
                            shown.setPremeierLeagueNews(news.filter { it.isPinned })
                            finished = false
                        }
                        else -> {
                            shown.addNews(news)
                            finished = news.isEmpty()
                        }
                    }
                }, { it.printStackTrace() }))
        }
        // The next page, older than every item shown, once the list's end shows.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val shown = adapter ?: return
                if (!loading && !finished && shown.itemCount > 0 && layoutManager.findLastVisibleItemPosition() == shown.itemCount - 1) {
                    load((0 until shown.itemCount).minOf { shown.getNews(it).id })
                }
            }
        })
        swipe.setOnRefreshListener { load(null) }
        load(null)
    }

    private fun show(list: RecyclerView, news: List<News>): NewsAdapter {
        val league = news.firstOrNull()?.league
        val adapter = NewsAdapter(requireContext(), ArrayList(news), this, league?.name,
            league?.colour, league?.fontColour, league?.name ?: "")
        adapter.setPremeierLeagueNews(news.filter { it.isPinned })
        list.adapter = adapter
        return adapter
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onShare(news: News) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, news.url)
        startActivity(Intent.createChooser(send, news.title))
    }

    override fun onClickNews(news: News) {
        NewsArticleDialog.display(news.url, news.title, requireActivity().fragmentManager)
    }

    // The cards offer only the system share; these actions have no button here.
    override fun onMailShare(news: News) {}

    override fun onFbPostShare(news: News) {}

    override fun onTwitterShare(news: News) {}

    override fun onChatShare(news: News) {}

    override fun onLikePost(news: News) {}
}
