/*
 * Wraps fragment_list_email's views for direct use, with no data binding and no observing. inflate
 * creates the view tree, and the private constructor then looks up each view once by id. The
 * fragment drives everything from here: the toolbar modes, search field, selection actions,
 * empty-trash and empty-spam bars, list, progress and empty-folder notice.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.alvetor.arsenal.R;

/**
 * Binds the views of fragment_list_email: the toolbar modes, search, list, empty folder and emptying bars.
 */
public final class FragmentListEmailBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot for the caller to place.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Typed as plain View, so visibility and clicks work directly, but widget-specific calls need
     * a cast; the same holds for the other View fields.
     */
    @NonNull
    public final View layToolbarMain;
    @NonNull
    public final View btMenu;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final View ivSearch;
    @NonNull
    public final View laySearch;
    @NonNull
    public final View ivBack;
    /**
     * The search text; reading and watching it is up to the caller.
     */
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final View laySelectedItemsAction;
    @NonNull
    public final View ivTrash;
    @NonNull
    public final View lay;
    /**
     * Bar with its own button for emptying the trash; the spam pair below follows the same
     * pattern.
     */
    @NonNull
    public final View layEmptyTrashNow;
    @NonNull
    public final View tvEmptyTrashNowButton;
    @NonNull
    public final View layEmptySpamNow;
    @NonNull
    public final View tvEmptySpamNowButton;
    @NonNull
    public final SwipeRefreshLayout swiperefresh;
    @NonNull
    public final RecyclerView rvListInbox;
    @NonNull
    public final View progressBar;
    @NonNull
    public final View layEmpty;
    @NonNull
    public final ImageView ivEmptyFolder;
    @NonNull
    public final TextView tvEmpty;

    /**
     * Each field comes from a separate findViewById search from the root. The constructor is
     * private, so instances come only from inflate.
     */
    private FragmentListEmailBinding(@NonNull View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        layToolbarMain = rootView.findViewById(R.id.layToolbarMain);
        btMenu = rootView.findViewById(R.id.btMenu);
        toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        tvCount = rootView.findViewById(R.id.tvCount);
        ivSearch = rootView.findViewById(R.id.ivSearch);
        laySearch = rootView.findViewById(R.id.laySearch);
        ivBack = rootView.findViewById(R.id.ivBack);
        etSearch = rootView.findViewById(R.id.etSearch);
        laySelectedItemsAction = rootView.findViewById(R.id.laySelectedItemsAction);
        ivTrash = rootView.findViewById(R.id.ivTrash);
        lay = rootView.findViewById(R.id.lay);
        layEmptyTrashNow = rootView.findViewById(R.id.layEmptyTrashNow);
        tvEmptyTrashNowButton = rootView.findViewById(R.id.tvEmptyTrashNowButton);
        layEmptySpamNow = rootView.findViewById(R.id.layEmptySpamNow);
        tvEmptySpamNowButton = rootView.findViewById(R.id.tvEmptySpamNowButton);
        swiperefresh = rootView.findViewById(R.id.swiperefresh);
        rvListInbox = rootView.findViewById(R.id.rvListInbox);
        progressBar = rootView.findViewById(R.id.progressBar);
        layEmpty = rootView.findViewById(R.id.layEmpty);
        ivEmptyFolder = rootView.findViewById(R.id.ivEmptyFolder);
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach gives a detached root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the layout's own root rather than the parent.
        // When parent is non-null, the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_list_email, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return new FragmentListEmailBinding(root);
    }
}
