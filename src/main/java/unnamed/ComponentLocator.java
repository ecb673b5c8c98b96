/*
 * Picks a component by the requested class: the controller class gets a new ControllerComponent,
 * every other class a new ServiceComponent over the context.
 */
package unnamed;

import android.content.Context;

/** Hands the hotword benchmark's services the component that injects their parts. */
public final class ComponentLocator {
    private ComponentLocator() {}

    /**
     * Builds a new component on each call, so no component is shared between callers.
     */
    public static Object getComponent(Context context, Class<?> type) {
        return type == ControllerComponent.class
                ? new ControllerComponent() : new ServiceComponent(context);
    }
}
