/*
 * Keeps two HotwordConnections that share one ConnectionListener and lets at most one of them run
 * hotword detection at a time. The two client configs share a service name and differ only in
 * their flag bits. onCreate injects dependencies, takes the account name as the enrollment key,
 * connects the secondary connection before the primary, initializes the data manager and resets
 * both active flags. setHotwordActive hands detection between the connections: it sends a disable
 * request for the current session and then enables the other connection. Speaker-model deletion
 * and startEnrollment record an enrollment action under the account key and clear that key's
 * speaker model.
 */
package com.google.android.apps.gsa.hotword.benchmark.service;

import android.os.Build;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;

import java.io.FilenameFilter;

import unnamed.AccountNameProvider;
import unnamed.BackgroundExecutor;
import unnamed.BaseHotwordService;
import unnamed.BenchmarkFileFilter;
import unnamed.ClientConfigBuilder;
import unnamed.ClientSettings;
import unnamed.ComponentLocator;
import unnamed.EnrollmentTask;
import unnamed.ExtensionDescriptor;
import unnamed.HotwordConfig;
import unnamed.HotwordConnection;
import unnamed.HotwordDataManager;
import unnamed.HotwordExtensions;
import unnamed.HotwordPreferences;
import unnamed.HotwordRequest;
import unnamed.ActionFactory;
import unnamed.ActionType;
import unnamed.InitDataTask;
import unnamed.RequestBuilder;
import unnamed.ServiceCallback;
import unnamed.ServiceCallbackImpl;
import unnamed.ServiceComponent;
import unnamed.ConnectionListener;

public class HotwordBenchmarkServiceImpl extends BaseHotwordService {
    public HotwordConnection primaryConnection;
    public HotwordConnection secondaryConnection;
    public AccountNameProvider accountProvider;
    public BackgroundExecutor backgroundExecutor;
    public HotwordPreferences hotwordPreferences;
    public String enrollmentKey;
    public HotwordConfig hotwordConfig;
    public HotwordDataManager dataManager;
    public ClientSettings clientSettings;
    /**
     * Both flags start false in onCreate, and setHotwordActive sets exactly one of them true. The
     * first call after creation therefore always performs a hand-off.
     */
    public boolean secondaryActive;
    public boolean primaryActive;
    public boolean hotwordSupported;

    public static final ClientConfig defaultClientConfig;

    public static final ClientConfig alternateClientConfig;

    static {
        ClientConfigBuilder defaultConfigBuilder = new ClientConfigBuilder();
        defaultConfigBuilder.flags = 35184372092928L;
        defaultConfigBuilder.serviceName = "hotword-benchmark-service";
        defaultClientConfig = defaultConfigBuilder.build();
        ClientConfigBuilder alternateConfigBuilder = new ClientConfigBuilder();
        alternateConfigBuilder.flags = 35184374190080L;
        alternateConfigBuilder.serviceName = "hotword-benchmark-service";
        alternateClientConfig = alternateConfigBuilder.build();
    }

    public static final FilenameFilter benchmarkFileFilter = new BenchmarkFileFilter();

    public final ServiceCallback serviceCallback = new ServiceCallbackImpl(this);

    @Override
    public final void deleteSpeakerModel() {
        // The enrollment action is stored before the model is cleared, both under the same account
        // key.
        this.hotwordPreferences.setAction(this.enrollmentKey, ActionFactory.create(ActionType.ENROLLMENT, "HotwordBenchmarkService"));
        this.dataManager.clearSpeakerModel(this.enrollmentKey);
    }

    @Override
    public final void runEnrollmentTask() {
        // Only schedules the task on backgroundExecutor and returns at once.
        this.backgroundExecutor.execute(new EnrollmentTask(this, "Hotword Benchmark Enrollment", 2, 8));
    }

