/*
 * Redirects to another activity given as an intent URI. After injecting its AppController from the
 * app's search graph, it checks a feature flag, reads the URI from the "redirect_intent_uri"
 * extra, parses it and starts the result, finishing itself on each of these paths. Before the
 * start, the parsed intent loses any selector and its URI permission grant flags. A target that
 * resolves to one of this app's own unexported activities is refused.
 */
package com.google.android.katniss.search;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.android.katniss.TvSearchApp;

import java.net.URISyntaxException;

import unnamed.ActivityComponentBuilder;
import unnamed.ActivityModule;
import unnamed.AppController;
import unnamed.Feature;
import unnamed.SearchComponent;
import unnamed.SiteLogger;

public class AssistantRowNativeRedirectActivity extends Activity {
	public static final SiteLogger logger = SiteLogger.create("TvAR.RedirectActivity");
	/**
	 * Filled by the injection in onCreate; read for the feature check.
	 */
	public AppController appController;

	@Override
	public final void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    // Members injection fills appController
	    Application app = this.getApplication();
	    if (app instanceof TvSearchApp) {
	    	TvSearchApp searchApp = (TvSearchApp) app;
        ActivityComponentBuilder builder = new ActivityComponentBuilder();
        SearchComponent searchComponent = searchApp.getSearchComponent();
        builder.searchComponent(searchComponent);
        ActivityModule activityModule = new ActivityModule(this);
        builder.activityModule(activityModule);
        builder.build().inject(this);
	    }

	    if (appController.config.isEnabled(Feature.ASSISTANT_ROW_NATIVE_REDIRECT)) {
	        String stringExtra = this.getIntent().getStringExtra("redirect_intent_uri");
	        if (stringExtra == null) {
	            logger.atWarning()
	            .withInjectedLogSite("com/google/android/katniss/search/AssistantRowNativeRedirectActivity", "onCreate", 0x32, "AssistantRowNativeRedirectActivity.java")
	            .log("Intent extra \"redirect_intent_uri\" is required.");
                this.finish();
	        }
	        else {
	            try {
	                Intent parseUri = Intent.parseUri(stringExtra, 1);
	                // With the selector cleared, the parsed intent itself decides which activity
	                // is resolved, so isPrivateTarget checks the real target.
	                parseUri.setSelector(null);
	                // With these grant flags removed, the started activity receives no URI access
	                // through this redirect.
	                parseUri.setFlags(parseUri.getFlags()
	                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
	                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
	                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
	                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
	                // A URI with no matching activity resolves to null here and is not refused; it
	                // ends in the ActivityNotFoundException branch.
	                if (isPrivateTarget(parseUri)) {
	                    this.finish();
	                    return;
	                }
	                this.startActivity(parseUri);
	                this.finish();
	            }
	            catch (URISyntaxException | ActivityNotFoundException ex) {
	                // A malformed URI or a missing handler finishes the activity without logging.
	                this.finish();
	            }
	        }
	    }
	    else {
	        // getReferrer reports the caller, if known, for the log.
	        logger.atWarning().withInjectedLogSite("com/google/android/katniss/search/AssistantRowNativeRedirectActivity", "onCreate", 0x2b, "AssistantRowNativeRedirectActivity.java").log("Unavailable feature. caller: %s", this.getReferrer());
	        this.finish();
	    }
	}

	private boolean isPrivateTarget(Intent target) {
	    ActivityInfo info = target.resolveActivityInfo(this.getPackageManager(), 0);
	    // Only this app's own activities that are not exported count; activities of other packages
	    // pass.
	    return info != null
	            && this.getPackageName().equals(info.packageName)
	            && !info.exported;
	}
}
