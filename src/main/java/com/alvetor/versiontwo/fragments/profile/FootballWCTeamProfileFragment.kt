/*
 * Shows one line of text about the user's team. When signed out, it shows a fixed message. When
 * signed in, a ProfileViewModel loads the profile, and onProfileLoaded writes the country, or a
 * no-team message when the country is empty. onDestroyView unsubscribes the view model and drops
 * the text view.
 */
package com.alvetor.versiontwo.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvetor.arsenal.R
import com.alvetor.arsenal.interfaces.OnProfileLoader
import com.alvetor.arsenal.models.profile.Profile
import com.alvetor.arsenal.sprefs.SharedPrefs
import com.alvetor.arsenal.viewmodels.fragments.profile.ProfileViewModel

/**
 * The World Cup page of the profile: the national team the signed-in user follows, that of the
 * country in their profile.
 */
class FootballWCTeamProfileFragment : Fragment(), OnProfileLoader {

    private var viewModel: ProfileViewModel? = null
    private var team: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(requireContext())
        // The padding is in pixels, and the text size of 18 is in sp.
        text.setPadding(48, 48, 48, 48)
        text.textSize = 18f
        team = text
        if (SharedPrefs.getUserToken() == null) {
            text.setText(R.string.wc_team_signed_out)
        } else {
            // The fragment passes itself as the OnProfileLoader that receives the profile.
            viewModel = ProfileViewModel(requireContext()).also { it.getProfile(this) }
        }
        return text
    }

    override fun onProfileLoaded(profile: Profile) {
        val country = profile.country
        // A profile that arrives after onDestroyView finds team null and changes nothing.
        team?.text = if (country.isNullOrEmpty()) getString(R.string.wc_team_none)
        else getString(R.string.wc_team_supporting, country)
    }

    override fun onDestroyView() {
        viewModel?.unsubscribe()
        team = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): Fragment = FootballWCTeamProfileFragment()
    }
}
