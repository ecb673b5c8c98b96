package com.google.android.apps.tvsearch.results.searchrows;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.CompactHeaderFadeListener;
import unnamed.CompactHeaderMarginUpdateListener;
import unnamed.DataRow;
import unnamed.HeaderMarginUpdateListener;
import unnamed.SearchResult;
import unnamed.SearchResultsRow;
import unnamed.SearchRowsAnimators;
import unnamed.SearchRowsFragment;
import unnamed.SearchRowsIds;
import unnamed.SearchRowsLog;
import unnamed.SearchRowsStrings;
import unnamed.SearchRowsStyles;
import unnamed.SuperHeaderAnimatorListener;
import unnamed.SuperHeaderRow;
import unnamed.TitledDataRow;

/**
 * Handles the animation of the super header text.
 */
public class FullScreenSearchRowsFragment$SuperHeaderDelegate {

    public final SearchRowsFragment fragment;
    /**
     * Both new header views share this one object, so margin changes reach them together.
     */
    public FrameLayout.LayoutParams headerLayoutParams;
    public AnimatorSet animatorSet;
    public float baseTopMargin;
    public float baseBottomMargin;

    /**
     * Sets up the animation needed for the super header text.
     * @param fragment the fragment to which this object belongs
     * @param rowsRecyclerView used to extract views
     */
    public FullScreenSearchRowsFragment$SuperHeaderDelegate(SearchRowsFragment fragment,
        ViewGroup rowsRecyclerView) {
        this.fragment = fragment;

        // Extract the views that we need for the animation.
        if (rowsRecyclerView.getChildCount() < 2) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "<init>", 401, "FullScreenSearchRowsFragment.java")
                .log("Could not find enough row views!");
            return;
        }
        String superHeaderText = getSuperHeaderString();
        String compactHeaderText = getCompactHeaderString();
        if (superHeaderText == null || compactHeaderText == null) {
            return;
        }
        View firstRowView = rowsRecyclerView.getChildAt(1);
        View rowsHeaderView = firstRowView.findViewById(SearchRowsIds.ROW_HEADER);
        if (rowsHeaderView == null
            || !(rowsHeaderView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "<init>", 415, "FullScreenSearchRowsFragment.java")
                .log("Could not find row 1 header view");
            return;
        }
        // We only care about the margin of the super header text.
        ViewGroup.MarginLayoutParams rowLp = (ViewGroup.MarginLayoutParams) rowsHeaderView.getLayoutParams();

        ViewGroup headerContainer =
            (ViewGroup) rowsRecyclerView.getChildAt(0).findViewById(SearchRowsIds.SUPER_HEADER_CONTAINER);
        if (headerContainer == null) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "<init>", 422, "FullScreenSearchRowsFragment.java")
                .log("Could not find super header container");
            return;
        }
        TextView headerTextView = headerContainer.findViewById(SearchRowsIds.SUPER_HEADER_TEXT);
        if (headerTextView == null) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "<init>", 428, "FullScreenSearchRowsFragment.java")
                .log("Could not find super header view");
            return;
        }

        animatorSet = new AnimatorSet();

        // Initialize a new text view for the new header text, which will be added to the container.
        Context context = fragment.getContext();
        // With defStyleAttr 0, the look comes only from the SUPER_HEADER_STYLE resource.
        TextView newHeaderView = new TextView(context, null, /* defStyleAttr= */ 0, SearchRowsStyles.SUPER_HEADER_STYLE);
        // Initializes the new header text view
        newHeaderView.setText(superHeaderText);
        // The header layout parameters copy the margins of the row header.
        headerLayoutParams = new FrameLayout.LayoutParams(rowLp);
        // Index 0 puts the new header first in drawing order, so it is drawn beneath the
        // container's existing children.
        headerContainer.addView(newHeaderView, 0, headerLayoutParams);

        // Keeps a record of the original values for calculating subsequent layout parameters.
        baseTopMargin = headerLayoutParams.topMargin;
        baseBottomMargin = headerLayoutParams.bottomMargin;

        // ObjectAnimator finds setScaleVerticalMargin by this property name, so the two names must
        // stay in step.
        ObjectAnimator marginAnimator =
            ObjectAnimator.ofFloat(this, "scaleVerticalMargin", /* values= */ 1, /* values= */ 0);
        // Every animator in the set uses fragment.animationDuration, so all of them finish
        // together.
        marginAnimator.setDuration(fragment.animationDuration);
        // A null interpolator makes the animator run linearly.
        marginAnimator.setInterpolator(null);
        // Notifies the new header view on every update of the margin animation.
        marginAnimator.addUpdateListener(new HeaderMarginUpdateListener(newHeaderView));

        // Every animator added with with() on this builder starts together with marginAnimator.
        AnimatorSet.Builder builder = animatorSet.play(marginAnimator);

        // Adds a scale animation from the new header text size to the super header text size.
        addTextScaleAnimations(builder, newHeaderView, headerTextView);

        // Adds the compact header and its fade animation if its text differs.
        if (!superHeaderText.equals(compactHeaderText)) {
            TextView compactHeaderView = new TextView(context, null,/* defStyleAttr= */ 0, SearchRowsStyles.SUPER_HEADER_STYLE);
            compactHeaderView.setText(compactHeaderText);
            // Passing the same params object means setScaleVerticalMargin moves this view's
            // margins too.
            headerContainer.addView(compactHeaderView, 0, headerLayoutParams);

            Animator textFadeAnimator = AnimatorInflater.loadAnimator(fragment.getContext(), SearchRowsAnimators.TEXT_FADE);
            textFadeAnimator.setTarget(compactHeaderView);
            textFadeAnimator.addListener(new CompactHeaderFadeListener(fragment, compactHeaderView));

            // Adds the text fade animation to the animator set.
            builder.with(textFadeAnimator);
            addTextScaleAnimations(builder, compactHeaderView, headerTextView);
            // Synchronizes the layout change with animation updates.
            marginAnimator.addUpdateListener(new CompactHeaderMarginUpdateListener(compactHeaderView));
        }

        // Listens to the whole animation with the super header view and the new header view.
        animatorSet.addListener(new SuperHeaderAnimatorListener(fragment,
            headerTextView,
            newHeaderView));
    }


    /**
     * Adds animators that scale the animated text view from 1 to the ratio of the target text size
     * to its own text size, pivoting at its top left corner.
     * @param builder the {@link AnimatorSet.Builder} we are adding animators to
     * @param animatedTextView the view to be scaled
     * @param targetTextView the view from which we determine the end text size
     */
    private void addTextScaleAnimations(AnimatorSet.Builder builder,
        TextView animatedTextView, TextView targetTextView) {
        float endTextSize = targetTextView.getTextSize();
        float startTextSize = animatedTextView.getTextSize();
        // For example, a 48px target and a 64px start give a factor of 0.75.
        float scaleFactor = endTextSize / startTextSize;

        // Pivoting at the top-left corner keeps that corner fixed while the text shrinks or grows.
        animatedTextView.setPivotX(/* pivotX= */ 0);
        animatedTextView.setPivotY(/* pivotY= */ 0);
        ObjectAnimator scaleXAnimator = createScaleAnimator(animatedTextView, scaleFactor, "scaleX");
        ObjectAnimator scaleYAnimator = createScaleAnimator(animatedTextView, scaleFactor, "scaleY");
        builder.with(scaleXAnimator).with(scaleYAnimator);
    }


    /**
     * Sets up an animator for the given scale property of the TextView, which scales linearly
     * from 1 to the end scale.
     */
    private ObjectAnimator createScaleAnimator(TextView view, float endScale, String propertyName) {
        ObjectAnimator scaleAnimator =
            ObjectAnimator.ofFloat(view, propertyName, /* values= */ 1 /* start*/, /* values= */ endScale);
        scaleAnimator.setDuration(fragment.animationDuration);
        scaleAnimator.setInterpolator(null);
        return scaleAnimator;
    }

    /**
     * Sets the vertical margins of the header layout parameters to the original margins scaled by
     * the given factor.
     */
    public void setScaleVerticalMargin(float scaleFactor) {
        // The cast truncates. For example, a base of 30 with a factor of 0.55 gives 16, not 16.5.
        // Only the fields change here, and no layout is requested.
        headerLayoutParams.topMargin = (int) (baseTopMargin * scaleFactor);
        headerLayoutParams.bottomMargin = (int) (baseBottomMargin * scaleFactor);
    }

    /**
     * Returns the super header text of the first row, or null if the first row is no
     * super header row.
     */
    private String getSuperHeaderString() {
        SuperHeaderRow superHeaderRow = null;
        // fragment.rows must have an element at index 0.
        if (!(fragment.rows.get(0) instanceof SuperHeaderRow)) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "getSuperHeaderString", 507, "FullScreenSearchRowsFragment.java")
                .log("Could not find SuperHeaderRow!");
        } else {
            superHeaderRow = (SuperHeaderRow) fragment.rows.get(0);
        }
        return superHeaderRow != null ? superHeaderRow.text : null;
    }

    /** Returns a string describing the compact super header text. */
    private String getCompactHeaderString() {
        String headerStr = null;
        // fragment.rows must have an element at index 1.
        if (!(fragment.rows.get(1) instanceof DataRow)) {
            SearchRowsLog.LOGGER
                .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "getCompactHeaderString", 519, "FullScreenSearchRowsFragment.java")
                .log("Could not find top DataRow!");
        } else {
            DataRow topRow = (DataRow) fragment.rows.get(1);
            if (topRow instanceof TitledDataRow) {
                // The compact form is formatted from the row title and the query.
                headerStr = fragment.getResources().getString(
                    SearchRowsStrings.SUPER_HEADER_FORMAT,
                    topRow.getTitle(),
                    fragment.rowData.getQuery());
            } else if (!(topRow instanceof SearchResultsRow)) {
                SearchRowsLog.LOGGER
                    .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "getCompactHeaderString", 534, "FullScreenSearchRowsFragment.java")
                    .log("Could not work with DataRow at mResultRows.get(1))!");
            } else {
                // For search results, return the title of the first result.
                if (fragment.rowData.getRowSearchResults() == null
                    || fragment.rowData.getRowSearchResults().isEmpty()) {
                    SearchRowsLog.LOGGER
                        .newEntry().withLogSite("com/google/android/apps/tvsearch/results/searchrows/FullScreenSearchRowsFragment$SuperHeaderDelegate", "getCompactHeaderString", 540, "FullScreenSearchRowsFragment.java")
                        .log("Could not extract from getRowSearchResults().get(0)!");
                } else {
                    headerStr = ((SearchResult) fragment.rowData.getRowSearchResults().get(0)).title;
                }
            }
        }
        return headerStr;
    }
}
