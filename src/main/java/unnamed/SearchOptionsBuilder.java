package unnamed;

/** Builds SearchOptions, marking each field that it sets. */
public class SearchOptionsBuilder {
    private final SearchOptions options = new SearchOptions();

    public SearchOptionsBuilder setImmersiveBasePage(String page) {
        options.immersiveBasePage = page;
        options.presenceBits |= 1;
        return this;
    }

    public SearchOptionsBuilder setMiniappLandingPage(String page) {
        options.miniappLandingPage = page;
        options.presenceBits |= 2;
        return this;
    }

    public SearchOptionsBuilder setStick(String stick) {
        options.stick = stick;
        options.presenceBits |= 4;
        return this;
    }

    public Object build() {
        return options;
    }
}
