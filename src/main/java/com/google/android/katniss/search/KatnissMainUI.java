package com.google.android.katniss.search;

import android.app.Fragment;
import android.view.View;

import com.google.android.katniss.search.face.FaceDetectorLoaderTask;

import java.util.Map;

/**
 * <p>
 * This class provides views for main entrance.
 * <p>
 */
public interface KatnissMainUI {

    /**
     * Display fragment
     * @param fragment
     * @param addBackStack
     * @param sharedElements
     * @param fragmentId
     * @param loc
     */
    public abstract void displayFragment(Fragment fragment, boolean addBackStack,
    		                             Map<View, String> sharedElements,
    		                             int fragmentId,
    		                             FaceDetectorLoaderTask.FaceLocation loc);
    
	

    /**
     * Takes the URL only; loading and displaying the image are left to the implementation.
     */
    public abstract void setBackgroundImageUrl(String backgroundUrl);
    
    
    public abstract void setBackgroundAttribution(String backgroundAttribution);
    

    /**
     * Unlike displayFragment, there is no back-stack flag, shared elements, fragment id or face
     * location to pass.
     */
    public abstract void displayFullScreenFragment(Fragment fragment);
    
    /**
     * Both fades take the duration as a long so callers can pass the same value to each.
     */
    public abstract void fadeOutSearchBar(final long duration);
    public abstract void fadeInSearchBar(final long duration);

    /** Shows a page with the error row for a search that failed with this error code. */
    public abstract void displayNetworkError(int errorCode, String searchTerm, int searchType);
    

}
