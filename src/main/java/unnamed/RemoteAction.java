/*
 * Holds one notification action and its reply inputs. The inputs list starts empty and is filled
 * after construction. describeTo dumps only the type and the number of inputs, while toString
 * gives the type and title.
 */
package unnamed;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

/** An action of a remote notification: its type, title, intent and reply inputs. */
public final class RemoteAction implements Dumpable {
    public final String actionType;
    public final String title;
    public final PendingIntent intent;
    /**
     * The reference is final but the list is mutable, so callers add inputs to it directly.
     */
    public final List<RemoteActionInput> inputs = new ArrayList<>();

    public RemoteAction(String actionType, String title, PendingIntent intent) {
        this.actionType = actionType;
        this.title = title;
        this.intent = intent;
    }

    @Override
    public void describeTo(DumpWriter dumpWriter) {
        dumpWriter.dumpTitle("RemoteAction");
        dumpWriter.forKey("Type").dumpValue(DebugValues.of(actionType));
        dumpWriter.forKey("Inputs").dumpValue(DebugValues.of(inputs.size()));
    }

    @Override
    public String toString() {
        return "RemoteAction[" + actionType + ", " + title + "]";
    }
}
