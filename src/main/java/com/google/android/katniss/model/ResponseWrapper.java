package com.google.android.katniss.model;

import com.google.android.katniss.proto.VoiceSearch;

/**
 * Wrapper class for wrapping information when server response or a pre-defined KnowledgeResult
 * is received
 */
public class ResponseWrapper {
    // Error code, will be 0 when no error happens.
    public int errorCode = 0;

    // Whether this search result will be added to back stack when clicking back button
    public boolean addToBackStack;

    /**
     * The type of result.
     */
    public int searchType;

    /**
     * The current searchTerm being displayed.
     */
    public String searchTerm;

    /**
     * Indicates if the current search should be kept alive.
     */
    public boolean keepSearchAlive;

    /**
     * Each payload constructor fills either response or knowledgeResult, never both. Because
     * response is public, it can still be assigned later.
     */
    public VoiceSearch.VoiceSearchResponse response;

    /**
     * Set only through the constructor; no setter exists.
     */
    private VoiceSearch.KnowledgeSearchResult knowledgeResult;

    public VoiceSearch.KnowledgeSearchResult getKnowledgeResult() {
        return knowledgeResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Both payloads stay null and errorCode stays 0.
     */
    public ResponseWrapper() {
        // Left blank.
    }

    /**
     * Error-only wrapper: both payloads stay null.
     */
    public ResponseWrapper(int errorCode) {
        this.errorCode = errorCode;
    }

    public ResponseWrapper(VoiceSearch.KnowledgeSearchResult knowledgeResult, int errorCode) {
        this.knowledgeResult = knowledgeResult;
        this.errorCode = errorCode;
    }

    public ResponseWrapper(VoiceSearch.VoiceSearchResponse response, int errorCode) {
        this.response = response;
        this.errorCode = errorCode;
    }
}
