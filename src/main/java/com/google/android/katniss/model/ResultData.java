/*
 * Holds one search result as plain public fields that SearchResultModel fills in: the term, type
 * and error code, background image data, the entity, action and image rows, face location and
 * shared-element transition views, plus the adapter of rows the screen shows.
 */
package com.google.android.katniss.model;

import android.graphics.drawable.BitmapDrawable;
import androidx.leanback.widget.ArrayObjectAdapter;
import android.view.View;

import com.google.android.katniss.data.ActionExtraData;
import com.google.android.apps.tvsearch.results.data.EntityInfo;
import com.google.android.katniss.data.EntityRow;
import com.google.android.katniss.data.ImageSearchRow;
import com.google.android.katniss.search.face.FaceDetectorLoaderTask;

import java.util.Map;

/**
 * Data package of {@link SearchResultModel SearchResultModel}.
 * Records {@link SearchResultModel SearchResultModel}'s result data.
 */

public class ResultData {
    public Map<View, String> transitionMap;

    public boolean isImage = false;

    public BitmapDrawable transferredBitmap;
    public String searchTerm;
    public int searchType;
    public int errorCode = 0;
    public String backgroundImageUrl;
    public String backgroundAttribution;
    public EntityRow entityRow;
    public ActionExtraData actionExtraData;
    public ImageSearchRow imageResult;
    /**
     * Created empty with each ResultData; SearchResultModel gives it a presenter selector and then
     * inserts, removes and clears rows in it.
     */
    public ArrayObjectAdapter resultRows = new ArrayObjectAdapter();
    // Indicates if any card row is displayed.
    public boolean hasCardRow = false;

    public boolean addToBackStack;
    public FaceDetectorLoaderTask.FaceLocation faceLocation;
    public EntityInfo entityInfo;
}
