/*
 * Wraps FragmentManager transactions that replace or add a fragment in a container and commit with
 * commitAllowingStateLoss, so a commit after the activity saved its state does not throw but may
 * be lost on restore. Every fragment is placed under FRAGMENT_TAG, which getCurrent uses to look
 * one up. The activity overload of changeFragment with addToBackStack false also clears the back
 * stack through popBackStack.
 */
package com.alvetor.arsenal.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    private static final String TAG = "FragmentUtils";
    public static final String FRAGMENT_TAG = "Content";

    public static void changeFragment(FragmentActivity fa, int contentFrame, Fragment fr, boolean addToBackStack) {
        FragmentManager fm = fa.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(contentFrame, fr, FRAGMENT_TAG);
        // When addToBackStack is true, Back undoes this replace. When it is false, the existing back
        // stack is emptied. Those pops are queued before this commit, so they run first.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(null);
        else
            popBackStack(fa);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Replaces without recording a back stack entry and without touching existing entries.
     */
    public static void changeFragment(FragmentActivity fa, int contentFrame, Fragment fr) {
        FragmentManager fm = fa.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(contentFrame, fr, FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds on top of whatever the container holds, so earlier fragments stay attached, and records
     * the step so that Back removes the new one.
     */
    public static void addNewFragment(FragmentActivity fa, int contentFrame, Fragment fr) {
        FragmentManager fm = fa.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.add(contentFrame, fr, FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void addNewFragment(FragmentActivity fa, int contentFrame, Fragment fr, boolean isAddToBackStack) {
        FragmentManager fm = fa.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.add(contentFrame, fr, FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the activity overload, a false addToBackStack leaves the existing back stack as it is.
     */
    public static void changeFragment(FragmentManager fm, int contentFrame, Fragment fr, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(contentFrame, fr, FRAGMENT_TAG);

        if (addToBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Fragments added with the add helpers share FRAGMENT_TAG, so several fragments may match this
     * tag.
     */
    public static Fragment getCurrent(FragmentActivity fa) {
        FragmentManager fm = fa.getSupportFragmentManager();
        return fm.findFragmentByTag(FRAGMENT_TAG);
    }

    /**
     * popBackStack only queues a pop, so the count does not drop during the loop and one pop is
     * queued per entry present at the start.
     */
    public static void popBackStack(FragmentActivity fa) {
        FragmentManager fm = fa.getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }


}
