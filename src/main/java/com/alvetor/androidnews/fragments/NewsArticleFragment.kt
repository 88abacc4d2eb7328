/*
 * Shows one news article: its URL and title come from the fragment arguments, the title fills the
 * header, and the URL loads in an embedded web view. A back icon pops the parent back stack, and a
 * second button passes the same URL to an external app through a view intent. Callers hand in the
 * bundle via newInstance before the view is created.
 */
package com.alvetor.androidnews.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alvetor.androidnews.R
import com.alvetor.androidnews.databinding.NewsArticleDialogLayoutBinding

class NewsArticleFragment : Fragment(R.layout.news_article_dialog_layout) {

    /**
     * Set only in onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: NewsArticleDialogLayoutBinding
    var contentURL: String? = null
    var titleText: String? = null

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle? = null): NewsArticleFragment {
            return NewsArticleFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = NewsArticleDialogLayoutBinding.bind(view)

        arguments?.let { bundle ->
            contentURL = bundle.getString("contentURL")
            titleText = bundle.getString("contentTitle")
        }

        // A missing bundle or title key leaves titleText null, so the header shows "News".
        titleText?.let { contentTitle ->
            binding.mainTitle.text = contentTitle
        } ?: binding.mainTitle.setText("News")

        binding.backBtnIcon.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.viewInChromeBtn.setOnClickListener {
            contentURL?.let {
                val webpage: Uri = Uri.parse(it)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                // Only launch when some installed app can handle the URL
                if (context?.packageManager?.let { packageManager -> intent.resolveActivity(packageManager) } != null) {
                    context?.startActivity(intent)
                }
            }
        }

        // Without a URL the web view loads nothing.
        contentURL?.let { contentUrl ->
            binding.newsWebView.loadUrl(contentUrl)
        }

    }
}
