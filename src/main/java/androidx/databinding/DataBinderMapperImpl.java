/*
 * Maps a bound view to its binding by reflection rather than from a fixed table. getDataBinder
 * checks the root's tag, turns the layout's entry name into a class name, and builds that class
 * through its (DataBindingComponent, View) constructor. getLayoutId works the other way, from a
 * tag to a layout id in the running app's package. convertBrIdToString scans BR's public fields
 * for the one that holds a given id. Nothing is cached, so each lookup repeats the reflection.
 */
package androidx.databinding;

import android.content.Context;
import android.view.View;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.BR;

import java.lang.reflect.Field;

/**
 * DataBindingUtil instantiates this class by name; the data-binding compiler normally generates it.
 * The binding of layout x_y is the hand-written XYBindingImpl in the databinding package of the
 * app's own package that holds it; its root carries the tag "layout/x_y_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The packages are searched in this order, and the first one that has the class wins, so a
     * layout name used in two packages binds to the earlier package's class.
     */
    private static final String[] PACKAGES = {
            "com.alvetor.arsenal", "com.alvetor.androidnews", "com.alvetor.androidhome",
            "com.alvetor.androidmatch", "com.alvetor.videolib"
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // This is the layout's entry name, for example "fah_news_fragment_layout", rather than its
        // numeric id.
        String layout = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        // Only a root tagged "layout/<name>_0" is accepted; any other tag, including null, throws.
        if (!("layout/" + layout + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
        }
        // This is null when no package has the class, and the caller then gets null instead of an
        // exception.
        Class<?> type = bindingClass(layout);
        if (type == null) {
            return null;
        }
        try {
            // A missing constructor, or one that throws, becomes an IllegalStateException that
            // names the layout.
            return (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the binding of " + layout, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are never bound, because this overload returns null for every
        // input.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags outside the "layout/..._0" form map to 0, which Android treats as no resource.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        Context context = App.getContext();
        // The substring strips the 7-character "layout/" prefix and the 2-character "_0" suffix,
        // so "layout/fah_news_0" gives "fah_news". The name is looked up in App's package, and
        // getIdentifier gives 0 when nothing matches.
        return context.getResources().getIdentifier(tag.substring(7, tag.length() - 2), "layout", context.getPackageName());
    }

    @Override
    public String convertBrIdToString(int id) {
        // This is a linear scan in field order. The first field whose int value equals id supplies
        // the name; null comes back when no field matches or when a field can't be read.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    private static Class<?> bindingClass(String layout) {
        StringBuilder name = new StringBuilder();
        // Each part between underscores has its first letter upper-cased before it is appended, so
        // "fah_store_item" gives "FahStoreItem". Empty parts, such as those left by doubled
        // underscores, are skipped.
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        // Each package is tried in turn as <pkg>.databinding.<Name>BindingImpl.
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + ".databinding." + name + "BindingImpl");
            } catch (ClassNotFoundException ignored) {
                // not in this package
            }
        }
        return null;
    }
}
