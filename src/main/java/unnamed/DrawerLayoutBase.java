/*
 * Base for drawer layouts. The constructor gets the drawer frame from the subclass through
 * initDrawer, adds it as a child, then registers a listener that passes each open and close on to
 * every entry in listeners; slides and state changes go no further. Subclasses must supply
 * onDrawerOpened and onDrawerClosed, because this class defines only the slide and state-change
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A drawer layout whose subclass makes its drawer (initDrawer); the drawer is added at the
 * start edge, and opening and closing it reach each of the listeners.
 */
public abstract class DrawerLayoutBase extends DrawerLayout implements DrawerLayout.DrawerListener {
    public FrameLayout drawerFrame;
    public DrawerLayoutParams drawerParams;
    public int touchSlop;
    public float edgeMargin;
    public float doubleEdgeMargin;
    public DrawerLayout.DrawerListener activeListener;
    public List<DrawerLayout.DrawerListener> listeners;
    public final Set<DrawerStateListener> stateListeners = new HashSet<>();

    public DrawerLayoutBase(Context context) {
        this(context, null);
    }

    public DrawerLayoutBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This runs before the subclass's own field initializers, so initDrawer cannot rely on
        // them. It must set drawerFrame, which is added on the next line.
        initDrawer(context);
        addView(drawerFrame);
        addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // listeners must be set before the drawer first opens or closes, because it is
                // iterated here.
                for (DrawerLayout.DrawerListener listener : listeners) {
                    listener.onDrawerOpened(drawerView);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                for (DrawerLayout.DrawerListener listener : listeners) {
                    listener.onDrawerClosed(drawerView);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    protected abstract void initDrawer(Context context);

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
