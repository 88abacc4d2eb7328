/*
 * Abstract RecyclerView adapter that supplies a title through getTitle and links to a previous
 * adapter, which stays this adapter until setPrevAdapter replaces it.
 */
package com.alvetor.arsenal.fragments.profile;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GenericAdapter extends RecyclerView.Adapter {

    private GenericAdapter prevAdapter = this;

    public void setPrevAdapter(GenericAdapter adapter) {
        this.prevAdapter = adapter;
    }

    public abstract String getTitle();

    public GenericAdapter getPrevAdapter() {
        return this.prevAdapter;
    }
}
