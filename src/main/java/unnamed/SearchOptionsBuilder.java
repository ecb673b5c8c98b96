/*
 * The string setters write straight into one SearchOptions proto and turn on each field's presence
 * bit. The flag setters only keep their values in this builder, and the base build ignores them.
 * SearchOptionsBuilderImpl reads both the proto and these flags to build the parcelable form.
 * Every setter returns this, so calls can be chained.
 */
package unnamed;

/**
 * Builds search options: the proto SearchOptions, marking each field that it sets, or (through
 * SearchOptionsBuilderImpl) the parcelable search options with the flags below.
 */
public class SearchOptionsBuilder {
    /**
     * A single proto per builder, so every build call returns this same object.
     */
    private final SearchOptions options = new SearchOptions();
    /**
     * These flags live only in the builder, so they reach the result only through
     * SearchOptionsBuilderImpl.
     */
    protected boolean doodleClick;
    protected boolean addReferrer;
    protected boolean shortcutClick;
    protected int headerVisibility;
    protected boolean launchInOpa;

    public SearchOptionsBuilder setDoodleClick(boolean doodleClick) {
        this.doodleClick = doodleClick;
        return this;
    }

    public SearchOptionsBuilder setAddReferrer(boolean addReferrer) {
        this.addReferrer = addReferrer;
        return this;
    }

    public SearchOptionsBuilder setShortcutClick(boolean shortcutClick) {
        this.shortcutClick = shortcutClick;
        return this;
    }

    public SearchOptionsBuilder setHeaderVisibility(int headerVisibility) {
        this.headerVisibility = headerVisibility;
        return this;
    }

    public SearchOptionsBuilder setLaunchInOpa(boolean launchInOpa) {
        this.launchInOpa = launchInOpa;
        return this;
    }

    public SearchOptionsBuilder setImmersiveBasePage(String page) {
        options.immersiveBasePage = page;
        // The bit marks the field as present even for an empty page, so setImmersiveBasePage("")
        // still makes writeTo emit field 1.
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

    /**
     * Returns the live proto, not a copy, so a setter called after build also changes what build
     * returned.
     */
    public Object build() {
        return options;
    }
}
