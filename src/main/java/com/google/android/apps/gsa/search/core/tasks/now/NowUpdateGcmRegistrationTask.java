/*
 * Keeps a task type through ProGuard via its annotation, while both execute and run throw
 * NoSuchMethodError on any call. The protected constructor passes null and zeros to the base task.
 */
package com.google.android.apps.gsa.search.core.tasks.now;

import com.google.android.apps.gsa.shared.util.ProguardMustNotDelete;

import unnamed.BaseGcmTask;
import unnamed.ResultTask;
import unnamed.TaskInput;
import unnamed.TaskResult;

@ProguardMustNotDelete
public class NowUpdateGcmRegistrationTask extends BaseGcmTask implements ResultTask {
    protected NowUpdateGcmRegistrationTask() {
        super(null, 0, 0);
    }

    @Override
    public final TaskResult execute(TaskInput input) {
        throw new NoSuchMethodError();
    }

    @Override
    public void run() {
        throw new NoSuchMethodError();
    }
}
