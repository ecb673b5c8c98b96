package unnamed;

/** The icon of a suggestion's action. */
public interface ActionIcon {
}
