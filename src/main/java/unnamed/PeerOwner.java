/*
 * Implementers expose two objects, a UiDelegate and a ComponentFactory, for callers to fetch.
 */
package unnamed;

/** An activity whose logic lives in a peer that its component makes. */
public interface PeerOwner {
    UiDelegate getUiDelegate();

    ComponentFactory getComponentFactory();
}