    @Override
    public final void startEnrollment() {
        // Performs only the deletion, and does not itself schedule EnrollmentTask.
        deleteSpeakerModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ((ServiceComponent) ComponentLocator.getComponent(getApplicationContext(), ServiceComponent.class)).inject(this);

        // Must run before the connections and setHotwordActive are used, because the preference
        // lookups and the data manager are keyed by it.
        this.enrollmentKey = this.accountProvider.getAccountName();

        ConnectionListener connectionListener = new ConnectionListener(this);
        // The same listener is passed for two constructor roles of both connections, so one object
        // receives events from both clients.
        this.secondaryConnection = new HotwordConnection(this, connectionListener, connectionListener,
                alternateClientConfig, this.backgroundExecutor, this.clientSettings);
        this.secondaryConnection.connect();
        this.primaryConnection = new HotwordConnection(this, connectionListener, connectionListener,
                defaultClientConfig, this.backgroundExecutor, this.clientSettings);
        this.primaryConnection.connect();
        this.dataManager.initialize(this.hotwordPreferences.getHotwordData(), new InitDataTask("initialize hotword data manager"),
                false, this.hotwordPreferences.getInitOptions());
        // Requires API 21 (Lollipop) or later and the hotword preference to be enabled.
        this.hotwordSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hotwordPreferences.isHotwordEnabled();
        this.primaryActive = false;
        this.secondaryActive = false;
    }

    @Override
    public void onDestroy() {
        // The null checks keep onDestroy from failing when onCreate never created a connection.
        if (this.primaryConnection != null) {
            this.primaryConnection.disconnect();
        }
        if (this.secondaryConnection != null) {
            this.secondaryConnection.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public final void setHotwordActive(boolean runOnBothClients) {
        // The secondary connection is chosen only when runOnBothClients is false and a value is
        // stored for the account key; otherwise the primary is chosen. Each branch does nothing if
        // its target is already active. For example, a call with false and a stored value sends a
        // disable on the primary and activates the secondary, and an identical second call sends
        // nothing.
        if (!runOnBothClients && this.hotwordPreferences.getValue(this.enrollmentKey) != null) {
            if (!this.secondaryActive) {
                // Stop hotword detection on the primary client and hand it to the secondary one.
                HotwordConnection primaryConnection = this.primaryConnection;
                RequestBuilder requestBuilder = new RequestBuilder().setRequestType(99);
                ExtensionDescriptor hotwordExtension = HotwordExtensions.hotwordExtension;
                HotwordRequest hotwordRequest = new HotwordRequest();
                long clientId = primaryConnection.clientId;
                // Each field assignment is paired with a bit in presentFields that marks the field
                // as set: bit 1 for sessionId and bit 2 for enabled.
                hotwordRequest.presentFields |= 1;
                hotwordRequest.sessionId = clientId;
                hotwordRequest.presentFields |= 2;
                hotwordRequest.enabled = false;
                primaryConnection.sendRequest(((RequestBuilder) requestBuilder.setExtension(hotwordExtension, hotwordRequest)).build());
                // The mode is set before the connection is enabled, and the previously active one
                // is disabled only afterwards.
                this.secondaryConnection.setMode(0);
                this.secondaryConnection.setEnabled(true);
                this.primaryConnection.setEnabled(false);
                this.secondaryActive = true;
                this.primaryActive = false;
            }
        } else if (!this.primaryActive) {
            // Stop hotword detection on the secondary client and hand it to the primary one.
            HotwordConnection secondaryConnection = this.secondaryConnection;
            RequestBuilder requestBuilder = new RequestBuilder().setRequestType(99);
            ExtensionDescriptor hotwordExtension = HotwordExtensions.hotwordExtension;
            HotwordRequest hotwordRequest = new HotwordRequest();
            long clientId = secondaryConnection.clientId;
            hotwordRequest.presentFields |= 1;
            hotwordRequest.sessionId = clientId;
            hotwordRequest.presentFields |= 2;
            hotwordRequest.enabled = false;
            secondaryConnection.sendRequest(((RequestBuilder) requestBuilder.setExtension(hotwordExtension, hotwordRequest)).build());
            this.primaryConnection.setMode(0);
            this.primaryConnection.setEnabled(true);
            this.secondaryConnection.setEnabled(false);
            this.primaryActive = true;
            this.secondaryActive = false;
        }
    }
}
