package unnamed;

/** Where a query came from. */
public enum QuerySource {
    USER, INTENT, GEARHEAD_HARDWARE_MIC, GOOGLEEARS_WIDGET, MUSIC_SEARCH_INTENT
}
