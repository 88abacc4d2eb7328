package com.alvetor.arsenal.models.mail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where a page of a mail list stands: pages count from 1.
 */
public class Pagination {
    @SerializedName("page")
    private int page;
    @SerializedName("total")
    private int total;
    @SerializedName("total_pages")
    private int totalPages;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
