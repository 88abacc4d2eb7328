/*
 * Holds venue search criteria (a free-text term, selected categories and price levels) and turns
 * them into a query parameter map; it can also travel through a Parcel. mapParams always adds
 * language en, the hmac-sha1 signature method and sort by distance. It adds term, categories and
 * price only when they are set. Categories are sent by alias and prices as numbers, each joined
 * with commas.
 */
package com.alvetor.arsenal.models.venues.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alvetor.arsenal.models.venues.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseRequest implements Parcelable {

    private static final String EMPTY_SEQUENCE = "";

    interface Keys {
        String TERM = "term";
        String LANG = "lang";
        String OAUTH_SIGNATURE_METHOD = "oauth_signature_method";
        String CATEGORIES = "categories";
        String PRICE = "price";
        String LOCATION = "location";
        String LATITUDE = "latitude";
        String LONGTITUDE = "longitude";
        String STADIUM_LOCATION = "stadium_location";
        String SORT_BY = "sort_by";
    }

    interface Values {
        String LANG_EN = "en";
        String HMAC_SHA1 = "hmac-sha1";
        String SORT_DISTANCE = "distance";
    }

    private ArrayList<Category> categories;
    private ArrayList<Integer> selectedMoney;
    protected String term;

    public String getTerm() {
        return term;
    }

    /**
     * Stores the given lists themselves, so the replace methods later mutate the caller's lists;
     * passing null makes the replace methods throw.
     */
    public BaseRequest(ArrayList<Category> categories, ArrayList<Integer> selectedMoney) {
        this.categories = categories;
        this.selectedMoney = selectedMoney;
    }

    public BaseRequest() {
        this.categories = new ArrayList<>();
        this.selectedMoney = new ArrayList<>();
    }

    /**
     * Clears the list and then copies the set, so the list takes the set's iteration order, which
     * a HashSet does not fix.
     */
    public void replaceCategories(Set<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void replaceSelectedMoney(Set<Integer> selectedMoney) {
        this.selectedMoney.clear();
        this.selectedMoney.addAll(selectedMoney);
    }

    public Map<String, String> mapParams() {
        Map<String, String> map = new HashMap<>();
        // A null or empty term is left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(getTerm())) {
            map.put(Keys.TERM, getTerm());
        }
        map.put(Keys.LANG, Values.LANG_EN);
        map.put(Keys.OAUTH_SIGNATURE_METHOD, Values.HMAC_SHA1);
        if (hasCategories()) {
            map.put(Keys.CATEGORIES, buildCategoriesSequence());
        }
        if (hasMoney()) {
            map.put(Keys.PRICE, buildMoneySequence());
        }
        map.put(Keys.SORT_BY, Values.SORT_DISTANCE);
        return map;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public boolean hasCategories() {
        return this.categories != null && this.categories.size() > 0;
    }

    public boolean hasMoney() {
        return this.selectedMoney != null && this.selectedMoney.size() > 0;
    }

    /**
     * Appends each alias followed by a comma, then cuts the final comma: aliases bars and pubs
     * give "bars,pubs". mapParams calls this only when hasCategories is true.
     */
    protected String buildCategoriesSequence() {
        if (categories.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Category category : this.categories) {
                sb.append(category.getAlias()).append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return EMPTY_SEQUENCE;
    }

    /**
     * Joins price levels the same way: 1, 2 and 3 give "1,2,3".
     */
    protected String buildMoneySequence() {
        if (selectedMoney.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Integer money : this.selectedMoney) {
                sb.append(money).append(",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return EMPTY_SEQUENCE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes categories, prices and term in this order; the Parcel constructor must read them
        // back in the same order, or the fields would be mixed up.
        dest.writeTypedList(this.categories);
        dest.writeList(this.selectedMoney);
        dest.writeString(this.term);
    }

    protected BaseRequest(Parcel in) {
        this.categories = in.createTypedArrayList(Category.CREATOR);
        // readList fills an existing list, so one has to be created before reading.
        this.selectedMoney = new ArrayList<>();
        in.readList(this.selectedMoney, Integer.class.getClassLoader());
        this.term = in.readString();
    }

    /**
     * Lets Android rebuild a BaseRequest from a Parcel through the protected constructor.
     */
    public static final Creator<BaseRequest> CREATOR = new Creator<BaseRequest>() {
        @Override
        public BaseRequest createFromParcel(Parcel source) {
            return new BaseRequest(source);
        }

        @Override
        public BaseRequest[] newArray(int size) {
            return new BaseRequest[size];
        }
    };
}
