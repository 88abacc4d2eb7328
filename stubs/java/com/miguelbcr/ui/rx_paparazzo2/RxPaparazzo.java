package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Application;

/**
 * Stand-in for RxPaparazzo (rx_paparazzo2), which the registry does not serve. Only the members
 * that the app calls: register keeps the application whose activities pick the images.
 */
public final class RxPaparazzo {
    static Application application;

    private RxPaparazzo() {
    }

    public static void register(Application application) {
        RxPaparazzo.application = application;
    }
}
