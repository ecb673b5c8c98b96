package unnamed;

/** An action that an account's hotword setup waits for. */
public enum ActionType {
    ENROLLMENT
}
