/*
 * Declares the two setters a host uses to receive item clicks and back-stack pop notifications,
 * both with listener types nested in AbstractSearchRowContainerFragment.
 */
package com.google.android.katniss.search.fragment;

import com.google.android.katniss.data.Item;

public interface RowListenerFragment {
    void setItemClickedListener(AbstractSearchRowContainerFragment.OnItemClickedListener<Item> itemClickedListener);
    void setOnFragmentPoppedFromBackstackListener(
            AbstractSearchRowContainerFragment.OnFragmentPoppedFromBackstackListener fragmentPoppedListener);
}
