/*
 * Emails a shared search result to the signed-in search account and then closes. onCreate reads
 * the result from the launching intent's extras and builds a subject, a plain-text body and an
 * HTML body. It hands them to CanvasClientApi.sendEmail, and both the success and the error
 * callback end in done(). As a result, the activity always finishes with a long toast: no account,
 * sent or failed.
 */
package com.google.android.katniss.search;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.katniss.R;
import com.google.android.katniss.TvSearchApp;
import com.google.android.katniss.cloudbridge.CanvasClientApi;
import com.google.android.katniss.proto.VoiceSearch;

/**
 * The target of com.google.android.katniss.action.SEND: mails the shared result (title,
 * description, page_url, url, thumb_url, query, source) to the search account through the search
 * server's send_email, then says whether it went.
 */
public class SendActivity extends Activity {
    private static final String TAG = "SendActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a search account nothing is sent: the activity shows the no-account message and
        // finishes at once.
        final Account account = TvSearchApp.instance.getSearchAccount();
        if (account == null) {
            done(getString(R.string.send_no_account));
            return;
        }
        String title = intent.getStringExtra("title");
        String query = intent.getStringExtra("query");
        // The subject uses the title, or the query when the title is empty; if both are empty, the
        // query's value (null or empty) is formatted in.
        String subject = getString(R.string.send_subject,
                !TextUtils.isEmpty(title) ? title : query);
        StringBuilder text = new StringBuilder();
        StringBuilder html = new StringBuilder();
        // Fields go in this fixed order, and empty ones are skipped. The text body gets each raw
        // value on its own line, and the HTML body gets an escaped paragraph; page_url and url
        // also become links. For example, title "Cats" and url "a&b" give the text "Cats\na&b\n"
        // and the HTML "<p>Cats</p><p><a href=\"a&amp;b\">a&amp;b</a></p>".
        for (String key : new String[] {"title", "description", "page_url", "url"}) {
            String value = intent.getStringExtra(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            text.append(value).append('\n');
            String escaped = TextUtils.htmlEncode(value);
            html.append(key.endsWith("url")
                    ? "<p><a href=\"" + escaped + "\">" + escaped + "</a></p>"
                    : "<p>" + escaped + "</p>");
        }
        // The thumbnail only goes into the HTML body, as an image after the fields.
        String thumbUrl = intent.getStringExtra("thumb_url");
        if (!TextUtils.isEmpty(thumbUrl)) {
            html.append("<p><img src=\"").append(TextUtils.htmlEncode(thumbUrl)).append("\"></p>");
        }
        // The localized query line comes last in both bodies, escaped only in the HTML one.
        if (!TextUtils.isEmpty(query)) {
            String line = getString(R.string.send_query_line, query);
            text.append(line).append('\n');
            html.append("<p>").append(TextUtils.htmlEncode(line)).append("</p>");
        }
        // The source extra is only logged; it does not change the message.
        Log.d(TAG, "sending from " + intent.getStringExtra("source"));
        // The sender and recipient are the same account name, so the result is mailed to the
        // user's own address.
        CanvasClientApi.getInstance(this, account).sendEmail(account.name, account.name, subject,
                html.toString(), text.toString(),
                new Response.Listener<VoiceSearch.SendEmailResponse>() {
                    @Override
                    public void onResponse(VoiceSearch.SendEmailResponse response) {
                        // The server's isSuccess flag picks the message, so a reply that arrives
                        // but reports failure shows the same text as a network error.
                        done(getString(response.isSuccess ? R.string.send_done : R.string.send_failed,
                                account.name));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        done(getString(R.string.send_failed, account.name));
                    }
                });
    }

    /**
     * Every path out of onCreate ends here, so the activity never stays on screen after the toast.
     */
    private void done(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }
}
