/*
 * Builds a ListView over a copy of the "actions" argument, draws each SettingItem in the
 * platform's two-line row, and forwards clicks to the hosting activity. setItems later swaps the
 * shown entries through the same adapter, and it has an effect only once onCreateView has created
 * that adapter.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a settings screen (argument "actions"): each entry shows its title, a check mark
 * when checked, and its summary; a click goes to the activity's ItemClickListener.
 */
public class ActionListFragment extends Fragment {
    private ArrayAdapter<SettingItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The "actions" argument must be present: a null list makes the ArrayList copy below throw
        // a NullPointerException.
        List<SettingItem> items = getArguments().getParcelableArrayList("actions");
        // The copy keeps the adapter's clear and addAll in setItems from changing the fragment's
        // argument list.
        adapter = new ArrayAdapter<SettingItem>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, new ArrayList<>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the item's toString, and the lines below replace
                // it: a checked item titled "Language" shows a check mark, a space, then
                // "Language"; a null summary shows as empty.
                View row = super.getView(position, convertView, parent);
                SettingItem item = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1))
                        .setText(item.checked ? "\u2713 " + item.title : item.title);
                ((TextView) row.findViewById(android.R.id.text2))
                        .setText(item.summary == null ? "" : item.summary);
                return row;
            }

            // ListView does not deliver clicks for rows the adapter reports as disabled, so the
            // activity only hears of enabled items.
            @Override
            public boolean isEnabled(int position) {
                return getItem(position).enabled;
            }
        };
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The activity must implement ItemClickListener, or the cast throws ClassCastException
            // on the first click.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ItemClickListener) getActivity()).onItemClick(adapter.getItem(position));
            }
        });
        return list;
    }

    /** Shows these entries instead. */
    public void setItems(List<SettingItem> items) {
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(items);
        }
    }
}
