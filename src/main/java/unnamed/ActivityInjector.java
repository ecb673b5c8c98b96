/*
 * One method that receives a BaseActivity and sets its injected members.
 */
package unnamed;

/** Gives an activity its injected members. */
public interface ActivityInjector {
    void injectActivity(BaseActivity activity);
}
