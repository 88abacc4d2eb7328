package com.alvetor.arsenal.db.factory;

import android.content.Context;

import com.alvetor.arsenal.db.DBHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the one DBHelper of the process: set when the application starts, released when it ends.
 */
public class HelperFactory {

    private static DBHelper helper;

    public static DBHelper getHelper() {
        return helper;
    }

    public static void setHelper(Context context) {
        helper = OpenHelperManager.getHelper(context, DBHelper.class);
    }

    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        helper = null;
    }
}
