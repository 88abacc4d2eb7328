/*
 * Callback that receives a loaded Profile once it is available.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.profile.Profile;

public interface OnProfileLoader {
    void onProfileLoaded(Profile profile);
}
