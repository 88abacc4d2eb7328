/*
 * Shows a news article URL in a full-screen dialog holding a WebView, with a title bar, a back
 * button that dismisses it and a button that opens the same URL in an external browser. The
 * companion display methods put the URL and optional title into arguments and show the dialog.
 * onCreate reads them back, onStart sizes the window to full screen and colours the status bar,
 * and onViewCreated configures the WebView and loads the URL. Because the values travel through
 * arguments, they survive the fragment being recreated.
 */
package com.alvetor.androidnews.dialogs

import android.annotation.SuppressLint
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.alvetor.androidnews.R
import com.alvetor.androidnews.databinding.NewsArticleDialogLayoutBinding
import com.alvetor.androidnews.utils.ThemeUtil

class NewsArticleDialog : DialogFragment() {

    /**
     * Set in onViewCreated from the inflated view and null before then.
     */
    var binding: NewsArticleDialogLayoutBinding? = null
    /**
     * Read from arguments in onCreate; null means no page is loaded and the browser button does
     * nothing.
     */
    var contentURL: String? = null
    /**
     * Null makes onViewCreated fall back to the default title.
     */
    var titleText: String? = null

    companion object {
        const val TAG = "news_article_dialog"
        @JvmStatic
        fun display(contentURL: String, fragmentManager: FragmentManager?) : NewsArticleDialog {
            val dialog = NewsArticleDialog()
            dialog.arguments = Bundle().apply {
                putString("contentURL", contentURL)
            }

            fragmentManager?.let {
                dialog.show(it, TAG)
            }

            return dialog
        }

        @JvmStatic
        fun display (contentURL: String, titleText: String, fragmentManager: FragmentManager?) : NewsArticleDialog {
            val dialog = NewsArticleDialog()
            dialog.arguments = Bundle().apply {
                putString("contentURL", contentURL)
                // The key differs from the property name; onCreate reads the title back under
                // contentTitle.
                putString("contentTitle", titleText)
            }

            fragmentManager?.let {
                dialog.show(fragmentManager, TAG)
            }

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        arguments?.let {
            contentURL = it.getString("contentURL")
            titleText = it.getString("contentTitle")
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Done in onStart because the window exists only once the dialog has been created; !!
        // throws if it has none.
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window!!.statusBarColor = ThemeUtil.getThemePrimaryColor(context)
        // These flags let the content lay out behind the status bar while keeping its insets
        // stable.
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only inflates here; binding happens in onViewCreated.
        return inflater.inflate(R.layout.news_article_dialog_layout, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NewsArticleDialogLayoutBinding.bind(view)
        // A plain WebViewClient keeps link navigation inside the WebView instead of handing it to
        // another app.
        binding?.newsWebView?.webViewClient = WebViewClient()
        binding?.newsWebView?.webChromeClient = WebChromeClient()
        binding?.newsWebView?.settings?.loadsImagesAutomatically = true
        binding?.newsWebView?.settings?.domStorageEnabled = true
        // Makes the page honour its viewport meta tag.
        binding?.newsWebView?.settings?.useWideViewPort = true
        binding?.newsWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        binding?.newsWebView?.settings?.javaScriptEnabled = true

        // Example: display(url, manager) passes no title, so the bar reads News.
        if (titleText != null) {
            binding?.mainTitle?.setText(titleText)
        }else {
            binding?.mainTitle?.setText("News")
        }

        binding?.backBtnIcon?.setOnClickListener {
            dismiss()
        }

        binding?.viewInChromeBtn?.setOnClickListener {
            contentURL?.let { url ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // resolveActivity returns null when no app handles the VIEW intent, so the click
                // does nothing instead of throwing; context!! throws if the fragment is detached.
                if (intent.resolveActivity(context!!.packageManager) != null) {
                    context?.startActivity(intent)
                }
            }
        }
        // Nothing is loaded when no URL was passed.
        contentURL?.let {
            binding?.newsWebView?.loadUrl(it)
        }

    }
}
