/*
 * Sets up process-wide state when the Android application starts. MultiDex is installed while the
 * base context is attached. onCreate then publishes the application context and instance through
 * static getters, sets the default font through ViewPump, hands the app to HelperFactory and
 * several SDKs, creates notification channels and registers an activity lifecycle tracker. A
 * Billing object built during construction is exposed through getBilling. The flavor predicates
 * compare the fixed key "unitedreds" with each flavor name, and getCurrentFlavor and
 * getCurrentCollectionName turn that key into an enum value and a collection name.
 */
package com.alvetor.arsenal;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.alvetor.arsenal.db.factory.HelperFactory;
import com.alvetor.arsenal.utils.ProductFlavor;
import com.google.firebase.FirebaseApp;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;

import dagger.hilt.android.HiltAndroidApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Cache;

import rx_activity_result2.RxActivityResult;

/**
 * Naming Application as the base lets Hilt process this class as the application entry point: App
 * extends Hilt_App, which extends Application, and the singleton component is built from it.
 */
@HiltAndroidApp(Application.class)
public final class App extends Hilt_App {

    /**
     * Application context captured in onCreate and returned by getContext(); it stays null until
     * onCreate has run.
     */
    static Context context;

    /**
     * The running App, assigned in onCreate and returned by get(); a read before onCreate sees the
     * static field's default value.
     */
    @Nonnull
    private static App instance;

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    /**
     * Shared with AppLifecycleTracker. It is set when any activity stops and cleared on the next
     * activity start, which is when the home refresh is broadcast.
     */
    private boolean isFromStopToStart = false;

    /**
     * Runs before onCreate. MultiDex.install needs the base context that super.attachBaseContext
     * has just attached, and it must finish before classes from secondary dex files are loaded, so
     * it cannot wait for onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // init multidex
        MultiDex.install(this);
    }

    /**
     * Created by the field initializer, so it exists from construction on and getBilling never
     * returns null. The configuration passes this App as context, and the Billing library queries
     * it for its cache and public key.
     */
    private final Billing mBilling = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        @Nullable
        public Cache getCache() {
            // A new cache from Billing.newCache() is handed to the library each time it asks for
            // one.
            return Billing.newCache();
        }

