package com.alvetor.arsenal.models.mail.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where a page of a mail list stands: pages count from 1.
 */
public class Pagination {
    @SerializedName("total_pages")
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }
}
