/*
 * Each log call writes one line through Log.println at this instance's priority, with the site in
 * front when one is set. atInfo and atWarning return new instances without a site, whereas
 * withSite changes this one.
 */
package unnamed;

import android.util.Log;

/** A logger whose statements name their source site before the message. */
public final class LogApi {
    private final String tag;
    private final int priority;
    private LogSite site;

    public LogApi(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public LogApi atInfo() {
        return new LogApi(tag, Log.INFO);
    }

    public LogApi atWarning() {
        return new LogApi(tag, Log.WARN);
    }

    public LogApi withSite(LogSite site) {
        this.site = site;
        return this;
    }

    public void log(String message) {
        // Without a site the message is written alone; with site "A.java:3 run" and message "hi"
        // the line is "A.java:3 run: hi".
        Log.println(priority, tag, (site == null ? "" : site + ": ") + message);
    }
}
