package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.res.Resources;
import androidx.leanback.widget.RowPresenter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.SportDetailRow;
import com.google.android.katniss.util.ImageUtils;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;
import com.google.geo.sidekick.Sidekick;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Binds SportDetailRow items into sport cards. Other item types get only the superclass binding.
 */
public class SportDetailPresenter extends KatnissCardRowPresenter {

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.search_sport_detail, parent, false);
        SportDetailViewHolder viewHolder = new SportDetailViewHolder(view, this);
        return viewHolder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);
        if (item instanceof SportDetailRow) {
            SportDetailViewHolder sportDetailViewHolder = (SportDetailViewHolder) viewHolder;
            sportDetailViewHolder.init((SportDetailRow) item);
        }
    }

    /**
     * The cast holds because createRowViewHolder only ever creates SportDetailViewHolder
     * instances. The logos are cleared after the superclass unbind.
     */
    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        super.onUnbindRowViewHolder(vh);
        ((SportDetailViewHolder) vh).reset();
    }

    /**
     * View holder to cache view and other UI component.
     */
    private static class SportDetailViewHolder extends RowPresenter.ViewHolder {

        // Constants.
        private int mDarkTextColor;
        private int mLightTextColor;
        private int mPeriodRowItemTeamWidth;
        private int mPeriodRowItemPaddingRight;
        private int mPeriodRowItemTotalWidth;

        private BitmapWorkerOptions.Builder mBuilder;
        private DrawableDownloader mDrawableDownloader;
        private LayoutInflater mLayoutInflater;
        /**
         * The presenter is held weakly; once it is collected, init does nothing.
         */
        private WeakReference<SportDetailPresenter> mPresenterRef;
        private SportDetailRow mPreviouslyBoundRow;
        private String mScoreTeamOne;
        private String mScoreTeamTwo;

        // UI References.
        private final TextView mDisplayTitleName;
        private final TextView mTeamRecord;
        private final TextView mGameStatus;
        private final LinearLayout mTeamSchedule;
        private final ImageView mTeamLogo1;
        private final ImageView mTeamLogo2;
        private final TextView mTeamLocation1;
        private final TextView mTeamLocation2;
        private final TextView mTeamName1;
        private final TextView mTeamName2;
        private final TextView mGameScore;
        private final TableLayout mPeriodTable;

        /**
         * Constructor to cache view & other UI elements.
         *
         * @param view The instance of View associated with this view holder.
         */
        public SportDetailViewHolder(View view, SportDetailPresenter sportDetailPresenter) {
            super(view);

            // Initialize.
            Context context = view.getContext();
            this.mBuilder = new BitmapWorkerOptions.Builder(context);
            // The downloader is obtained with the application context, so it holds no reference to
            // this card's context.
            this.mDrawableDownloader = DrawableDownloader.getInstance(context.getApplicationContext());
            this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Setup the constants.
            Resources res = context.getResources();
            mDarkTextColor = res.getColor(R.color.search_sport_team_name_text_color);
            mLightTextColor = res.getColor(R.color.search_sport_period_score_text_color);
            // These pixel sizes give the fixed widths of the team-name and total columns. Period
            // cells are left to size themselves.
            mPeriodRowItemTeamWidth = res.getDimensionPixelSize(R.dimen.search_sport_period_table_total_row_item_team_width);
            mPeriodRowItemPaddingRight = res.getDimensionPixelSize(R.dimen.search_sport_period_table_row_item_padding_right);
            mPeriodRowItemTotalWidth = res.getDimensionPixelSize(R.dimen.search_sport_period_table_total_row_item_total_width);

            // UI Initialization.
            mPresenterRef = new WeakReference<SportDetailPresenter>(sportDetailPresenter);
            mPreviouslyBoundRow = null;
            mDisplayTitleName = (TextView) view.findViewById(R.id.search_sport_display_name);
            mTeamRecord = (TextView) view.findViewById(R.id.search_sport_team_record);
            mGameStatus = (TextView) view.findViewById(R.id.search_sport_game_status);
            mTeamSchedule = (LinearLayout) view.findViewById(R.id.search_sport_team_schedule_overview);
            mTeamLogo1 = (ImageView) view.findViewById(R.id.search_sport_team_logo_team_one);
            mTeamLogo2 = (ImageView) view.findViewById(R.id.search_sport_team_logo_team_two);
            mTeamLocation1 = (TextView) view.findViewById(R.id.search_sport_team_location_team_one);
            mTeamLocation2 = (TextView) view.findViewById(R.id.search_sport_team_location_team_two);
            mTeamName1 = (TextView) view.findViewById(R.id.search_sport_team_name_team_one);
            mTeamName2 = (TextView) view.findViewById(R.id.search_sport_team_name_team_two);
            mGameScore = (TextView) view.findViewById(R.id.search_sport_game_score);
            mPeriodTable = (TableLayout) view.findViewById(R.id.search_sport_period_table);
        }

        /**
         * Perform tasks to load and initialize views.
         *
         * @param sportDetail Data for populating the view.
         */
        public void init(SportDetailRow sportDetail) {
            SportDetailPresenter sportDetailPresenter = mPresenterRef.get();
            // Returns without work once the presenter has been collected, or when the very same
            // row object is bound again. The check compares identity, so an equal but distinct
            // SportDetailRow is rebuilt in full.
            if (sportDetailPresenter == null || mPreviouslyBoundRow == sportDetail) {
                return;
            }

            Sidekick.SportScoreEntry.Period[] periods = sportDetail.getPeriods();
            // Both scores are cached because addRow reads them for the total column, so they must
            // be assigned before the addRow calls at the end of init.
            this.mScoreTeamOne = sportDetail.getScore(0);
            this.mScoreTeamTwo = sportDetail.getScore(1);
            this.mDisplayTitleName.setText(sportDetail.getDisplayTitle());
            this.mTeamRecord.setText(sportDetail.getTitleTeamRecord());
            this.mGameStatus.setText(sportDetail.getStatus());

            // Set the team location 1
            if (TextUtils.isEmpty(sportDetail.getTeamAffiliation(0))) {
                this.mTeamLocation1.setVisibility(View.GONE);
            } else {
                this.mTeamLocation1.setVisibility(View.VISIBLE);
                this.mTeamLocation1.setText(sportDetail.getTeamAffiliation(0));
            }

            // Set the team location 2
            if (TextUtils.isEmpty(sportDetail.getTeamAffiliation(1))) {
                this.mTeamLocation2.setVisibility(View.GONE);
            } else {
                this.mTeamLocation2.setVisibility(View.VISIBLE);
                this.mTeamLocation2.setText(sportDetail.getTeamAffiliation(1));
            }

            this.mTeamName1.setText(sportDetail.getTeamGivenName(0));
            this.mTeamName2.setText(sportDetail.getTeamGivenName(1));

            // Set the game score.
            if (TextUtils.isEmpty(sportDetail.getScore(0)) || TextUtils.isEmpty(sportDetail.getScore(1))) {
                // Do not display dash if any of the scores are empty.
                mGameScore.setText("");
            } else {
                // The dash appears only when both scores are non-empty, for example "3" and "1"
                // give "3 - 1".
                mGameScore.setText(sportDetail.getScore(0) + " - " + sportDetail.getScore(1));
            }

            // Load the team logos.
            String teamLogoUrlOne = sportDetail.getTeamLogoUrl(0);
            if (!TextUtils.isEmpty(teamLogoUrlOne)) {
                ImageUtils.loadImage(this.mBuilder, this.mDrawableDownloader, teamLogoUrlOne, this.mTeamLogo1, null);
            }

            String teamLogoUrlTwo = sportDetail.getTeamLogoUrl(1);
            if (!TextUtils.isEmpty(teamLogoUrlTwo)) {
                ImageUtils.loadImage(this.mBuilder, this.mDrawableDownloader, teamLogoUrlTwo, this.mTeamLogo2, null);
            }

            // Refresh period score table only when needed.
            mPreviouslyBoundRow = sportDetail;
            // Both containers are emptied before refilling, so binding a new row never stacks its
            // schedule or period rows onto the previous ones. mPreviouslyBoundRow was set just
            // above, so later binds of this row skip all of this until reset clears it.
            this.mTeamSchedule.removeAllViews();
            this.mPeriodTable.removeAllViews();

            // Load team schedule.
            List<String[]> gameSchedule = sportDetail.getSchedule();
            // The title is attached first with attachToRoot true, so it is always the first child,
            // whether or not schedule entries follow.
            this.mLayoutInflater.inflate(R.layout.search_sport_team_schedule_overview_item_title,
                    this.mTeamSchedule, true);

            if (gameSchedule.isEmpty()) {
                // Add an empty view if the schedule is empty.
                this.mLayoutInflater.inflate(R.layout.search_sport_team_schedule_overview_empty,
                        this.mTeamSchedule, true);
            } else {
                for (String[] gameSummary : gameSchedule) {
                    // Double-check that the list is a valid pair.
                    if (gameSummary.length == 2) {
                        // Entries whose length is not 2 are skipped. A schedule made only of such
                        // entries therefore shows the title alone, without the empty view.
                        this.mTeamSchedule.addView(generateScheduleItem(gameSummary[0], gameSummary[1]));
                    }
                }
            }

            // Add header row to the table.
            addRow("", 0, periods, mLightTextColor);

            // Add team one period row.
            addRow(sportDetail.getTeamGivenName(0), 1, periods, mDarkTextColor);

            // Add team two period row.
            addRow(sportDetail.getTeamGivenName(1), 2, periods, mDarkTextColor);
        }

        /**
         * Release view and remove triggers that autoload Bitmap.
         */
        public void reset() {
            // Clears the logos so a recycled card does not show the previous row's teams while new
            // logos load.
            mTeamLogo1.setImageDrawable(null);
            mTeamLogo2.setImageDrawable(null);
            mPreviouslyBoundRow = null;
        }

        /**
         * Generate row that contains score entries.
         *
         * @param rowHeaderValue Team name or empty for the header row.
         * @param index          0 signifies the header row, 1 and 2 the first and second team.
         * @param periods        Array of periods for that game.
         * @param textColor      Color for score text.
         */
        private void addRow(String rowHeaderValue, int index,
                            Sidekick.SportScoreEntry.Period[] periods, int textColor) {
            // Inflated with no parent, so the row takes its layout params from
            // mPeriodTable.addView.
            TableRow rowTable = (TableRow) mLayoutInflater.inflate(R.layout.search_sport_period_table_row, null, false);

            // Show only up to the last 9 entries.
            int numPeriodsToDisplay = Math.min(periods.length, 9);

            // Add team name.
            addRowItem(rowTable, rowHeaderValue, mPeriodRowItemTeamWidth, textColor, Gravity.LEFT, 0);

            // Add period summary.
            for (int period = periods.length - numPeriodsToDisplay; period < periods.length; period++) {
                String score = "";
                Sidekick.SportScoreEntry.Period currentPeriod = periods[period];

                // index 0 fills the header with period numbers, and 1 and 2 take score[0] and
                // score[1] of each period. Any other index leaves an empty string, which
                // addRowItem shows as "-".
                switch (index) {
                    case 0: {
                        score = String.valueOf(currentPeriod.number);
                        break;
                    }
                    case 1: {
                        score = String.valueOf(currentPeriod.score[0]);
                        break;
                    }
                    case 2: {
                        score = String.valueOf(currentPeriod.score[1]);
                        break;
                    }
                }
                addRowItem(rowTable, score, textColor, Gravity.CENTER, mPeriodRowItemPaddingRight);
            }

            // Add total score.
            String totalScore = "";

            // The total cell shows the cached overall score, not a sum of the displayed periods.
            // The header row gets the literal "Total".
            switch (index) {
                case 0: {
                    totalScore = "Total";
                    break;
                }
                case 1: {
                    totalScore = mScoreTeamOne;
                    break;
                }
                case 2: {
                    totalScore = mScoreTeamTwo;
                    break;
                }
            }

            // This overload does not replace an empty total with "-", so a missing overall score
            // leaves the cell blank at its fixed width.
            addRowItem(rowTable, totalScore, mPeriodRowItemTotalWidth, textColor, Gravity.RIGHT, 0);

            // Finally add the row to the table layout.
            mPeriodTable.addView(rowTable);
        }

        /**
         * Generate textview with specified width that is inserted into a row.
         *
         * @param row          The row to attach the item to.
         * @param value        Content of the string.
         * @param width        Number of physical pixels of the width.
         * @param textColor    Color of the text.
         * @param gravity      Gravity align setting.
         * @param paddingRight Padding size to the right.
         */
        private void addRowItem(TableRow row, String value, int width,
                                int textColor, int gravity, int paddingRight) {
            TextView rowItemView = (TextView) mLayoutInflater.inflate(
                    R.layout.search_sport_period_table_row_item, null, false);

            // Set the basic display information.
            rowItemView.setText(value);
            rowItemView.setTextColor(textColor);
            rowItemView.setGravity(gravity);

            // Set both absolute and relative padding.
            rowItemView.setPadding(0, 0, paddingRight, 0);
            // The relative call comes last, so paddingRight lands on the end side. That is the
            // right edge in left-to-right layouts and the left edge in right-to-left ones.
            rowItemView.setPaddingRelative(0, 0, paddingRight, 0);

            // Append and set the explicit width.
            row.addView(rowItemView);
            // The width has to be set after addView. The item was inflated with no parent, so
            // getLayoutParams() returns null until the row attaches it and supplies default
            // params.
            rowItemView.getLayoutParams().width = width;
        }

        /**
         * Generate textview with no explicit width that is inserted into a row.
         *
         * @param row          The row to attach the item to.
         * @param value        Content of the string.
         * @param textColor    Color of the text.
         * @param gravity      Gravity align setting.
         * @param paddingRight Padding size to the right.
         */
        private void addRowItem(TableRow row, String value,
                                int textColor, int gravity, int paddingRight) {
            TextView rowItemView = (TextView) mLayoutInflater.inflate(
                    R.layout.search_sport_period_table_row_item, null, false);

            // Set the basic display information.
            rowItemView.setText(TextUtils.isEmpty(value) ? "-" : value);
            rowItemView.setTextColor(textColor);
            rowItemView.setGravity(gravity);

            // Set both absolute and relative padding.
            rowItemView.setPadding(0, 0, paddingRight, 0);
            rowItemView.setPaddingRelative(0, 0, paddingRight, 0);

            // Append to the row.
            row.addView(rowItemView);
        }

        /**
         * Create a layout item for the schedule overview for a given team.
         *
         * @param dayOfWeek The day of week for the match.
         * @param matchday  The match day that matches the day of week.
         * @return LinearLayout containing the matchday item details.
         */
        private LinearLayout generateScheduleItem(String dayOfWeek, String matchday) {
            // Inflate the item layout.
            LinearLayout scheduleItem
                    = (LinearLayout) mLayoutInflater.inflate(R.layout.search_sport_team_schedule_overview_item, null, false);

            // Update the schedule content.
            TextView dayOfWeekTextView = (TextView) scheduleItem.findViewById(R.id.search_sport_team_schedule_day_of_week);
            TextView matchdayTextView = (TextView) scheduleItem.findViewById(R.id.search_sport_team_schedule_matchday);
            dayOfWeekTextView.setText(dayOfWeek);
            matchdayTextView.setText(matchday);

            return scheduleItem;
        }
    }
}
