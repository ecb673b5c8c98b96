/*
 * Gives the string resource id, not the text, for the benchmark's notification channel name.
 */
package unnamed;

import com.google.android.katniss.R;

/** Resources of the hotword benchmark. */
public final class HotwordResources {
    public static final int notificationChannelName = R.string.hotword_benchmark_channel;

    private HotwordResources() {}
}
