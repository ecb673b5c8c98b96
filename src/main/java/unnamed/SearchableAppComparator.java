/*
 * Adds nothing to AppComparator except taking the context from the fragment, which must be
 * attached so the context is not null.
 */
package unnamed;

import com.google.android.katniss.setting.SearchableAppsPreferenceFragment;

/** Orders the searchable-apps screen's apps by their labels. */
public class SearchableAppComparator extends AppComparator {
    public SearchableAppComparator(SearchableAppsPreferenceFragment fragment) {
        super(fragment.getContext());
    }
}
