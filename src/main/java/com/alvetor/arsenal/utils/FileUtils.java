/*
 * Copies the content behind a Uri into the app's external cache directory under the document's
 * display name, and offers small helpers for extensions, MIME guesses and reading a bundled text
 * asset. fileFromUri gets the name and type through DocumentFile and checks that the target stays
 * inside the cache directory. It then creates the file and streams the bytes across with
 * fastChannelCopy.
 */
package com.alvetor.arsenal.utils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class FileUtils {
    public static String IMAGE = "image";
    public static String VIDEO = "video";
    public static String CONTENT = "content";
    public static String FILE = "file";
    public static String FOLDER_SEPARATOR = "/";
    public static String AUDIO_TYPE = "audio/";
    public static String VIDEO_TYPE = "video/";
    public static String IMAGE_TYPE = "image/";
    public static String TEXT_TYPE = "text/";
    public static String APPLICATION_TYPE = "application/";
    public static String MEDIA_AUTHORITY = "media";
    public static String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    public static String DOWNLOADS_DIRECTORY_AUTHORITY = "com.android.providers.downloads.documents";
    public static String READ_MODE = "r";
    public static String MEDIA_DOCUMENTS_AUTHORITY = "com.android.providers.media.documents";
    public static String PRIMARY_TYPE = "primary";
    public static String ID_COLUMN_VALUE = "_id";
    public static String DOWNLOADS_CONTENT_URI = "content://downloads/public_downloads";
    public static String DATA_COLUMN_VALUE = "_data";
    public static int FALSE_SIZE = -1;
    public static String IMAGES = "images";
    public static String APPLICATION_PDF = "application/pdf";
    public static String PDF_EXTENSION = "pdf";

    public static File fileFromUri(Context context, Uri uri) throws Exception {
        DocumentFile file = DocumentFile.fromSingleUri(context, uri);

        String mime = file.getType();
        String name = file.getName();
        ParcelFileDescriptor inputPFD = context.getContentResolver().openFileDescriptor(uri, READ_MODE);
        FileInputStream fd;
        if(inputPFD!=null)
            fd = new FileInputStream(inputPFD.getFileDescriptor());
        else
            fd = null;
        String baseDir = String.valueOf(context.getExternalCacheDir());
        String path = baseDir + FileUtils.FOLDER_SEPARATOR + name;
        String type = name.substring(name.lastIndexOf('.') + 1);
        String mimeType = FileUtils.getMimeType(name);
        // A PDF whose name gives no guessable type gets ".pdf" appended, so "report" becomes
        // "report.pdf"; this happens before the directory check.
        if (mime.equals(APPLICATION_PDF) && mimeType == null )
            path = path + "." + PDF_EXTENSION;
        // A display name such as "../x" resolves outside the cache directory and throws
        // IOException before anything is written.
        ensureInsideDirectory(baseDir, path);
        // Copying goes ahead whether the file already existed or was just created, so an existing
        // file of that name is overwritten; the early return happens only when createFile returns
        // false, i.e. the file was missing and createNewFile returned false.
        if (!FileUtils.createFile(path))
            return new File(path);

        ReadableByteChannel input = Channels.newChannel(fd);
        WritableByteChannel output = Channels.newChannel(new FileOutputStream(path));
        FileUtils.fastChannelCopy(input, output);

        input.close();
        output.close();
        return new File(path);
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and appending the separator keeps a sibling
     * such as "cache2" from matching "cache".
     */
    private static void ensureInsideDirectory(String baseDir, String path) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        if (!targetPath.startsWith(basePath + File.separator))
            throw new IOException("Invalid file name: " + path);
    }

    private static boolean createFile(String path) throws IOException {
        File file = new File(path);
        return file.exists() || file.createNewFile();
    }

    /**
     * Guesses from the name's extension alone and returns null when the extension is unknown.
     */
    public static String getMimeType(String url) {
        return URLConnection.guessContentTypeFromName(url);
    }


    /**
     * Moves bytes through a 16 KiB direct buffer: each read is flipped for writing, and compact
     * keeps any bytes the channel did not accept for the next round. After end of stream, the
     * final flip and loop drain whatever remains.
     */
    private static void fastChannelCopy(final ReadableByteChannel src, final WritableByteChannel dest) throws IOException {
        final ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);
        while (src.read(buffer) != -1) {
            ((Buffer) buffer).flip();
            dest.write(buffer);
            buffer.compact();
        }
        ((Buffer) buffer).flip();

        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    /**
     * Takes the text after the last dot, so "a.tar.gz" gives "gz", while a name with no dot comes
     * back whole because lastIndexOf gives -1.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        try {
            return name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads the asset terms_policy.txt line by line; readLine drops line terminators and none are
     * added back, so the lines are joined with no breaks.
     */
    public static String readTermsAndPolicy(Context context) {
        StringBuilder returnString = new StringBuilder();
        BufferedReader input = null;
        try {
            input = new BufferedReader(new InputStreamReader(context.getAssets().open("terms_policy.txt")));
            String line = null;
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (IOException e) {
            // return whatever was read before the failure
        } finally {
            try {
                if (input != null)
                    input.close();
            } catch (IOException e2) {
            }
        }
        return returnString.toString();
    }
}
