/*
 * Runs a foreground Android service that drives a hotword benchmark through
 * HotwordBenchmarkClient. onCreate injects dependencies, creates the client and starts in the
 * foreground with an ongoing notification. On Oreo and later, that notification is posted on a
 * channel that is created if absent. Each start intent picks one action by its "operation" extra:
 * listen (log the audio file name, then start the client), enrollment start or stop, speaker-model
 * deletion, or, for anything else, bind the client once and schedule CreateOutputTask. output()
 * appends lines to outputWriter and drops them while that writer is null. onDestroy schedules
 * FlushOutputTask only when a writer exists.
 */
package com.google.android.apps.gsa.hotword.benchmark.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedWriter;
import java.io.IOException;

import unnamed.BenchmarkControllerListener;
import unnamed.BenchmarkListener;
import unnamed.BuildVersionChecks;
import unnamed.ComponentLocator;
import unnamed.ControllerComponent;
import unnamed.BaseGsaService;
import unnamed.CreateOutputTask;
import unnamed.FlushOutputTask;
import unnamed.GsaLogHolder;
import unnamed.HotwordBenchmarkClient;
import unnamed.HotwordResources;
import unnamed.Logger;
import unnamed.NotificationBuilderCompat;
import unnamed.TaskRunner;

public class HotwordBenchmarkController extends BaseGsaService {
    public final BenchmarkListener benchmarkListener;
    public HotwordBenchmarkClient benchmarkClient;
    public BufferedWriter outputWriter;
    public TaskRunner taskRunner;

    public HotwordBenchmarkController() {
        super();
        // One listener instance is built per service, and the same object is passed to every start
        // and stop call on the client.
        this.benchmarkListener = new BenchmarkControllerListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((ControllerComponent) ComponentLocator.getComponent(getApplicationContext(), ControllerComponent.class)).inject(this);
        this.benchmarkClient = new HotwordBenchmarkClient(getApplication());
        Context application = getApplication();
        NotificationBuilderCompat notificationBuilder = new NotificationBuilderCompat(application);
        if (BuildVersionChecks.isAtLeastOreo()) {
            // No notification category is given, so the default channel is always used.
            if (0 != 0 && !"0".equals(null)) {
                notificationBuilder.channelId = null;
            } else {
                Logger.logFormatted("NotificationHelper", "Received notification with invalid category [%s]", new Object[]{null});
                NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                // The localized channel name also serves as the channel id.
                String channelName = application.getResources().getString(HotwordResources.notificationChannelName);
                // The channel is created only when no channel with that id exists yet. Importance
                // 2 is NotificationManager.IMPORTANCE_LOW.
                if (notificationManager.getNotificationChannel(channelName) == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel(channelName, channelName, 2));
                }
                notificationBuilder.channelId = channelName;
            }
        }
        notificationBuilder.setOngoing(true);
        // startForeground runs on every Android version. Only the channel setup above depends on
        // Oreo.
        startForeground(1234, notificationBuilder.build());
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        super.onStartCommand(startIntent, flags, startId);
        // A START_STICKY service restarted by the system gets a null intent. The operation is then
        // null, so control reaches the bind-and-create-output branch.
        String operation = startIntent == null ? null : startIntent.getStringExtra("operation");
        if ("com.google.android.googlequicksearchbox.LISTEN_HOTWORD".equals(operation)) {
            String outputFile = startIntent.getStringExtra("audio_file_name");
            // parseBoolean is true only for "true" in any case, so a missing or other value means
            // false.
            boolean enrollOnTriggered = Boolean.parseBoolean(startIntent.getStringExtra("enroll"));
            if (outputFile != null) {
                output(outputFile);
            } else {
                // Without a file name, a placeholder line is written and listening still starts.
                output("Missing audio file name");
            }
            this.benchmarkClient.start(enrollOnTriggered, this.benchmarkListener);
        } else if ("com.google.android.googlequicksearchbox.ENROLLMENT".equals(operation)) {
            boolean start = Boolean.parseBoolean(startIntent.getStringExtra("start"));
            if (start) {
                this.benchmarkClient.startEnrollment();
            } else {
                this.benchmarkClient.stop(this.benchmarkListener);
            }
        } else if ("com.google.android.googlequicksearchbox.DELETE_SPEAKER_MODEL".equals(operation)) {
            this.benchmarkClient.deleteSpeakerModel();
        } else {
            HotwordBenchmarkClient benchmarkClient = this.benchmarkClient;
            // isBound is set before bindService and cleared again if the bind fails. Repeated
            // start commands therefore bind at most once, and a failed bind can be retried later.
            if (!benchmarkClient.isBound) {
                benchmarkClient.isBound = true;
                Intent bindIntent = new Intent("com.google.android.googlequicksearchbox.HOTWORD_BENCHMARK_SERVICE")
                        .setPackage("com.google.android.googlequicksearchbox");
                // Flag 1 is Context.BIND_AUTO_CREATE.
                if (!benchmarkClient.mContext.bindService(bindIntent, benchmarkClient.serviceConnection, 1)) {
                    Logger.log("HotwordBenchmarkSvcClt", "Unable to bind to the hotword benchmark service");
                    benchmarkClient.isBound = false;
                }
            }
            // CreateOutputTask is scheduled on every command that reaches this branch, whether or
            // not the bind succeeded or was already done.
            this.taskRunner.execute(new CreateOutputTask(this, "Hotword Benchmark Create Output", 2, 8));
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (this.outputWriter != null) {
            // The flush is only scheduled on taskRunner, and super.onDestroy runs without waiting
            // for it.
            this.taskRunner.execute(new FlushOutputTask(this, "Hotword Benchmark Flush Output", 2, 8));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is controlled only through start
        // intents.
        return null;
    }

    /**
     * Writes one line per call. An IOException is logged and not rethrown, so callers never see
     * write failures.
     */
    public final void output(String string) {
        if (this.outputWriter == null) {
            return;
        }
        try {
            this.outputWriter.write(string);
            this.outputWriter.newLine();
        } catch (IOException e) {
            GsaLogHolder.logger.logException(e);
        }
    }
}
