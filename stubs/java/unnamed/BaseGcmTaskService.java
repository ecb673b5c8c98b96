/*
 * Starts runTask for each task-ready intent on the subclass's executor, keyed by its tag, records
 * the result and stops itself for that start.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play services' task service (GcmTaskService): the network manager starts it with
 * the action com.google.android.gms.gcm.ACTION_TASK_READY, the task's "tag" and its "extras", and
 * it runs runTask on the service's executor. The result (0 done, 1 again, 2 failed) is kept by
 * tag, as the network manager would be told it.
 */
public abstract class BaseGcmTaskService extends Service {
    public static final Map<String, Integer> results = new ConcurrentHashMap<>();

    public abstract TaskExecutor getExecutor();

    public abstract int runTask(TaskParams task);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.gcm.ACTION_TASK_READY".equals(intent.getAction())) {
            String tag = intent.getStringExtra("tag");
            Bundle extras = intent.getBundleExtra("extras");
            TaskParams task = new TaskParams(tag, extras == null ? new Bundle() : extras);
            getExecutor().execute(tag, () -> {
                results.put(tag, runTask(task));
                stopSelf(startId);
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
