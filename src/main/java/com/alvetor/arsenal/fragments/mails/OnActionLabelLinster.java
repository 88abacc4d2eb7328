/*
 * Callback for click and delete actions on a mail label.
 */
package com.alvetor.arsenal.fragments.mails;

import com.alvetor.arsenal.models.mails.Label;

public interface OnActionLabelLinster {
    void onLabelClick(Label label);

    void onLabelDelete(Label label);
}
