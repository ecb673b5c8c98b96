/*
 * A mutable holder whose arguments keep insertion order through a LinkedHashMap; invoke hands out
 * a new ClientActionBuilder for any kind and argument.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** An action that the Assistant is asked to run: its name and its Any-wrapped arguments. */
public final class ClientAction {
    public static final ClientAction DEFAULT_INSTANCE = new ClientAction();

    public String name = "";
    public final Map<String, AnyMessage> arguments = new LinkedHashMap<>();

    public Object invoke(MethodKind kind, Object argument) {
        return new ClientActionBuilder((byte) 0);
    }
}
