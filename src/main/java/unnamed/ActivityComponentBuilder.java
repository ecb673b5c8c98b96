package unnamed;

import com.google.android.katniss.search.AssistantRowNativeRedirectActivity;

/** Builds the component that injects an activity from the search component. */
public final class ActivityComponentBuilder {
    /** Injects what an activity takes from the search component. */
    public static final class ActivityComponent {
        private final SearchComponent searchComponent;

        ActivityComponent(SearchComponent searchComponent) {
            this.searchComponent = searchComponent;
        }

        public void inject(AssistantRowNativeRedirectActivity activity) {
            activity.appController = searchComponent.appController();
        }
    }

    private SearchComponent searchComponent;
    private ActivityModule activityModule;

    public ActivityComponentBuilder searchComponent(SearchComponent component) {
        this.searchComponent = abmk.a(component);
        return this;
    }

    public ActivityComponentBuilder activityModule(ActivityModule module) {
        this.activityModule = abmk.a(module);
        return this;
    }

    public ActivityComponent build() {
        abmk.a(searchComponent, SearchComponent.class);
        abmk.a(activityModule, ActivityModule.class);
        return new ActivityComponent(searchComponent);
    }
}
