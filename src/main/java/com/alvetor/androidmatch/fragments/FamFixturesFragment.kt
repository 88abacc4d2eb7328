/*
 * The view model holds the selected date. Each new date relabels the header, replaces both fixture
 * requests, and sends each answer to its sport's adapter. The Previous and Next buttons never
 * touch the requests directly: they set a new date, and the date observer does the rest.
 * subscriptions lives as long as the fragment and is cleared on every date change and in
 * onDestroyView.
 */
package com.alvetor.androidmatch.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alvetor.androidmatch.R
import com.alvetor.androidmatch.adapters.basketball.BasketballFixturesNestedAdapter
import com.alvetor.androidmatch.adapters.nfl.NflFixturesNestedAdapter
import com.alvetor.androidmatch.viewmodels.sports.BasketballMatchViewModel
import com.alvetor.arsenal.api.ApiRequest

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The basketball and NFL fixtures of the selected date (BasketballMatchViewModel's), which
 * Previous and Next move by a day.
 */
class FamFixturesFragment : Fragment(R.layout.fam_fixtures_fragment) {

    /**
     * clear, unlike unsubscribe, leaves the set usable, so the same set takes the next date's
     * requests and still works after the view is recreated.
     */
    private val subscriptions = CompositeSubscription()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(BasketballMatchViewModel::class.java)
        val basketball = BasketballFixturesNestedAdapter(requireContext())
        val nfl = NflFixturesNestedAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.famBasketballFixtures).adapter = basketball
        view.findViewById<RecyclerView>(R.id.famNflFixtures).adapter = nfl
        val label = view.findViewById<TextView>(R.id.famFixturesDate)
        // The observer is tied to the view's lifecycle owner, and it fires for the current date as
        // well as for each later one.
        viewModel.selectedDateData.observe(viewLifecycleOwner) { date ->
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
            label.text = day
            // A late answer for the day left behind is dropped.
            subscriptions.clear()
            val api = ApiRequest.getInstance().api
            // A failed request empties that sport's list, so the previous day's fixtures are not
            // left on screen.
            subscriptions.add(api.getBasketballFixtures(day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ basketball.updateDataProvider(it) }, { basketball.updateDataProvider(emptyList()) }))
            subscriptions.add(api.getNflFixtures(day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nfl.updateDataProvider(it) }, { nfl.updateDataProvider(emptyList()) }))
        }
        // Previous moves the date back one day, and Next moves it forward one day.
        mapOf(R.id.famFixturesPrevious to -1, R.id.famFixturesNext to 1).forEach { (id, days) ->
            view.findViewById<View>(id).setOnClickListener {
                viewModel.setSelectedDate(Calendar.getInstance().apply {
                    // The !! expects the view model to hold a date already; a tap while it is null
                    // throws.
                    time = viewModel.selectedDateData.value!!
                    add(Calendar.DATE, days)
                }.time)
            }
        }
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }
}
