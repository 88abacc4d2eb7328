package com.alvetor.arsenal.models.venues.location;

import java.util.Map;

/**
 * A venue search around an address (a match venue's "name, postcode" or the club's ground).
 */
public class LocationRequest extends BaseRequest {

    private final String location;

    public LocationRequest(String location) {
        this.location = location;
    }

    @Override
    public Map<String, String> mapParams() {
        Map<String, String> map = super.mapParams();
        map.put(Keys.LOCATION, location);
        return map;
    }
}
