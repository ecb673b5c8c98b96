/*
 * A mutable list of suggestions that fromList builds by copying the given list. Later changes to
 * the source list do not show here. A null source throws, as the ArrayList copy constructor does.
 */
package unnamed;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;

import java.util.ArrayList;
import java.util.List;

/** The suggestions of one search-box response, in order. */
public final class SuggestionList extends ArrayList<Suggestion> {
    private SuggestionList(List<Suggestion> suggestions) {
        super(suggestions);
    }

    public static SuggestionList fromList(List<Suggestion> suggestions) {
        return new SuggestionList(suggestions);
    }
}
