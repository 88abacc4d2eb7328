package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Stand-in for RxActivityResult (rx_activity_result2), which the registry does not serve. Only the
 * members that the app calls: register keeps the application that later requests start from;
 * on(activity).startIntent(intent) starts the intent for result from the activity and emits the
 * result once it comes back.
 */
public final class RxActivityResult {
    static Application application;
    private static final AtomicInteger requests = new AtomicInteger();

    private RxActivityResult() {
    }

    public static void register(Application application) {
        RxActivityResult.application = application;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rx_activity_result_" + requests.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            launcher[0].unregister();
                            emitter.onNext(new Result<>(activity, result.getResultCode(), result.getData()));
                            emitter.onComplete();
                        });
                launcher[0].launch(intent);
            });
        }
    }
}
