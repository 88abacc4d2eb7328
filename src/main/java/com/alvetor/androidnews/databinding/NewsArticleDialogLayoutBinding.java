/*
 * View binding for the article dialog's layout. bind looks up four child views by id in an already
 * inflated root and fails at once if any is missing. It then wraps them, with the root, as typed
 * fields for the dialog.
 */
package com.alvetor.androidnews.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvetor.androidnews.R;

/**
 * Binds the views of news_article_dialog_layout: the article's web page under a bar with back,
 * title and open-in-browser.
 */
public final class NewsArticleDialogLayoutBinding implements ViewBinding {
    /**
     * Must be the layout's LinearLayout root; bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View backBtnIcon;
    @NonNull
    public final TextView mainTitle;
    @NonNull
    public final WebView newsWebView;
    @NonNull
    public final View viewInChromeBtn;

    private NewsArticleDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull View backBtnIcon, @NonNull TextView mainTitle,
                                           @NonNull WebView newsWebView, @NonNull View viewInChromeBtn) {
        this.rootView = rootView;
        this.backBtnIcon = backBtnIcon;
        this.mainTitle = mainTitle;
        this.newsWebView = newsWebView;
        this.viewInChromeBtn = viewInChromeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes an inflated view and neither inflates nor attaches anything. A root that is not a
     * LinearLayout throws ClassCastException at the cast.
     */
    @NonNull
    public static NewsArticleDialogLayoutBinding bind(@NonNull View rootView) {
        View backBtnIcon = rootView.findViewById(R.id.backBtnIcon);
        TextView mainTitle = rootView.findViewById(R.id.mainTitle);
        WebView newsWebView = rootView.findViewById(R.id.newsWebView);
        View viewInChromeBtn = rootView.findViewById(R.id.viewInChromeBtn);
        // All four views are checked before construction, so a binding never holds a null view and
        // a missing id fails here rather than at first use.
        if (backBtnIcon == null || mainTitle == null || newsWebView == null || viewInChromeBtn == null) {
            throw new NullPointerException("Missing a required view of news_article_dialog_layout");
        }
        return new NewsArticleDialogLayoutBinding((LinearLayout) rootView, backBtnIcon, mainTitle, newsWebView, viewInChromeBtn);
    }
}
