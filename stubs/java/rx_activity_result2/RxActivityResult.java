package rx_activity_result2;

import android.app.Application;

/**
 * Stand-in for RxActivityResult (rx_activity_result2), which the registry does not serve. Only the
 * members that the app calls: register keeps the application that later requests start from.
 */
public final class RxActivityResult {
    static Application application;

    private RxActivityResult() {
    }

    public static void register(Application application) {
        RxActivityResult.application = application;
    }
}
