/*
 * One callback, which receives the SettingItem the user clicked.
 */
package unnamed;

/** Told of a click on an entry of a settings list (the hosting activity). */
public interface ItemClickListener {
    void onItemClick(SettingItem item);
}
