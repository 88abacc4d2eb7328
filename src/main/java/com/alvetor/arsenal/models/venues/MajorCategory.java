/*
 * Gson-bound holder for one venue major category, read from the JSON key major_category.
 */
package com.alvetor.arsenal.models.venues;

import com.google.gson.annotations.SerializedName;

public class MajorCategory {

    @SerializedName("major_category")
    private String majorCategory;

    public String getMajorCategory() {
        return majorCategory;
    }
}
