/*
 * Shows the open source licenses by loading a bundled HTML page into the WebView of the licenses
 * layout.
 */
package com.google.android.katniss.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import unnamed.ResourceIds;
import unnamed.UiIds;

public class SearchOpenSourceLicensesActivity extends Activity {
  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(UiIds.LAYOUT_LICENSES);
    webView = (WebView) findViewById(ResourceIds.LICENSES_WEB_VIEW);
    webView.loadUrl("file:///android_asset/html/licenses.html");
  }
}
