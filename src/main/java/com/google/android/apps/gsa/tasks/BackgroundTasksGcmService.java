/*
 * Runs background tasks delivered by the GCM task service by handing each task's serialized data
 * to a dispatcher and blocking until that work finishes. The constructor sets the process type
 * first, onCreate initializes the app and then injects taskDispatcher and executor, and runTask
 * reads the "background_task_data" extra, dispatches it to the BackgroundTaskHandler type and
 * turns the outcome into a result code.
 */
package com.google.android.apps.gsa.tasks;

import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import unnamed.AppComponent;
import unnamed.AppInit;
import unnamed.BackgroundTaskData;
import unnamed.BackgroundTaskHandler;
import unnamed.BaseGcmTaskService;
import unnamed.Components;
import unnamed.Logger;
import unnamed.ProcessType;
import unnamed.ProcessTypeRegistry;
import unnamed.ResultFuture;
import unnamed.TaskDispatcher;
import unnamed.TaskExecutor;
import unnamed.TaskId;
import unnamed.TaskParams;

@ProguardMustNotDelete
public class BackgroundTasksGcmService extends BaseGcmTaskService {

    public TaskDispatcher taskDispatcher;

    public TaskExecutor executor;

    public BackgroundTasksGcmService() {
        ProcessTypeRegistry.setProcessType(ProcessType.SEARCH);
    }

    @Override
    public final void onCreate() {
        // App initialization and the base onCreate both run before injection, so taskDispatcher
        // and executor stay null until onCreate has returned.
        AppInit.initialize();
        super.onCreate();
        ((AppComponent) Components.get(this, AppComponent.class)).inject(this);
    }

    @Override
    public final TaskExecutor getExecutor() {
        return executor;
    }

    /**
     * Returns 0 whenever the dispatcher produced a future, even if waiting on it threw, because
     * failures are only logged; returns 2 only when dispatch returned null.
     */
    @Override
    public final int runTask(TaskParams task) {
        BackgroundTaskData config = TaskDispatcher.parseTaskData(task.extras.getString("background_task_data"));
        ResultFuture result = taskDispatcher.dispatch(BackgroundTaskHandler.class, config);
        if (result != null) {
            try {
                // Blocks this task's thread until the dispatched work completes, so the returned
                // code is decided after the task has ended.
                result.get();
            } catch (InterruptedException | CancellationException | ExecutionException e) {
                Object[] objArr = new Object[1];
                // Ids with no matching enum value fall back to UNKNOWN, so the log line never
                // prints null.
                TaskId id = TaskId.forNumber(config.taskId);
                if (id == null) {
                    id = TaskId.UNKNOWN;
                }
                objArr[0] = id;
                Logger.error("BgTasksGcmSvc", e, "This future should never fail (%s).", objArr);
            }
            return 0;
        }
        return 2;
    }
}
