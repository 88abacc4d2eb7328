package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.miguelbcr.ui.rx_paparazzo2.entities.size.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for RxPaparazzo (rx_paparazzo2), which the registry does not serve. Only the members
 * that the app calls: single(ui).size(..).usingGallery() asks the system for an image with an
 * intent for result, started from the ui's activity, and hands back the picked image as a file in
 * the cache, scaled down to the size asked for; usingCamera() does the same with the system's
 * camera and the photo that it answers with. A cancelled pick, or one that is no image, gives a
 * response with RESULT_CANCELED and no data.
 */
public final class RxPaparazzo {
    static Application application;
    private static final AtomicInteger requests = new AtomicInteger();

    private RxPaparazzo() {
    }

    public static void register(Application application) {
        RxPaparazzo.application = application;
    }

    public static <T> SingleSelectionBuilder<T> single(T ui) {
        return new SingleSelectionBuilder<>(ui);
    }

    public static final class SingleSelectionBuilder<T> {
        private final T ui;
        private int maxSize = Integer.MAX_VALUE;

        SingleSelectionBuilder(T ui) {
            this.ui = ui;
        }

        public SingleSelectionBuilder<T> size(Size size) {
            maxSize = size.maxSize();
            return this;
        }

        /**
         * Emits one response on the main thread once the picker answers.
         */
        public Observable<Response<T, FileData>> usingGallery() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> pick(intent, emitter)));
        }

        /**
         * Asks the system's camera for a photo (its small picture in the answer); emits one
         * response on the main thread, as usingGallery does.
         */
        public Observable<Response<T, FileData>> usingCamera() {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> pick(intent, emitter)));
        }

        @SuppressWarnings("unchecked")
        private void pick(Intent intent, ObservableEmitter<Response<T, FileData>> emitter) {
            ComponentActivity activity = ui instanceof Fragment ? ((Fragment) ui).requireActivity() : (ComponentActivity) ui;
            ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("rx_paparazzo_" + requests.incrementAndGet(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher[0].unregister();
                        Uri uri = result.getData() == null ? null : result.getData().getData();
                        Bitmap shot = result.getData() == null ? null : result.getData().getParcelableExtra("data");
                        File file = result.getResultCode() != Activity.RESULT_OK ? null
                                : shot != null ? copy(activity, jpeg(shot)) : uri != null ? copy(activity, uri) : null;
                        emitter.onNext(new Response<>(ui, file == null ? null : new FileData(file),
                                file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK));
                        emitter.onComplete();
                    });
            launcher[0].launch(intent);
        }

        /**
         * The image as a file no larger than maxSize on its longest side, or null when it is none.
         */
        private File copy(Context context, Uri uri) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return copy(context, readAll(in));
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        private static byte[] jpeg(Bitmap bitmap) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }

        private File copy(Context context, byte[] bytes) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                int longest = Math.max(bounds.outWidth, bounds.outHeight);
                if (longest <= 0) {
                    return null;
                }
                File dir = new File(context.getCacheDir(), "rx_paparazzo");
                dir.mkdirs();
                File file = new File(dir, "IMG-" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    if (longest <= maxSize) {
                        out.write(bytes);
                    } else {
                        float scale = maxSize / (float) longest;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        Bitmap.createScaledBitmap(bitmap, Math.round(bounds.outWidth * scale),
                                Math.round(bounds.outHeight * scale), true)
                                .compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                return file;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
