package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Storage (not served): a file's path. Uploads read the file on a worker
 * thread; the tasks' listeners run on the main thread.
 */
public final class StorageReference {

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(Tasks.call(WORKER, () -> {
            try (InputStream in = com.google.firebase.FirebaseApp.getInstance().getApplicationContext()
                    .getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                storage.files.put(path, in.readAllBytes());
            }
            return new UploadTask.TaskSnapshot(this);
        }));
    }

    /** The file's bytes; fails when there is none or it is larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return Tasks.call(WORKER, () -> {
            byte[] bytes = storage.files.get(path);
            // A missing file fails with a plain IOException here, where the real client fails with
            // a StorageException whose code says the object was not found.
            if (bytes == null) {
                throw new IOException("Object does not exist at location " + path);
            }
            if (bytes.length > maxDownloadSizeBytes) {
                throw new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded");
            }
            return bytes.clone();
        });
    }

    public String getPath() {
        return "/" + path;
    }
}
