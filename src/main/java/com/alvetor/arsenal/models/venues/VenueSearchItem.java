package com.alvetor.arsenal.models.venues;

/**
 * A row of the venue category search that ItemSearchCategoryViewModel wraps; nothing in the app
 * reads its members yet.
 */
public class VenueSearchItem {
}