        @Override
        public String getPublicKey() {
            return "YOUR_BILLING_PUBLIC_KEY";
        }
    });

    /**
     * Returns the one Billing instance held by this App.
     */
    public Billing getBilling() {
        return mBilling;
    }

    @Override
    public void onCreate() {
        // super.onCreate() runs first so the Hilt base class finishes its setup, including
        // injecting this App, before the rest of startup uses it.
        super.onCreate();
        // The static context and instance are published before any helper or SDK is started, so
        // everything called later in this method can already use App.getContext() and App.get().
        App.context = getApplicationContext();
        instance = this;
        // Lets AppCompat load vector drawables from resources on platform versions that lack
        // native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Views inflated through ViewPump take their font from the fontPath attribute when it is
        // set, and otherwise fall back to the Roboto regular asset named here.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        // Hands this App to HelperFactory; onTerminate releases the helper again.
        HelperFactory.setHelper(this);
        // Starts the Facebook SDK and Firebase, then registers this Application with RxPaparazzo
        // and RxActivityResult before any activity uses them.
        FacebookSdk.sdkInitialize(getApplicationContext());
        FirebaseApp.initializeApp(this);
        RxPaparazzo.register(this);
        RxActivityResult.register(this);
        createNotificationChannels();

        // Registered last; from here on every activity start and stop in the process passes
        // through the tracker.
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
    }

    /**
     * Each flavor predicate compares the literal "unitedreds" with one flavor key using
     * TextUtils.equals, which is case-sensitive, so every answer is fixed. Only isFlavorUnitedReds
     * returns true, and every other isFlavor method returns false.
     */
    public boolean isFlavorCoys() {
        return TextUtils.equals("unitedreds", "coys");
    }

    public boolean isFlavorGunners() {
        return TextUtils.equals("unitedreds", "gunners");
    }

    public boolean isFlavorKop() {
        return TextUtils.equals("unitedreds", "kop");
    }

    public boolean isFlavorPalaceEagles() {
        return TextUtils.equals("unitedreds", "palaceeagles");
    }

    public boolean isFlavorCoyIrons() {
        return TextUtils.equals("unitedreds", "coyirons");
    }

    public boolean isFlavorToonArmy() {
        return TextUtils.equals("unitedreds", "toonarmy");
    }

    public boolean isFlavorUnitedReds() {
        return TextUtils.equals("unitedreds", "unitedreds");
    }

    public boolean isFlavorManCityzens() {
        return TextUtils.equals("unitedreds", "mancityzens");
    }

    public boolean isFlavorCFCBlues() {
        return TextUtils.equals("unitedreds", "cfcblues");
    }

    public boolean isFlavorTheToffees() {
        return TextUtils.equals("unitedreds", "thetoffees");
    }

    public boolean isFlavorLCFCFoxes() {
        return TextUtils.equals("unitedreds", "lcfcfoxes");
    }

    public boolean isFlavorCOYHorns() {
        return TextUtils.equals("unitedreds", "coyhorns");
    }

    public boolean isFlavorCOYWhites() {
        return TextUtils.equals("unitedreds", "coywhites");
    }

    public boolean isFlavorTheCherries() { return TextUtils.equals("unitedreds", "thecherries"); }

    public boolean isFlavorWeAreWolves() { return TextUtils.equals("unitedreds", "wearewolves"); }

    public boolean isFlavorTheTerriers() { return TextUtils.equals("unitedreds", "theterriers"); }

    public boolean isFlavorBHAseagulls() { return TextUtils.equals("unitedreds", "bhaseagulls"); }

    public boolean isFlavorWATP() { return TextUtils.equals("unitedreds", "watp"); }

    public boolean isFlavorCityBlueBirds() { return TextUtils.equals("unitedreds", "citybluebirds"); }

    public boolean isFlavorTheClarets() { return TextUtils.equals("unitedreds", "theclarets"); }

    public boolean isFlavorCeltic1967() { return TextUtils.equals("unitedreds", "celtic1967"); }

    public boolean isFlavorBlades() { return TextUtils.equals("unitedreds", "blades1889"); }

    public boolean isFlavorSaints1885() { return TextUtils.equals("unitedreds", "saints1885"); }

    public boolean isFlavorLUFCMOT() { return TextUtils.equals("unitedreds", "leeds"); }

    public boolean isFlavorVilla() { return TextUtils.equals("unitedreds", "villa"); }

    public boolean isFlavorTheCanaries() { return TextUtils.equals("unitedreds", "thecanaries"); }

    /**
     * True when the fixed key names any flavor in this list; Gunners is the only isFlavor
     * predicate left out. With the key "unitedreds" the || chain stops at isFlavorUnitedReds, the
     * sixth check, and returns true.
     */
    public boolean isFlavoursWithPlayers() {
        return isFlavorCoys() ||
                isFlavorKop() ||
                isFlavorPalaceEagles() ||
                isFlavorToonArmy() ||
                isFlavorCoyIrons() ||
                isFlavorUnitedReds() ||
                isFlavorManCityzens() ||
                isFlavorCFCBlues() ||
                isFlavorTheToffees() ||
                isFlavorLCFCFoxes() ||
                isFlavorCOYHorns() ||
                isFlavorCOYWhites() ||
                isFlavorTheCherries() ||
                isFlavorWeAreWolves() ||
                isFlavorTheTerriers() ||
                isFlavorBHAseagulls() ||
                isFlavorWATP() ||
                isFlavorCityBlueBirds() ||
                isFlavorTheClarets() ||
                isFlavorLUFCMOT() ||
                isFlavorVilla() ||
                isFlavorTheCanaries() ||
                isFlavorCeltic1967() ||
                isFlavorSaints1885() ||
                isFlavorBlades();
    }

    /**
     * The first matching branch picks the enum constant. For "unitedreds" the chain reaches the
     * UnitedReds branch and returns ProductFlavor.UnitedReds.
     */
    @Nonnull
    public ProductFlavor getCurrentFlavor() {
        if (isFlavorCoys()) {
            return ProductFlavor.Coys;
        } else if (isFlavorGunners()) {
            return ProductFlavor.Gunners;
        } else if (TextUtils.equals("unitedreds", "kop")) {
            return ProductFlavor.Kop;
        } else if (TextUtils.equals("unitedreds", "palaceeagles")) {
            return ProductFlavor.PalaceEagles;
        } else if (TextUtils.equals("unitedreds", "toonarmy")) {
            return ProductFlavor.ToonArmy;
        } else if (TextUtils.equals("unitedreds", "coyirons")) {
            return ProductFlavor.CoyIrons;
        } else if (TextUtils.equals("unitedreds", "unitedreds")) {
            return ProductFlavor.UnitedReds;
        } else if (TextUtils.equals("unitedreds", "mancityzens")) {
            return ProductFlavor.ManCityzens;
        } else if (TextUtils.equals("unitedreds", "cfcblues")) {
            return ProductFlavor.CFCBlues;
        } else if (TextUtils.equals("unitedreds", "thetoffees")) {
            return ProductFlavor.TheToffees;
        } else if (TextUtils.equals("unitedreds", "lcfcfoxes")) {
            return ProductFlavor.LCFCFoxes;
        } else if (TextUtils.equals("unitedreds", "coyhorns")) {
            return ProductFlavor.COYHorns;
        } else if (TextUtils.equals("unitedreds", "coywhites")) {
            return ProductFlavor.COYWhites;
        } else if (TextUtils.equals("unitedreds", "thecherries")) {
            return ProductFlavor.TheCherries;
        } else if (TextUtils.equals("unitedreds", "wearewolves")) {
            return ProductFlavor.WeAreWolves;
        } else if (TextUtils.equals("unitedreds", "theterriers")) {
            return ProductFlavor.TheTerriers;
        } else if (TextUtils.equals("unitedreds", "bhaseagulls")) {
            return ProductFlavor.BHAseagulls;
        } else if (TextUtils.equals("unitedreds", "watp")) {
            return ProductFlavor.WATP;
        } else if (TextUtils.equals("unitedreds", "citybluebirds")) {
            return ProductFlavor.CityBlueBirds;
        } else if (TextUtils.equals("unitedreds", "theclarets")) {
            return ProductFlavor.TheClarets;
        } else if (TextUtils.equals("unitedreds", "celtic1967")) {
            return ProductFlavor.Celtic1967;
        } else if (TextUtils.equals("unitedreds", "saints1885")) {
            return ProductFlavor.Saints1885;
        }
        // Reached only when the key matches no branch above.
        return ProductFlavor.Gunners;
    }

    /**
     * Static, so it works without an App instance. It maps the same key to a collection name that
     * need not equal the key; for example "lcfcfoxes" gives "ComeOnLeicester", and "unitedreds"
     * gives "UnitedReds". Some keys are camelCase, and the comparison is case-sensitive.
     */
    public static String getCurrentCollectionName() {
        if (TextUtils.equals("unitedreds", "kop")) {
            return "TheKop";
        } else if (TextUtils.equals("unitedreds", "gunners")) {
            return "Gunners";
        } else if (TextUtils.equals("unitedreds", "goOnStoke")) {
            return "GoOnStoke";
        } else if (TextUtils.equals("unitedreds", "boingBoingBaggies")) {
            return "BoingBoingBaggies";
        } else if (TextUtils.equals("unitedreds", "rockerRoar")) {
            return "RokerRoar";
        } else if (TextUtils.equals("unitedreds", "forestTiliDie")) {
            return "ForestTiliDie";
        } else if (TextUtils.equals("unitedreds", "theTeessiders")) {
            return "TheTeessiders";
        } else if (TextUtils.equals("unitedreds", "roversTiliDie")) {
            return "RoversTilIDie";
        } else if (TextUtils.equals("unitedreds", "weAreSwansea")) {
            return "WeAreSwansea";
        } else if (TextUtils.equals("unitedreds", "weAreQPR")) {
            return "WeAreQPR";
        } else if (TextUtils.equals("unitedreds", "coyBees")) {
            return "COYBees";
        } else if (TextUtils.equals("unitedreds", "coys")) {
            return "COYS";
        } else if (TextUtils.equals("unitedreds", "toonarmy")) {
            return "ToonArmy";
        } else if (TextUtils.equals("unitedreds", "coyirons")) {
            return "COYIrons";
        } else if (TextUtils.equals("unitedreds", "unitedreds")) {
            return "UnitedReds";
        } else if (TextUtils.equals("unitedreds", "mancityzens")) {
            return "ManCityzens";
        } else if (TextUtils.equals("unitedreds", "cfcblues")) {
            return "CFC-Blues";
        } else if (TextUtils.equals("unitedreds", "thetoffees")) {
            return "The-Toffees";
        } else if (TextUtils.equals("unitedreds", "lcfcfoxes")) {
            return "ComeOnLeicester";
        } else if (TextUtils.equals("unitedreds", "coyhorns")) {
            return "COYHorns";
        } else if (TextUtils.equals("unitedreds", "coywhites")) {
            return "COYWhites";
        } else if (TextUtils.equals("unitedreds", "thecherries")) {
            return "TheCherries";
        } else if (TextUtils.equals("unitedreds", "wearewolves")) {
            return "WeAreWolves";
        } else if (TextUtils.equals("unitedreds", "theterriers")) {
            return "The-Terriers";
        } else if (TextUtils.equals("unitedreds", "bhaseagulls")) {
            return "BHASeagulls";
        } else if (TextUtils.equals("unitedreds", "watp")) {
            return "WATP";
        } else if (TextUtils.equals("unitedreds", "citybluebirds")) {
            return "CityBluebirds";
        } else if (TextUtils.equals("unitedreds", "celtic1967")) {
            return "Celtic1967";
        } else if (TextUtils.equals("unitedreds", "theclarets")) {
            return "The-Clarets";
        } else if (TextUtils.equals("unitedreds", "saints1885")) {
            return "Saints1885";
        } else if (TextUtils.equals("unitedreds", "blades1889")) {
            return "GreasyChipButty";
        } else if (TextUtils.equals("unitedreds", "villa")) {
            return "VillaTillIDie";
        } else if (TextUtils.equals("unitedreds", "thecanaries")) {
            return "TheYellows";
        } else if (TextUtils.equals("unitedreds", "leeds")) {
            return "LUFCMOT";
        } else if (TextUtils.equals("unitedreds", "palaceeagles")) {
            return "PalaceEagles";
        } else if (TextUtils.equals("unitedreds", "theTractorBoys")) {
            return "TractorBoys";
        } else if (TextUtils.equals("unitedreds", "wednesdayItes")) {
            return "Wednesdayites";
        } else if (TextUtils.equals("unitedreds", "comeOnDerby")) {
            return "ComeOnDerby";
        } else if (TextUtils.equals("unitedreds", "oneTeaminBristol")) {
            return "OneTeamInBristol";
        } else if (TextUtils.equals("unitedreds", "playUpPompey")) {
            return "PlayUpPompey";
        } else if (TextUtils.equals("unitedreds", "bcfcKro")) {
            return "BCFCKRO";
        }  else if (TextUtils.equals("unitedreds", "galatasaray")) {
            return "Cim-Bom";
        } else if (TextUtils.equals("unitedreds", "lablaugrana")) {
            return "Barca.club";
        } else if (TextUtils.equals("unitedreds", "losblancos")) {
            return "Hala-Madrid";
        } else if (TextUtils.equals("unitedreds", "lesparisiens")) {
            return "Allez-Paris";
        } else if (TextUtils.equals("unitedreds", "juventus")) {
            return "Forze-Juve";
        } else if (TextUtils.equals("unitedreds", "bavarians")) {
            return "Die-Bayern";
        } else if (TextUtils.equals("unitedreds", "wrexham")) {
            return "Wxmafc";
        } else if (TextUtils.equals("unitedreds", "theherons")) {
            return "TheHerons";
        }

        // Returned when the key matches none of the names above, so callers get "" rather than
        // null.
        return "";
    }

    /**
     * Returns the instance stored by onCreate.
     */
    public static App get() {
        return instance;
    }

    @Override
    public void onTerminate() {
        // Releases the HelperFactory helper before the framework's own teardown, undoing setHelper
        // from onCreate.
        HelperFactory.releaseHelper();
        super.onTerminate();
    }

    public static Context getContext() {
        return App.context;
    }

    private void createNotificationChannels() {
        // NotificationChannel exists only from API 26 (O) on; on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Notifications must name the ids "default1" or "recommend1" to post into these
            // channels. Both channels use default importance, and creating them again with the
            // same id on a later launch does not add a second channel.
            NotificationChannel channel1 = new NotificationChannel("default1", "Default1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel1);
            NotificationChannel channel2 = new NotificationChannel("recommend1", "Recommendations1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel2);
        }
    }

    // Broadcasts a home refresh when an activity starts again after the app was stopped
    class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Only start and stop matter to the tracker; the other callbacks are left empty.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /**
         * When the flag from onActivityStopped is set, it is cleared and the refresh is broadcast,
         * so one stop yields at most one broadcast. For example, the user leaves the app and the
         * visible activity stops, which sets the flag; on return that activity starts, the
         * broadcast goes out once and the flag is false again. A newly opened activity starts
         * before the previous one stops, so moving from A to B sets the flag only afterwards, and
         * the broadcast fires on the next start, such as going back to A.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            Log.v("APPMainCycle", "onActivityStarted");
            if (isFromStopToStart) {
                isFromStopToStart = false;
                // The intent carries only the action string, so it reaches any receiver registered
                // for "com.alvetor.refresh.home".
                sendBroadcast(new Intent("com.alvetor.refresh.home"));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Set on every stop, even when another activity has already started, so the flag only
            // means that some activity stopped since the last start.
            isFromStopToStart = true;
            Log.v("APPMainCycle", "onActivityStopped");

        }
    }

}
