/*
 * Presents several ListAdapters as one list by laying their items end to end: the first adapter
 * holds positions 0 to its count minus one, and the next starts where it ends. Each position-based
 * method walks the adapters in order, subtracting each count until the position falls inside one,
 * then forwards the local position to that adapter. View types are renumbered the same way, by
 * adding the type counts of the earlier adapters. Click and long-click events follow the same walk
 * to the owning adapter, which must itself be the matching listener.
 */
package com.google.android.play.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * A ListAdapter with fixed size. This class allows the developer to merge 
 * multiple ListAdapters into a single {@link ListAdapter}.
 *
 */
public class MergeListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {
  /**
   * The caller's array is kept as given, not copied, so its element order fixes the position
   * ranges.
   */
  private ListAdapter []mAdapters;

  public MergeListAdapter(ListAdapter [] adapters) {
    mAdapters = adapters;
  }

  public int getItemViewType(int position) {
    int typeOffset = 0;
    ListAdapter matchedAdapter = null;
    for (int i = 0; i < mAdapters.length; ++i) {
      ListAdapter adapter = mAdapters[i];
      int adapterCount = adapter.getCount();
      // Example: with adapters A (3 items, 2 types) and B (4 items, 1 type), position 5 skips A
      // and becomes 2. B is picked with offset 2, so if B reports type 0 the result is 2.
      if (position < adapterCount) {
        matchedAdapter = adapter;
        break;
      } else {
        position -= adapterCount;
      }
      typeOffset += adapter.getViewTypeCount();
    }
    if (matchedAdapter == null) {
      throw new IllegalArgumentException("Unknown position");
    }
    int adapterType = matchedAdapter.getItemViewType(position);
    // A negative type such as ListAdapter's IGNORE_ITEM_VIEW_TYPE cannot be shifted into the
    // merged range, so it is refused.
    if (adapterType < 0) {
      throw new IllegalArgumentException(
          "Sub adapters can not have headers/footers or not recycle views");
    }
    return typeOffset + adapterType;
  }

  /**
   * Must equal the sum that getItemViewType offsets against, so every merged type stays below this
   * count.
   */
  public int getViewTypeCount() {
    int count = 0;
    for (ListAdapter adapter : mAdapters) {
      count += adapter.getViewTypeCount();
    }
    return count;
  }


  @Override
  public int getCount() {
    int count = 0;
    for (ListAdapter adapter : mAdapters) {
      count += adapter.getCount();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    throw new UnsupportedOperationException();
  }

  @Override
  public long getItemId(int position) {
    for (int i = 0; i < mAdapters.length; ++i) {
      final ListAdapter adapter = mAdapters[i];
      final int adapterCount = adapter.getCount();
      if (position < adapterCount) {
        // The sub-adapter's id is returned unchanged, so two sub-adapters can yield the same id.
        return adapter.getItemId(position);
      } else {
        position -= adapterCount;
      }
    }
    // Reached when the position is at or past the total count, including for an empty adapter
    // array.
    throw new IndexOutOfBoundsException();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    for (int i = 0; i < mAdapters.length; ++i) {
      final ListAdapter adapter = mAdapters[i];
      final int adapterCount = adapter.getCount();
      if (position < adapterCount) {
        return adapter.getView(position, convertView, parent);
      } else {
        position -= adapterCount;
      }
    }
    throw new IndexOutOfBoundsException();
  }

  @Override
  public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    for (ListAdapter adapter : mAdapters) {
      // The observer is attached to every sub-adapter, so a change in any of them reaches it
      // directly.
      adapter.registerDataSetObserver(dataSetObserver);
    }
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    for (ListAdapter adapter : mAdapters) {
      adapter.unregisterDataSetObserver(dataSetObserver);
    }
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

    @Override
    public boolean isEmpty() {
      return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
      for (ListAdapter adapter : mAdapters) {
        if (!adapter.areAllItemsEnabled()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean isEnabled(int position) {
      for (int i = 0; i < mAdapters.length; ++i) {
        final ListAdapter adapter = mAdapters[i];
        final int adapterCount = adapter.getCount();
        if (position < adapterCount) {
          return adapter.isEnabled(position);
        } else {
          position -= adapterCount;
        }
      }
      throw new IndexOutOfBoundsException();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      for (int i = 0; i < mAdapters.length; ++i) {
        final ListAdapter adapter = mAdapters[i];
        final int adapterCount = adapter.getCount();
        if (position < adapterCount) {
          // Only the adapter owning the clicked position is checked, so a mismatch shows up only
          // when one of its items is long-clicked.
          if (!(adapter instanceof AdapterView.OnItemLongClickListener)) {
            throw new IllegalStateException("If using " + getClass().getSimpleName() +
                "'s longClick listener, then all sub adapters must also be LongClickListeners");
          }
          AdapterView.OnItemLongClickListener listener =
              (AdapterView.OnItemLongClickListener) adapter;
          // The listener receives the local position but the merged id unchanged.
          return listener.onItemLongClick(parent, view, position, id);
        }
        position -= adapterCount;
      }
      throw new IndexOutOfBoundsException();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      for (int i = 0; i < mAdapters.length; ++i) {
        final ListAdapter adapter = mAdapters[i];
        final int adapterCount = adapter.getCount();
        if (position < adapterCount) {
          if (!(adapter instanceof AdapterView.OnItemClickListener)) {
            throw new IllegalStateException("If using " + getClass().getSimpleName() +
                "'s click listener, then all sub adapters must also be clickListener");
          }
          AdapterView.OnItemClickListener listener =
              (AdapterView.OnItemClickListener) adapter;
          listener.onItemClick(parent, view, position, id);
          return;
        }
        position -= adapterCount;
      }
      throw new IndexOutOfBoundsException();
    }
}
