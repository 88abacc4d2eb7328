package com.alvetor.arsenal.models.table;

import com.google.gson.annotations.SerializedName;

/**
 * A statistic that player or team stats can be ranked by; its field name is the stat's key in
 * each stats row.
 */
public class Filter {

    @SerializedName("field_name")
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }
}
