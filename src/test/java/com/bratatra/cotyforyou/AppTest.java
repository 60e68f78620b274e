package com.bratatra.cotyforyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratatra.cotyforyou.activities.CotyRootActivity;
import com.bratatra.cotyforyou.activities.NoDrawerActivity;
import com.bratatra.cotyforyou.enums.FragmentType;
import com.bratatra.cotyforyou.network.CotyNetworkManager;
import com.mikepenz.materialdrawer.Drawer;
import com.bratatra.cotyforyou.network.interfaces.CotyNetworkCallback;
import com.bratatra.cotyforyou.network.models.User;

import it.elipse.library.activities.EMainActivity;
import it.elipse.library.ui.EProgressDialog;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app against the local server from stubs/server, reset to its seed for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static LocalServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = LocalServer.start(0);
        }
        server.reset();
        System.setProperty("coty.baseUrl", server.baseUrl());
        // The application was created before the server was known: set its singletons up again
        // as CotyApplication does, now pointing at the server.
        clearStatic(CotyManager.class, "ourInstance");
        clearStatic(CotyNetworkManager.class, "manager");
        CotyManager.init(RuntimeEnvironment.getApplication());
        CotyNetworkManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearSingletons() throws Exception {
        clearStatic(EProgressDialog.class, "instance");
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Sets the network layer up again, as the application does, for another base URL. */
    protected static void pointAt(String baseUrl) throws Exception {
        clearStatic(CotyNetworkManager.class, "manager");
        System.setProperty("coty.baseUrl", baseUrl);
        CotyNetworkManager.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Takes a step that asks the server for something and leaves the screen before the server
     * answers, then waits for the answer to reach the left screen and hide its loader.
     */
    protected static void leaveBeforeTheAnswer(Callable<ActivityController<?>> step) throws Exception {
        synchronized (server) {
            step.call().pause().stop().destroy();
        }
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static void idle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stores a seeded user as the welcome screen does after a login, checked today. */
    protected static void loginAs(String email) throws Exception {
        CotyManager manager = CotyManager.getInstance();
        manager.savePrefs("pref_user_id", server.user(email).get("idutente").getAsLong());
        manager.savePrefs("pref_username", email);
        manager.savePrefs("pref_pwd", server.user(email).get("password").getAsString());
        manager.savePrefs("pref_login_check_time", new Date().getTime());
        final User[] user = new User[1];
        CotyNetworkManager.getInstance().user(null, new CotyNetworkCallback<User>() {
            @Override
            public void onResponse(User responseObject, Map additionalInfo) {
                user[0] = responseObject;
            }

            @Override
            public void onFailure(Throwable t, String errorMessage) {
            }

            @Override
            public void onFinally(int elementCount) {
            }
        }, false);
        waitFor(() -> user[0] != null);
        manager.savePrefs("pref_user", user[0]);
    }

    /** Starts the activity the given one asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The root screen as the app opens it, once home has its rows from the server. */
    protected static CotyRootActivity root() throws Exception {
        CotyRootActivity home = Robolectric.buildActivity(CotyRootActivity.class).setup().get();
        RecyclerView pills = (RecyclerView) home.findViewById(R.id.pillsRecyclerView);
        RecyclerView modules = (RecyclerView) home.findViewById(R.id.modulesRecyclerView);
        waitFor(() -> pills.getAdapter() != null && modules.getAdapter() != null);
        return home;
    }

    /** Opens drawer item n and waits for its list and brand filter to come from the server. */
    protected static void select(CotyRootActivity home, int item) throws Exception {
        drawer(home).setSelection(item, true);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.list);
        Spinner brands = (Spinner) home.findViewById(R.id.brandSpinner);
        waitFor(() -> (list == null || list.getAdapter().getItemCount() > 0) && (brands == null || brands.getCount() > 0));
    }

    /** Opens a screen in NoDrawerActivity, as the app's own intents do. */
    protected static NoDrawerActivity open(FragmentType type, Bundle args) throws Exception {
        NoDrawerActivity activity = Robolectric.buildActivity(NoDrawerActivity.class, intent(type, args)).setup().get();
        idle();
        return activity;
    }

    protected static Intent intent(FragmentType type, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoDrawerActivity.class);
        intent.putExtra("EXTRA_KEY_FRAGMENT_TYPE", type);
        intent.putExtra("EXTRA_KEY_BUNDLE", args);
        return intent;
    }

    protected static Drawer drawer(EMainActivity activity) throws Exception {
        Field field = EMainActivity.class.getDeclaredField("drawerResult");
        field.setAccessible(true);
        return (Drawer) field.get(activity);
    }

    /** Lays the screen out, as a frame would, so that lists create their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Row n of the list, scrolled into view. */
    protected static View row(Activity activity, RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickItem(Activity activity, RecyclerView list, int position) {
        row(activity, list, position).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the snackbar the activity showed last, or null. */
    protected static String snackbar(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        return lastSnackbar(activity.getWindow().getDecorView());
    }

    private static String lastSnackbar(View view) {
        String found = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = lastSnackbar(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** Taps the positive button of the alert showing. */
    protected static void tapPositive() throws Exception {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for an alert to show and gives its message. */
    protected static String alertMessage() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Waits for the app's full-screen alert and gives its view. */
    protected static View fullScreenAlert() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.descTextView) != null);
        return dialog().getWindow().getDecorView();
    }

    /** The dialog shown last, still showing. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing", dialog != null && dialog.isShowing());
        return dialog;
    }
}
