/*
 * Collects a SearchComponent and an ActivityModule through chained setters. build checks that both
 * are set, then makes an ActivityComponent that fills activities' fields from the search
 * component.
 */
package unnamed;

import com.google.android.katniss.search.AssistantRowNativeRedirectActivity;

import dagger.internal.Preconditions;

/** Builds the component that injects an activity from the search component. */
public final class ActivityComponentBuilder {
    /** Injects what an activity takes from the search component. */
    public static final class ActivityComponent {
        private final SearchComponent searchComponent;

        ActivityComponent(SearchComponent searchComponent) {
            this.searchComponent = searchComponent;
        }

        /**
         * Sets the activity's appController from the search component on each call; this is the
         * only member it injects.
         */
        public void inject(AssistantRowNativeRedirectActivity activity) {
            activity.appController = searchComponent.appController();
        }
    }

    private SearchComponent searchComponent;
    private ActivityModule activityModule;

    /**
     * A null component throws at once from checkNotNull instead of failing later in build.
     */
    public ActivityComponentBuilder searchComponent(SearchComponent component) {
        this.searchComponent = Preconditions.checkNotNull(component);
        return this;
    }

    public ActivityComponentBuilder activityModule(ActivityModule module) {
        this.activityModule = Preconditions.checkNotNull(module);
        return this;
    }

    /**
     * A requirement that was never set throws from checkBuilderRequirement, which names the
     * missing class; only the search component is handed to the result.
     */
    public ActivityComponent build() {
        Preconditions.checkBuilderRequirement(searchComponent, SearchComponent.class);
        Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
        return new ActivityComponent(searchComponent);
    }
}
