/*
 * Reacts to a broadcast by pushing the device's current name to the home graph when it differs
 * from the name stored in preferences. onReceive injects its fields, checks the permission state,
 * and builds a MERGE modification for an Android TV device that carries the new name. When a home
 * graph node id is stored, the request also lists that node with the new name added to its name
 * list. The finished request goes to a delayed task together with a callback holding the new name,
 * and is posted only if the app state has a home graph.
 */
package com.google.android.apps.gsa.binaries.tv.observers;

import android.content.Context;
import android.content.Intent;

import unnamed.InjectingReceiver;
import unnamed.DeviceNameCallback;
import unnamed.HomeGraphUpdateTask;
import unnamed.DelayedExecutor;
import unnamed.GraphUpdater;
import unnamed.AppState;
import unnamed.UdcPermissionState;
import unnamed.DeviceNames;
import unnamed.DeviceType;
import unnamed.DeviceInfoBuilder;
import unnamed.OperationBuilder;
import unnamed.OperationType;
import unnamed.ModificationBuilder;
import unnamed.NodeBuilder;
import unnamed.Node;
import unnamed.NodesBuilder;
import unnamed.Nodes;
import unnamed.GraphRequestBuilder;
import unnamed.GraphRequest;
import unnamed.Logger;
import unnamed.ProtoLists;

/**
 * BroadcastReceiver that sends the device name to the home graph when it differs from the stored one.
 */
public class DeviceNameUpdateReceiver extends InjectingReceiver {
    public static final Logger logger = Logger.create("DeviceNameUpd8Receiver");
    public Context context;
    public AppState appState;
    public GraphUpdater graphUpdater;
    public DelayedExecutor executor;

    @Override
    public final void onReceive(Context context, Intent newIntent) {
        // Runs before any field is read; this class sets the fields nowhere else.
        inject(context);

        // Nothing happens unless the permission state equals granted, so any other state sends no
        // request.
        if (appState.getPermissionState().equals(UdcPermissionState.UDC_PERMISSION_GRANTED)) {
            String updatedDeviceName;
            final String oldDeviceName = this.appState.preferences.getString("assistant_settings_device_name", "");
            final DeviceNameCallback callback;

            updatedDeviceName = DeviceNames.getDeviceName();
            // With no stored name the default is empty, so any non-empty device name triggers an
            // update, while an empty current name matches it and sends nothing.
            if (!oldDeviceName.equals(updatedDeviceName)) {
                callback = new DeviceNameCallback(this, updatedDeviceName);
                final String nodeId = this.appState.preferences.getString("home_graph_id", "");
                GraphRequestBuilder graphRequestBuilder = new GraphRequestBuilder((byte) 0);
                OperationBuilder operationBuilder = new OperationBuilder((byte) 0);
                ModificationBuilder modificationBuilder = new ModificationBuilder((byte) 0);

                modificationBuilder.set(OperationType.MERGE);
                modificationBuilder.set(DeviceType.ANDROID_TV);
                DeviceInfoBuilder deviceInfoBuilder = new DeviceInfoBuilder((byte) 0);

                deviceInfoBuilder.set(updatedDeviceName);
                modificationBuilder.set(deviceInfoBuilder);
                operationBuilder.set(modificationBuilder);
                graphRequestBuilder.set(operationBuilder);
                // Without a stored node id the request carries only the modification and no node
                // list.
                if (!nodeId.isEmpty()) {
                    // Add the new name to the device's home graph node
                    NodesBuilder nodesBuilder = new NodesBuilder((byte) 0);
                    NodeBuilder nodeBuilder = new NodeBuilder((byte) 0);

                    nodeBuilder.setId(nodeId);
                    // Prepares the builder's instance for direct edits before its name list is
                    // changed.
                    nodeBuilder.copyOnWrite();
                    Node node = (Node) nodeBuilder.instance;
                    // A null name is rejected with NullPointerException before it can enter the
                    // list.
                    if (updatedDeviceName == null) {
                        throw new NullPointerException();
                    }
                    // A list that cannot be modified is replaced by a mutable copy before adding
                    // to it, here and for the node list below.
                    if (!node.nameList.isModifiable()) {
                        node.nameList = ProtoLists.mutableCopy(node.nameList);
                    }
                    node.nameList.add(updatedDeviceName);
                    nodesBuilder.copyOnWrite();
                    Nodes nodes = (Nodes) nodesBuilder.instance;
                    if (!nodes.nodeList.isModifiable()) {
                        nodes.nodeList = ProtoLists.mutableCopy(nodes.nodeList);
                    }
                    nodes.nodeList.add((Node) nodeBuilder.build());
                    graphRequestBuilder.set(nodesBuilder);
                }

                GraphRequest nameUpdateGraphReq = (GraphRequest) graphRequestBuilder.build();

                // With no home graph the built request is dropped; otherwise app state is
                // refreshed and the update task runs after 10000 ms, tagged with this class's
                // simple name.
                if (this.appState.getHomeGraph() != null) {
                    this.appState.refresh();
                    this.executor.postDelayed(new HomeGraphUpdateTask(this, nameUpdateGraphReq, callback), 10000L,
                                    DeviceNameUpdateReceiver.class.getSimpleName());
                }
            }
        }
    }
}
