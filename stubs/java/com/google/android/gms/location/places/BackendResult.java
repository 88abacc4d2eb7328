package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Part of the old Places stand-in (see Places): a request that runs on its own thread; its
 * callback runs on the main thread, and a failed request gives a NETWORK_ERROR status.
 */
final class BackendResult<R extends Result> extends PendingResult<R> {

    private final CountDownLatch done = new CountDownLatch(1);
    private final Function<Status, R> failure;
    private volatile R result;
    private volatile boolean canceled;
    private ResultCallback<? super R> callback;

    BackendResult(Callable<R> request, Function<Status, R> failure) {
        this.failure = failure;
        new Thread(() -> {
            R r;
            try {
                r = request.call();
            } catch (Exception e) {
                r = failure.apply(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage())));
            }
            deliver(r);
        }).start();
    }

    private synchronized void deliver(R r) {
        result = r;
        done.countDown();
        if (callback != null) {
            post(callback);
        }
    }

    private void post(ResultCallback<? super R> cb) {
        R r = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!canceled) {
                cb.onResult(r);
            }
        });
    }

    @Override
    public R await() {
        // Unlike Play services, this await does not refuse to run on the main thread; there it
        // blocks that thread until the request ends.
        try {
            done.await();
            return result;
        } catch (InterruptedException e) {
            return failure.apply(new Status(CommonStatusCodes.INTERRUPTED));
        }
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            return done.await(time, unit) ? result : failure.apply(new Status(CommonStatusCodes.TIMEOUT));
        } catch (InterruptedException e) {
            return failure.apply(new Status(CommonStatusCodes.INTERRUPTED));
        }
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized void setResultCallback(ResultCallback<? super R> cb) {
        callback = cb;
        if (result != null) {
            post(cb);
        }
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> cb, long time, TimeUnit unit) {
        // The time and unit are ignored here, so the callback waits as long as the request runs,
        // unlike Play services, which calls it with a TIMEOUT status when the time runs out.
        setResultCallback(cb);
    }
}
