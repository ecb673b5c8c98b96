/*
 * Builds a weather card from a voice-search weather result so it can sit in a Leanback row. The
 * constructor walks the entry's weather points once. The first point becomes the current
 * conditions and sets the wind unit and the temperature unit. Every later point is appended as a
 * forecast, and the second point also overwrites the current conditions' high and low. Callers
 * then read the finished CityWeatherCard, the wind unit label and the attribution text through the
 * getters.
 */
package com.google.android.katniss.data;

import android.content.Context;
import android.text.TextUtils;
import androidx.leanback.widget.Row;

import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.proto.VoiceSearch;
import com.google.android.katniss.util.SearchUtils;
import com.google.geo.sidekick.Sidekick;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailRow extends Row {
    private CityWeatherCard mCityWeatherCard;
    private VoiceSearch.AugmentedWeather mAugmentedWeather;
    /**
     * The application context is read when the row is created and is used both for string lookups
     * and for the temperature-unit update.
     */
    private Context mContext = TvSearchApp.getAppContext();
    /**
     * This is set only from the first weather point, so it stays 0 when there are no points and
     * the label getter then returns an empty string.
     */
    private int mWindUnit;

    /**
     * The card is built eagerly here, so augmentedWeather and its weatherEntry must be non-null or
     * field access throws a NullPointerException.
     */
    public WeatherDetailRow(VoiceSearch.AugmentedWeather augmentedWeather) {
        mAugmentedWeather = augmentedWeather;
        buildWeatherEntry(mAugmentedWeather);
    }

    private void buildWeatherEntry(VoiceSearch.AugmentedWeather augmentedAuction) {
        Sidekick.WeatherEntry we = augmentedAuction.weatherEntry;
        String cityAcronyName = we.longCityName;
        CityWeatherCard cityWeather = new CityWeatherCard();
        // setStandardLocationName calls indexOf on the name, so a null longCityName throws here.
        cityWeather.setStandardLocationName(cityAcronyName);
        // The index tells the first point apart from the others and marks the second point.
        int index = 0;
        for (Sidekick.WeatherEntry.WeatherPoint wp : we.weatherPoint) {
            if (index == 0) {
                // The first point's high temperature fills both the high and the current reading,
                // and only this constructor carries precipitation and wind speed.
                cityWeather.setCurrentWeather(new Forecast(
                        wp.label,
                        wp.description,
                        addWeatherIconResolution(wp),
                        wp.lowTemperature,
                        wp.highTemperature,
                        wp.highTemperature,
                        wp.chanceOfPrecipitation,
                        wp.windSpeed
                ));
                // The units come only from the first point, and units on later points are ignored.
                setCurrentWindUnit(wp.windUnit);
                SearchUtils.updateWeatherTemperatureUnit(mContext, wp.temperatureUnit);

            } else {
                // Later points use the five-argument constructor, so their current reading,
                // precipitation and wind speed are zero.
                cityWeather.addForecast(new Forecast(
                        wp.label,
                        wp.description,
                        addWeatherIconResolution(wp),
                        wp.lowTemperature,
                        wp.highTemperature));
                // For example, with points [now, today, tomorrow], "now" is the current weather,
                // "today" is a forecast that also replaces the current high and low, and
                // "tomorrow" is only a forecast. With a single point the current weather keeps its
                // own values.
                if (index == 1) {
                    // The current weather takes its high and low from the first forecast entry.
                    cityWeather.getCurrentWeather().setHigh(wp.highTemperature);
                    cityWeather.getCurrentWeather().setLow(wp.lowTemperature);
                }
            }
            index++;
        }
        // With no weather points the card has a location but a null current weather and a null
        // forecast list.
        mCityWeatherCard = cityWeather;
    }

    private void setCurrentWindUnit(int wu) {
        mWindUnit = wu;
    }

    /**
     * Wind unit codes 1, 2 and 3 map to three string resources, and any other value, including the
     * default 0, yields an empty string.
     */
    public String getCurrentWindUnitString() {
        String strWindUnit = "";
        switch(mWindUnit) {
            case 1:
                strWindUnit = mContext.getString(2131361857);
                break;
            case 2:
                strWindUnit = mContext.getString(2131361858);
                break;
            case 3:
                strWindUnit = mContext.getString(2131361859);
                break;
            default:
                break;
        }
        return strWindUnit;
    }

    /**
     * Returns null when either the outer or the nested attribution message is absent.
     */
    public String getAttributionString() {
        return (mAugmentedWeather.attribution != null &&
                mAugmentedWeather.attribution.attribution != null) ?
                mAugmentedWeather.attribution.attribution.displayText : null;
    }

    /**
     * A null or empty URL, or one without a "%s" placeholder, is returned unchanged. Otherwise
     * String.format substitutes "xhdpi", so "icon_%s.png" becomes "icon_xhdpi.png".
     */
    protected static String addWeatherIconResolution(Sidekick.WeatherEntry.WeatherPoint weatherData) {
        if (TextUtils.isEmpty(weatherData.imageUrl)) {
            return weatherData.imageUrl;
        } else if (!weatherData.imageUrl.contains("%s")) {
            return weatherData.imageUrl;
        }

        return String.format(weatherData.imageUrl, "xhdpi");
    }

    public CityWeatherCard getCityWeather() {
        return mCityWeatherCard;
    }

    /**
     * Holds the location name, the current conditions and the forecast list. The list is created
     * lazily.
     */
    public static class CityWeatherCard {
        private String mLocationTitle;
        private Forecast mCurrentWeather;
        private String mStandardLocationName;
        private List<Forecast> mForecasts;

        /**
         * getForecasts returns null until the first forecast is added.
         */
        public void addForecast(Forecast forecast) {
            if (mForecasts == null) {
                mForecasts = new ArrayList<Forecast>();
            }
            mForecasts.add(forecast);
        }

        public String getStandardLocationName() {
            return mStandardLocationName;
        }

        public void setStandardLocationName(String standardLocationName) {
            mStandardLocationName = standardLocationName;
            // The title is the text before the first comma, so "Paris, France" gives "Paris", and
            // a name without a comma is used whole.
            int index = mStandardLocationName.indexOf(',');
            if (index != -1) {
                mLocationTitle = mStandardLocationName.substring(0, index);
            } else {
                mLocationTitle = mStandardLocationName;
            }
        }

        public Forecast getCurrentWeather() {
            return mCurrentWeather;
        }

        public void setCurrentWeather(Forecast currentWeather) {
            mCurrentWeather = currentWeather;
        }

        public List<Forecast> getForecasts() {
            return mForecasts;
        }
    }

    /**
     * The label, precipitation and wind speed are fixed at construction, while low and high can be
     * replaced through the setters.
     */
    public static class Forecast {
        private final CharSequence mLabel;
        private int mLow;
        private int mHigh;
        private int mCurrent;
        private String mWeatherCondition;       // weather condition name
        private final int mChanceOfPrecipitation;
        private final int mWindSpeed;
        private String mImageIconUrl;

        public CharSequence getLabel() {
            return mLabel;
        }

        public int getLow() {
            return mLow;
        }

        public int getHigh() {
            return mHigh;
        }

        public void setHigh(int h) {
            mHigh = h;
        }

        public void setLow(int l) {
            mLow = l;
        }

        public String getWeatherCondition() {
            return mWeatherCondition;
        }

        public int getChanceOfPrecipitation() {
            return mChanceOfPrecipitation;
        }

        public int getWindSpeed() {
            return mWindSpeed;
        }

        public int getCurrent() {
            return mCurrent;
        }

        public String getmImageIconUrl() {
            return mImageIconUrl;
        }

        /**
         * This constructor is used for current conditions and takes the current reading,
         * precipitation and wind speed explicitly.
         */
        public Forecast(CharSequence label, String weatherConditionName, String imageIconUrl,
                int low, int high, int current, int chanceOfPrecipitation, int windSpead) {
            mImageIconUrl = imageIconUrl;
            mLabel = label;
            mLow = low;
            mHigh = high;
            mCurrent = current;
            mChanceOfPrecipitation = chanceOfPrecipitation;
            mWindSpeed = windSpead;
            mWeatherCondition = weatherConditionName;

        }

        /**
         * This constructor is used for forecast days and sets current, precipitation and wind
         * speed to zero.
         */
        public Forecast(CharSequence label, String weatherConditionName, String imageIconUrl,
                int low, int high) {
            mImageIconUrl = imageIconUrl;
            mLabel = label;
            mLow = low;
            mHigh = high;
            mCurrent = 0;
            mChanceOfPrecipitation = 0;
            mWindSpeed = 0;
            mWeatherCondition = weatherConditionName;
        }
    }
}
