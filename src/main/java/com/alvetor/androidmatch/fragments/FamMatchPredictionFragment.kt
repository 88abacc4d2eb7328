/*
 * newInstance puts the match id in the arguments. Each of the three buttons posts that id together
 * with its own choice through the view model. The observer writes the returned home, draw and away
 * shares and the total vote count into one line using fam_prediction_shares.
 */
package com.alvetor.androidmatch.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.alvetor.androidmatch.R
import com.alvetor.androidmatch.api.model.PredictionPostModel
import com.alvetor.androidmatch.viewmodels.FamMatchPredictionViewModel

/**
 * The fans' prediction of a match: home, draw or away is posted, and the shares of every result
 * that come back show under the choices.
 */
class FamMatchPredictionFragment : Fragment(R.layout.fam_match_prediction_fragment) {

    companion object {
        private const val MATCH_ID = "match_id"

        @JvmStatic
        fun newInstance(matchId: Int) = FamMatchPredictionFragment().apply {
            arguments = Bundle().apply { putInt(MATCH_ID, matchId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(FamMatchPredictionViewModel::class.java)
        mapOf(R.id.famPredictHome to "home", R.id.famPredictDraw to "draw", R.id.famPredictAway to "away").forEach { (id, prediction) ->
            view.findViewById<View>(id).setOnClickListener {
                // The match id is read from the arguments at tap time, and every tap posts again,
                // including repeated taps on the same choice.
                viewModel.postMatchPredictionOfMatch(PredictionPostModel(requireArguments().getInt(MATCH_ID), prediction))
            }
        }
        val shares = view.findViewById<TextView>(R.id.famPredictionShares)
        viewModel.matchPredictionData.observe(viewLifecycleOwner) {
            shares.text = getString(R.string.fam_prediction_shares, it.homePercent, it.drawPercent, it.awayPercent, it.totalVotes)
        }
    }
}
