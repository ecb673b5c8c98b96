/*
 * Robolectric tests of car activities. The first test runs CounterCarActivity inside the
 * EmulatedCarActivity subclass CounterActivity and follows its visit count across pause, resume
 * and recreate. The keyboard tests bind GreetingKeyboardService and connect a proxy host made by
 * host, sharing its call log, editor text and captured selection listener through the calls,
 * editor and listener objects. They then start input and check that the keyboard's committed text
 * reaches the editor and that selection updates reach the keyboard. The last test starts input
 * from another thread after the keyboard side has already run, under a watchdog.
 */
package com.google.android.gms.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.car.input.CarEditableCallbacks;
import com.google.android.gms.car.input.CarInputMethodActivity;
import com.google.android.gms.car.input.CarInputMethodService;
import com.google.android.gms.car.input.CarInputSessionListener;
import com.google.android.gms.car.input.IRemoteInputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarActivityTest {

    /** A car screen that counts its visits and shows the count. */
    public static class CounterCarActivity extends CarActivity {
        /**
         * Kept across a recreate only through onSaveInstanceState and onRestoreInstanceState
         * below.
         */
        int visits;
        TextView text;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            text = new TextView(this);
            setContentView(text);
        }

        @Override
        protected void onResume() {
            // Pre-increment, so the first resume shows "Visits: 1".
            text.setText("Visits: " + ++visits);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putInt("visits", visits);
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            visits = savedInstanceState.getInt("visits");
        }
    }

    /**
     * The car activity's TextView is expected as the first child of the host's content view, which
     * shows that its view was placed inside the emulated host.
     */
    private static String shownText(ActivityController<CounterActivity> controller) {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    public static class CounterActivity extends EmulatedCarActivity {
        @Override
        protected Class<? extends CarActivity> getCarActivity() {
            return CounterCarActivity.class;
        }
    }

    @Test
    public void aCarActivityRunsInsideTheEmulatedCarActivityAndKeepsItsStateAcrossARecreate() {
        ActivityController<CounterActivity> controller = Robolectric.buildActivity(CounterActivity.class).setup();
        assertEquals("Visits: 1", shownText(controller));

        // Traced: setup resumes once (1), this resume makes 2, and the recreate saves 2, restores
        // it into the new instance and resumes it to 3.
        controller.pause().resume();
        controller.recreate();
        assertEquals("Visits: 3", shownText(controller));
    }

    /** A car keyboard that types a greeting into the editor as soon as input starts. */
    public static class GreetingKeyboardActivity extends CarInputMethodActivity {
        final List<String> selections = new ArrayList<>();

        @Override
        protected void onStartInputView(EditorInfo info, boolean restarting) {
            // A cursor position of 1 puts the cursor after the text, so "hello car" leaves it at
            // 9, as the selection check in the first keyboard test expects.
            getCurrentInputConnection().commitText("hello car", 1);
        }

        @Override
        protected void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
            // Only the new selection is recorded, as "start-end".
            selections.add(newSelStart + "-" + newSelEnd);
        }
    }

    public static class GreetingKeyboardService extends CarInputMethodService {
        @Override
        protected Class<? extends CarActivity> getCarActivity() {
            return GreetingKeyboardActivity.class;
        }

        GreetingKeyboardActivity keyboard() {
            return (GreetingKeyboardActivity) getActivityInstance();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T host(Class<T> type, List<String> calls, StringBuilder editor,
            CarEditableCallbacks.UpdateSelectionListener[] listener) {
        // Each call on the proxy is logged by method name. asBinder returns a new Binder so the
        // proxy has a binder to hand out, commitText appends to the editor, and
        // setCarEditableListener stores its listener in the one-slot array for the test to call.
        // Everything else returns false where a boolean is due and null otherwise.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            switch (method.getName()) {
                case "asBinder": return new android.os.Binder();
                case "commitText": editor.append((CharSequence) args[0]); return true;
                case "setCarEditableListener": listener[0] = (CarEditableCallbacks.UpdateSelectionListener) args[0]; return null;
                default: return method.getReturnType() == boolean.class ? false : null;
            }
        });
    }

    private GreetingKeyboardService service;
    private aw projection;
    private CarInputSessionListener session;
    /**
     * Fields shared by projectKeyboard and the tests, so that the proxy host writes where the
     * assertions read.
     */
    private final List<String> calls = new ArrayList<>();
    private final StringBuilder editor = new StringBuilder();
    /**
     * One slot, so the proxy's lambda can store the listener it is given.
     */
    private final CarEditableCallbacks.UpdateSelectionListener[] listener =
            new CarEditableCallbacks.UpdateSelectionListener[1];

    /** Binds the keyboard service and projects its keyboard onto a car host. */
    private void projectKeyboard() throws Exception {
        service = Robolectric.buildService(GreetingKeyboardService.class).create().get();
        // The service returns different objects by intent: a plain intent yields the projection
        // object, and an intent named after CarInputSessionListener yields the input session.
        projection = (aw) service.onBind(new Intent());
        session = (CarInputSessionListener) service.onBind(new Intent(CarInputSessionListener.class.getName()));
        projection.a(host(ax.class, calls, editor, listener), new z());
        projection.a(0, new DrawingSpec(800, 480, 160, null), new Intent(), null);
        // Runs the work that the calls above posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aProjectedCarKeyboardTypesIntoTheCarsEditor() throws Exception {
        projectKeyboard();
        session.onStartInput(host(IRemoteInputConnection.class, calls, editor, listener), new EditorInfo(), false);
        // Idling after this lets the keyboard's onStartInputView commit its text through the proxy
        // connection into the editor.
        projection.bQ(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello car", editor.toString());

        // The test plays the host: calling the captured listener with a caret at 9 must reach the
        // keyboard as "9-9".
        listener[0].onUpdateSelection(0, 0, 9, 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("9-9"), service.keyboard().selections);
        // The call log must hold these three host method names; the whole log is printed if the
        // check fails.
        assertTrue(calls.toString(), calls.containsAll(List.of("gP", "gM", "gQ")));
    }

    @Test
    public void aKeyboardResumedBeforeTheSessionStartsGetsItsInput() throws Exception {
        // Built as locals rather than fields because the host thread's lambda captures them.
        GreetingKeyboardService service = Robolectric.buildService(GreetingKeyboardService.class).create().get();
        aw projection = (aw) service.onBind(new Intent());
        CarInputSessionListener session =
                (CarInputSessionListener) service.onBind(new Intent(CarInputSessionListener.class.getName()));
        List<String> calls = new ArrayList<>();
        StringBuilder editor = new StringBuilder();
        CarEditableCallbacks.UpdateSelectionListener[] listener = new CarEditableCallbacks.UpdateSelectionListener[1];
        projection.a(host(ax.class, calls, editor, listener), new z());
        projection.a(0, new DrawingSpec(800, 480, 160, null), new Intent(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // The host starts the session on a binder thread while the resumed keyboard waits for it;
        // if that start can't get through, the wait is interrupted so that the test fails.
        Thread main = Thread.currentThread();
        Thread host = new Thread(() -> {
            try {
                // The delay lets the main thread reach projection.bQ(0) first, so the session
                // starts after the keyboard side has run.
                Thread.sleep(200);
                session.onStartInput(host(IRemoteInputConnection.class, calls, editor, listener), new EditorInfo(), false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        new Thread(() -> {
            try {
                // The watchdog gives the host 5000 ms; an interrupt of its own just ends it.
                host.join(5000);
            } catch (InterruptedException e) {
                return;
            }
            if (host.isAlive()) {
                main.interrupt();
            }
        }).start();
        host.start();
        projection.bQ(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The text must still arrive even though input started after the keyboard side had run.
        assertEquals("hello car", editor.toString());
    }
}
