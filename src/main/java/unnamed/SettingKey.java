/*
 * Pairs a category enum constant with an action enum constant and keeps their text form: category
 * name, a colon, then action name. One constructor builds the text from the constants; the other
 * parses text back into constants.
 */
package unnamed;

/** The key of a settings entry, "CATEGORY:ACTION": the category it is in and what it does. */
public class SettingKey<C extends Enum<C>, A extends Enum<A>> {
    private static final String SEPARATOR = ":";

    public final C category;
    public final A action;
    private final String key;

    public SettingKey(C category, A action) {
        this.category = category;
        this.action = action;
        this.key = of(category.name(), action);
    }

    /** The key of an action in the category that has this name. */
    public static String of(String categoryName, Enum<?> action) {
        return categoryName + SEPARATOR + action.name();
    }

    /** Parses a key; a part that names no constant of its class is null. */
    public SettingKey(Class<C> categoryClass, Class<A> actionClass, String key) {
        // The limit of 2 keeps any further colons in the action part. For example, "A:B:C" gives
        // "A" and "B:C", and a key with no colon gives one part, so the action is null.
        String[] parts = key.split(SEPARATOR, 2);
        this.category = constant(categoryClass, parts[0]);
        this.action = parts.length > 1 ? constant(actionClass, parts[1]) : null;
        this.key = key;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name with no matching constant, and that
     * case becomes null here.
     */
    private static <E extends Enum<E>> E constant(Class<E> type, String name) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getKey() {
        return key;
    }
}
