package com.google.android.katniss.search.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import androidx.leanback.widget.RowPresenter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.katniss.R;
import com.google.android.katniss.data.WeatherDetailRow;
import com.google.android.katniss.util.pano.uilib.BitmapWorkerOptions;
import com.google.android.katniss.util.pano.uilib.DrawableDownloader;

import java.lang.ref.WeakReference;

/**
 * Binds WeatherDetailRow items into weather cards. Other item types get only the superclass
 * binding.
 */
public class WeatherDetailPresenter extends KatnissCardRowPresenter {

    /**
     * {@inheritDoc}
     */
    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.search_weather_detail, parent, false);
        WeatherDetailViewHolder viewHolder = new WeatherDetailViewHolder(view, this);

        return viewHolder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object item) {
        super.onBindRowViewHolder(viewHolder, item);

        if (item instanceof WeatherDetailRow) {
            WeatherDetailViewHolder weatherDetailViewHolder = (WeatherDetailViewHolder) viewHolder;
            weatherDetailViewHolder.init((WeatherDetailRow) item);
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        super.onUnbindRowViewHolder(vh);
        ((WeatherDetailViewHolder) vh).reset();
    }

    /**
     * View holder to cache view and other UI component for weather card.
     */
    private static class WeatherDetailViewHolder extends RowPresenter.ViewHolder {

        private LayoutInflater mLayoutInflater;
        private DrawableDownloader mDrawableDownloader;
        /**
         * The builder is shared and mutated: loadWeatherIcon sets height and resource on it before
         * each build. Any option a load depends on must be set on every call, because earlier
         * values carry over.
         */
        private BitmapWorkerOptions.Builder mBuilder;
        private Resources mRes;
        private WeakReference<WeatherDetailPresenter> mPresenterRef;
        private WeatherDetailRow mPreviouslyBoundRow;

        // UI Reference.
        private TextView mLocation;

        // Current weather view.
        private ViewGroup mCurrentWeather;
        private ImageView mCurrentWeatherIcon;
        private TextView mCurrentWeatherTemperature;
        private TextView mCurrentWeatherConditions;
        private TextView mCurrentWeatherWindPrecip;
        private TextView mWeatherAttribution;

        // Weekly forecast view.
        private LinearLayout mWeatherForecast;

        /**
         * Constructor to cache view & other UI elements.
         *
         * @param view The instance of View associated with this view holder.
         */
        public WeatherDetailViewHolder(View view, WeatherDetailPresenter weatherDetailPresenter) {
            super(view);

            // Setup UI initialization.
            Context context = view.getContext();
            this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mDrawableDownloader = DrawableDownloader.getInstance(context.getApplicationContext());
            this.mBuilder = new BitmapWorkerOptions.Builder(context);
            this.mRes = context.getResources();

            this.mPresenterRef = new WeakReference<WeatherDetailPresenter>(weatherDetailPresenter);
            this.mPreviouslyBoundRow = null;

            this.mLocation = (TextView) view.findViewById(R.id.search_weather_location);

            this.mCurrentWeather = (ViewGroup) view.findViewById(R.id.search_weather_current);
            this.mCurrentWeatherIcon = (ImageView) this.mCurrentWeather.findViewById(R.id.search_weather_icon);
            this.mCurrentWeatherTemperature = (TextView) this.mCurrentWeather.findViewById(R.id.search_weather_current_temperature);
            this.mCurrentWeatherConditions = (TextView) this.mCurrentWeather.findViewById(R.id.search_weather_current_conditions);
            this.mCurrentWeatherWindPrecip = (TextView) this.mCurrentWeather.findViewById(R.id.search_weather_wind_precipitation);
            this.mWeatherAttribution = (TextView) this.mCurrentWeather.findViewById(R.id.search_weather_attribution);

            this.mWeatherForecast = (LinearLayout) view.findViewById(R.id.search_weather_forecast);
        }

        /**
         * Perform tasks to load and initialize views.
         *
         * @param weatherDetail Data for populating the view.
         */
        public void init(WeatherDetailRow weatherDetail) {
            WeatherDetailPresenter weatherDetailPresenter = this.mPresenterRef.get();

            // Same early return as the sport card: nothing happens once the presenter is gone or
            // when the identical row object is rebound.
            if (weatherDetailPresenter == null || mPreviouslyBoundRow == weatherDetail) {
                return;
            }

            // Load current weather information.
            WeatherDetailRow.CityWeatherCard weatherCard = weatherDetail.getCityWeather();
            WeatherDetailRow.Forecast weatherCurrent = weatherCard.getCurrentWeather();

            // Display current weather condition and other weather-related UI.
            if (TextUtils.isEmpty(weatherCurrent.getmImageIconUrl())
                    && TextUtils.isEmpty(weatherCurrent.getWeatherCondition())) {
                // Hide everything.
                mCurrentWeatherTemperature.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the space these views occupy, so the card
                // layout does not shift when current conditions are missing. They are hidden only
                // when both the icon URL and the condition text are empty.
                mCurrentWeatherConditions.setVisibility(View.INVISIBLE);
                mCurrentWeatherIcon.setVisibility(View.INVISIBLE);
                mCurrentWeatherWindPrecip.setVisibility(View.INVISIBLE);
            } else {
                // Visibility is set back explicitly on every bind because a recycled holder may
                // have hidden these views for an earlier row.
                mCurrentWeatherTemperature.setVisibility(View.VISIBLE);
                mCurrentWeatherTemperature.setText(mRes.getString(R.string.temperature_text,
                        weatherCurrent.getCurrent()));

                mCurrentWeatherConditions.setVisibility(View.VISIBLE);
                mCurrentWeatherConditions.setText(weatherCurrent.getWeatherCondition());

                mCurrentWeatherIcon.setVisibility(View.VISIBLE);
                loadWeatherIcon(weatherCurrent.getmImageIconUrl(),
                        mCurrentWeatherIcon, mRes,
                        mBuilder, mDrawableDownloader);

                // The format strings may carry HTML markup, which getTextValueWithFormat parses
                // into spans. TextUtils.concat keeps both sets of spans, with a middle dot padded
                // by two spaces on each side between them.
                mCurrentWeatherWindPrecip.setVisibility(View.VISIBLE);
                Spanned windText
                        = getTextValueWithFormat(mRes, R.string.search_weather_wind_speed_format,
                        weatherCurrent.getWindSpeed(), weatherDetail.getCurrentWindUnitString());
                Spanned precipText
                        = getTextValueWithFormat(mRes, R.string.search_weather_precip_format,
                        weatherCurrent.getChanceOfPrecipitation());

                // Concatenate wind and precipitaton text.
                mCurrentWeatherWindPrecip.setText(TextUtils.concat(
                        windText,
                        "  \u00b7  ",
                        precipText));
            }

            // Update general information.
            this.mLocation.setText(weatherCard.getStandardLocationName());
            // The attribution view sits inside mCurrentWeather, but its text is set on every bind,
            // whether or not the current-weather views are hidden.
            this.mWeatherAttribution.setText(weatherDetail.getAttributionString());

            // Update forecast weather information.
            mPreviouslyBoundRow = weatherDetail;
            // The forecast list is rebuilt from scratch. mPreviouslyBoundRow was set just above,
            // so rebinding this row skips the rebuild.
            mWeatherForecast.removeAllViews();

            int dayCount = 0;

            // Forecasts at dayCount 0 to 3 are added and the loop stops when dayCount reaches 4,
            // so at most four items appear. Fewer forecasts simply give fewer items.
            for (WeatherDetailRow.Forecast forecast : weatherCard.getForecasts()) {
                // Display only up to 4 prediction.
                if (dayCount > 3) {
                    break;
                }

                // Add the forecast one at a time.
                mWeatherForecast.addView(getForecastItem(dayCount, forecast, mRes,
                        mLayoutInflater, mBuilder, mDrawableDownloader));

                // The counter rises only after an item is added. The first item therefore always
                // has dayCount 0 and gets the today label.
                ++dayCount;
            }
        }

        /**
         * Disassociate view and triggers to automatically load bitmaps.
         */
        public void reset() {
            // Only the current-weather icon is cleared, and the bound row is forgotten so the next
            // init rebinds fully. Forecast items are discarded on the next init that rebuilds the list.
            mCurrentWeatherIcon.setImageDrawable(null);
            mPreviouslyBoundRow = null;
        }

        /**
         * Generate the layout for a weather forecast.
         *
         * @param dayCount The number of day count relative to the present day.
         * @param forecast The forecast detail for the current day.
         * @param res      Resource object.
         * @param inflater Layout inflater reference for this activity.
         * @param builder  Bitmap builder reference to build the appropriate bitmap.
         * @param manager  Asynchronous bitmap retrieval manager.
         * @return LinearLayout instance that represents a forecast item.
         */
        private LinearLayout getForecastItem(int dayCount, WeatherDetailRow.Forecast forecast,
                                             Resources res,
                                             LayoutInflater inflater,
                                             BitmapWorkerOptions.Builder builder,
                                             DrawableDownloader manager) {
            // Inflated without a parent, so the root layout params from the XML are dropped and
            // mWeatherForecast.addView assigns defaults.
            LinearLayout forecastLayout
                    = (LinearLayout) inflater.inflate(R.layout.search_weather_forecast_layout, null);

            // Label the first forecast as today.
            CharSequence dayLabel = (dayCount == 0) ? res.getString(R.string.today_label) : forecast.getLabel();
            // Highs and lows use the same temperature_text format as the current temperature. The
            // first forecast's own label is replaced by today_label.
            CharSequence forecastHighTemp = res.getString(R.string.temperature_text, forecast.getHigh());
            CharSequence forecastLowTemp = res.getString(R.string.temperature_text, forecast.getLow());

            TextView day = (TextView) forecastLayout.findViewById(R.id.forecast_day);
            ImageView icon = (ImageView) forecastLayout.findViewById(R.id.forecast_weather_icon);
            TextView temperatureHigh = (TextView) forecastLayout.findViewById(R.id.forecast_high);
            TextView temperatureLow = (TextView) forecastLayout.findViewById(R.id.forecast_low);

            // Apply visual updates.
            day.setText(dayLabel);

            // Load weather icon.
            loadWeatherIcon(forecast.getmImageIconUrl(), icon, res, builder, manager);

            temperatureHigh.setText(forecastHighTemp);
            temperatureLow.setText(forecastLowTemp);

            return forecastLayout;
        }

        /**
         * Format a string resource and parse it as HTML.
         *
         * @param res            The Resources.
         * @param formatStringId String format resource identifier.
         * @param args           List of parameters defining the result String and
         *                       String formatter.
         * @return Styled text built from the formatted string.
         */
        private Spanned getTextValueWithFormat(Resources res, int formatStringId, Object... args) {
            // Retrieve the string value.
            String result = res.getString(formatStringId, args);

            // Parse the HTML markup into styled text.
            return Html.fromHtml(result);
        }

        /**
         * Load weather icon with appropriate parameters.
         *
         * @param url          Icon resource url.
         * @param imageView    The ImageView to host the bitmap.
         * @param res          The app resource object.
         * @param builder      Bitmap worker options builder.
         * @param manager      Asynchronous Bitmap retrieval.
         */
        private void loadWeatherIcon(String url, ImageView imageView, Resources res,
                                     BitmapWorkerOptions.Builder builder, DrawableDownloader manager) {
            // Append size updates here.
            builder.height(res.getDimensionPixelSize(R.dimen.search_weather_icon_size));

            // Update the resource url.
            builder.resource(Uri.parse(url));

            // Load the new bitmap.
            manager.loadBitmap(builder.build(), imageView);
        }
    }
}
