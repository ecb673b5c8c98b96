/*
 * Builds its layout in code: a vertical header column and a list frame side by side, then asks the
 * subclass for the first header. Each setHeader call makes a new AppHeader and ActionListFragment
 * from the current items and swaps the fragment into the frame. The current category and a stack
 * of earlier ones are the shared navigation state. setCategoryEnabled pushes and onBackPressed
 * pops, and both end in setupHeader so the subclass redraws for the new category.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A settings screen: a header (title, breadcrumb, description and icon) beside the list of the
 * current category's entries. A subclass names its first category, builds the entries and the
 * header for each category and handles the clicks; opening a category keeps the one before,
 * which Back shows again.
 */
public abstract class SettingsBaseActivity extends Activity {
    /**
     * setHeader passes this list into the fragment's arguments, so it should hold the current
     * category's entries before setHeader runs.
     */
    protected ArrayList<SettingItem> items = new ArrayList<>();
    protected Object category;
    /** The resources that the entries' texts are read from. */
    protected Resources iconRes;
    protected AppHeader header;
    protected ActionListFragment fragment;

    /**
     * Categories left by setCategoryEnabled, most recent first; when it is empty, Back leaves the
     * activity.
     */
    private final ArrayDeque<Object> parents = new ArrayDeque<>();
    private LinearLayout headerView;
    private ImageView iconView;
    private TextView titleView;
    private TextView breadcrumbView;
    private TextView descriptionView;
    /**
     * The generated id of the list frame, the container that showHeader replaces the fragment
     * into.
     */
    private int listId;

    protected abstract Object getCategory();

    protected abstract void setupHeader();

    protected abstract void buildItems();

    protected abstract void onSwitchChanged(boolean enabled);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resources and the first category are set before the views are made and before
        // setupHeader, which reads them.
        iconRes = getResources();
        category = getCategory();
        LinearLayout root = new LinearLayout(this);
        headerView = new LinearLayout(this);
        headerView.setOrientation(LinearLayout.VERTICAL);
        iconView = new ImageView(this);
        breadcrumbView = new TextView(this);
        titleView = new TextView(this);
        titleView.setTextSize(28);
        descriptionView = new TextView(this);
        headerView.addView(iconView);
        headerView.addView(breadcrumbView);
        headerView.addView(titleView);
        headerView.addView(descriptionView);
        FrameLayout list = new FrameLayout(this);
        // A generated id lets the fragment transaction find the frame without a layout resource.
        listId = View.generateViewId();
        list.setId(listId);
        // Width 0 with weights 2 and 3 gives the header two fifths of the row and the list three
        // fifths; a height of -1 is MATCH_PARENT.
        root.addView(headerView, new LinearLayout.LayoutParams(0, -1, 2));
        root.addView(list, new LinearLayout.LayoutParams(0, -1, 3));
        setContentView(root);
        // Runs last, since setupHeader shows its header in the views made above.
        setupHeader();
    }

    /**
     * A description id of 0 means no description, which showHeader then hides. The title and
     * breadcrumb ids must exist, because getString throws for an unknown id.
     */
    protected void setHeader(int title, int breadcrumb, int description, int icon) {
        setHeader(getString(title), getString(breadcrumb),
                description == 0 ? null : getString(description), icon);
    }

    /** Shows the header and the current entries. */
    protected void setHeader(String title, String breadcrumb, String description, int icon) {
        // The icon is addressed as a URI with the android.resource scheme, this package as
        // authority and the numeric id as its only path segment; for example, icon 42 gives path
        // "42".
        header = AppHeader.create(title, breadcrumb, description,
                new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getPackageName()).appendPath(Integer.toString(icon)).build(),
                getColor(ResourceIds.HEADER_BACKGROUND_COLOR));
        fragment = new ActionListFragment();
        Bundle arguments = new Bundle();
        // The entries, the title and a starting index of 0 go in as fragment arguments under the
        // keys actions, name and index.
        arguments.putParcelableArrayList("actions", items);
        arguments.putString("name", title);
        arguments.putInt("index", 0);
        fragment.setArguments(arguments);
        showHeader(header, fragment);
    }

    protected void showHeader(AppHeader header, ActionListFragment fragment) {
        headerView.setBackgroundColor(header.backgroundColor);
        iconView.setImageURI(header.iconUri);
        titleView.setText(header.title);
        breadcrumbView.setText(header.breadcrumb);
        descriptionView.setText(header.description);
        // The description row is hidden when it is null or empty, so a missing description leaves
        // no gap.
        descriptionView.setVisibility(TextUtils.isEmpty(header.description) ? View.GONE : View.VISIBLE);
        // replace drops whatever fragment was in the list frame, and nothing is added to the
        // fragment back stack; the category stack handles Back instead.
        getFragmentManager().beginTransaction().replace(listId, fragment).commit();
    }

    /** Builds the entries again and shows them. */
    protected void refreshItems() {
        buildItems();
        // The fragment is null until the first setHeader; in that case only the items list is
        // rebuilt.
        if (fragment != null) {
            fragment.setItems(items);
        }
    }

    /** Opens the category (Back returns to this one), or on false goes back from it. */
    protected void setCategoryEnabled(Object category, boolean enabled) {
        // Turning a category off is treated as leaving it.
        if (!enabled) {
            onBackPressed();
            return;
        }
        // ArrayDeque rejects null, so the current category must not be null when a new one is
        // opened.
        parents.push(this.category);
        this.category = category;
        setupHeader();
    }

    @Override
    public void onBackPressed() {
        // With no earlier category the activity handles Back as usual; otherwise the last category
        // pushed becomes current and the header is rebuilt.
        if (parents.isEmpty()) {
            super.onBackPressed();
        } else {
            category = parents.pop();
            setupHeader();
        }
    }
}
