/*
 * Tests the path of notifications onto the lock page. NotificationListener is built with
 * Robolectric and given active notifications through its shadow. The lock window shows them as
 * GridViewAdapter cells in gridViewNotification, and its trash and clear buttons cancel them in
 * the listener. Access is the ACCESS flag in the SAVE preferences, which is true only when
 * grantAccess has written the secure listener setting before the listener is created. Native
 * graphics give the notifications' bitmaps real pixels. The adapter's cell reuse and getTimeAgo
 * are also tested on their own.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.adapters.GridViewAdapter;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.models.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private boolean access() {
        return app.getSharedPreferences("SAVE", Context.MODE_PRIVATE).getBoolean("ACCESS", false);
    }

    /**
     * Creates the listener, then adds one notification per package. Notification i has id i, title
     * "Title i", text "Text i", a content intent whose action is "open.i" and a 4 by 4 large icon,
     * and each is posted at the current time.
     */
    private NotificationListener listenerWith(String... packages) {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        ShadowNotificationListenerService active = shadowOf(listener);
        for (int i = 0; i < packages.length; i++) {
            Notification notification = new Notification.Builder(app).setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("Title " + i).setContentText("Text " + i)
                    .setContentIntent(PendingIntent.getActivity(app, i, new Intent("open." + i), PendingIntent.FLAG_IMMUTABLE))
                    .build();
            notification.largeIcon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            active.addActiveNotification(new StatusBarNotification(packages[i], packages[i], i, null, 0, 0,
                    notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        }
        return listener;
    }

    private GridView grid() {
        return (GridView) LockScreenLayout.getInstance().findViewById(R.id.gridViewNotification);
    }

    private View cell(int position) {
        // Asks the adapter for a new cell with no view to reuse, so each call builds its own view
        // instead of reading the grid's children.
        return grid().getAdapter().getView(position, null, grid());
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void grantAccess() {
        // The value names the listener as package/class, the form the secure setting lists.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
    }

    @Test
    public void lockPageListsTrashesAndClearsNotifications() {
        grantAccess();
        // Three notifications are posted, but the one from com.android.systemui never reaches the
        // grid, hence a count of 2.
        NotificationListener listener = listenerWith("com.example.mail", "com.example.chat", "com.android.systemui");
        assertTrue(access());
        LockHost.createLockWindow();
        // the list comes only from senders that hold the app's permission
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("NOTIFICATION_LISTENER")) {
                assertEquals(Manifest.permission.C2D_MESSAGE, receiver.broadcastPermission);
            }
        }

        assertEquals(2, grid().getAdapter().getCount());
        View first = cell(0);
        assertEquals("Title 0", text(first, R.id.Itemname));
        assertEquals("Text 0", text(first, R.id.text_content));
        // The notification was posted moments ago, so its time reads "just now".
        assertEquals("just now", text(first, R.id.text_time));
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
        View clear = LockScreenLayout.getInstance().findViewById(R.id.tv_clearNoti);
        assertEquals(View.VISIBLE, clear.getVisibility());

        first.performClick();
        // A tap on a cell sends its content intent, whose action for the first cell is "open.0".
        assertEquals("open.0", shadowOf(app).getNextStartedActivity().getAction());

        first.findViewById(R.id.tv_trash).performClick();
        LockHost.idle();
        // Trash cancels the notification in the listener, taking it from 3 to 2, and removes its
        // cell, so the next one moves to position 0.
        assertEquals(2, listener.getActiveNotifications().length);
        assertEquals(1, grid().getAdapter().getCount());
        assertEquals("Title 1", text(cell(0), R.id.Itemname));

        clear.performClick();
        LockHost.idle();
        // Clear cancels every remaining notification, including the systemui one that was never
        // shown, and hides the clear button.
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void trashWithoutIconBytesAndTheLastOneGoneElsewhere() {
        grantAccess();
        NotificationListener listener = listenerWith("com.example.mail");
        // a small icon given as a bitmap: no icon bytes for the cell
        shadowOf(listener).addActiveNotification("com.example.chat", 2, new Notification.Builder(app)
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))).setContentText("Plain").build());
        LockHost.createLockWindow();
        // grid().getCount() reads the adapter's count through the grid.
        assertEquals(2, grid().getCount());
        View plain = cell(1);
        assertEquals("Plain", text(plain, R.id.text_content));
        plain.findViewById(R.id.tv_trash).performClick();
        LockHost.idle();
        // A cell without icon bytes can still be trashed: the listener and the grid each drop to
        // one.
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals(1, grid().getCount());

        StatusBarNotification last = listener.getActiveNotifications()[0];
        // The last notification goes away outside the lock page. onNotificationRemoved is called
        // by hand after the cancel, and the grid and the clear button follow it.
        listener.cancelNotification(last.getKey());
        listener.onNotificationRemoved(last);
        LockHost.idle();
        assertEquals(0, grid().getCount());
        assertEquals(View.GONE, LockScreenLayout.getInstance().findViewById(R.id.tv_clearNoti).getVisibility());
    }

    @Test
    public void listsAskedBackToBackEachSendTheirOwn() {
        NotificationListener listener = listenerWith("com.example.mail");
        // Each "list" command sent straight to the listener's receiver leads to one
        // NOTIFICATION_LISTENER broadcast.
        Intent list = new Intent().putExtra("command", "list");
        listener.nlservicereciver.onReceive(app, list);
        shadowOf(listener).addActiveNotification("com.example.chat", 2,
                new Notification.Builder(app).setSmallIcon(R.drawable.ic_notification).setContentText("Chat").build());
        listener.nlservicereciver.onReceive(app, list);
        LockHost.idle();
        List<Integer> sizes = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("NOTIFICATION_LISTENER".equals(sent.getAction())) {
                sizes.add(sent.getParcelableArrayListExtra("seri").size());
            }
        }
        // The first broadcast keeps its single item even though a second notification was added
        // before the second request, so [1, 2] shows that each broadcast carries its own list.
        assertEquals(Arrays.asList(1, 2), sizes);
    }

    @Test
    public void recycledCellShowsOnlyItsOwnItem() {
        Model text = new Model();
        text.setTitle("Title");
        text.setName("Text");
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        // The first item has PNG icon bytes, and the second shows a RemoteViews of grid_item
        // instead of text.
        text.setImaBitmap(icon.toByteArray());
        Model remote = new Model();
        remote.setRemoteView(new RemoteViews(app.getPackageName(), R.layout.grid_item));
        GridViewAdapter adapter = new GridViewAdapter(app, Arrays.asList(text, remote), null);
        GridView parent = new GridView(app);

        View cell = adapter.getView(0, null, parent);
        ImageView image = (ImageView) cell.findViewById(R.id.icon);
        Object textIcon = image.getDrawable();
        ViewGroup container = (ViewGroup) cell.findViewById(R.id.container);
        adapter.getView(1, cell, parent);
        adapter.getView(1, cell, parent);
        // Reusing the cell for the remote item twice must leave one child in the container, not
        // two, and must replace the first item's icon drawable.
        assertEquals(1, container.getChildCount());
        assertTrue(textIcon != image.getDrawable());

        adapter.getView(0, cell, parent);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.Itemname).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.text_content).getVisibility());
        // Reused for the text item again, the cell shows its title and text and hides the
        // container.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void withoutAccessNoListIsAskedAndAccessEndsWithTheListener() {
        ServiceController<NotificationListener> controller = Robolectric.buildService(NotificationListener.class).create();
        shadowOf(controller.get()).addActiveNotification("com.example.mail", 1,
                new Notification.Builder(app).setSmallIcon(R.drawable.ic_notification).setContentText("Text").build());
        LockHost.createLockWindow();
        // Without the secure setting, no adapter is set on the grid.
        assertNull(grid().getAdapter());

        controller.destroy();
        // Destroying the listener leaves ACCESS false.
        assertFalse(access());
    }

    @Test
    public void timeAgoReadsThePastAndNotTheFuture() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        // At these boundaries 90 s already reads as a minute, 50 min as an hour and 30 h as
        // yesterday. A time in the future gives null rather than text.
        assertEquals("just now", GridViewAdapter.getTimeAgo(now - 30 * 1000L));
        assertEquals("a minute ago", GridViewAdapter.getTimeAgo(now - 90 * 1000L));
        assertEquals("5 minutes ago", GridViewAdapter.getTimeAgo(now - 5 * minute));
        assertEquals("an hour ago", GridViewAdapter.getTimeAgo(now - 50 * minute));
        assertEquals("3 hours ago", GridViewAdapter.getTimeAgo(now - 3 * hour));
        assertEquals("yesterday", GridViewAdapter.getTimeAgo(now - 30 * hour));
        assertEquals("3 days ago", GridViewAdapter.getTimeAgo(now - 72 * hour));
        assertNull(GridViewAdapter.getTimeAgo(now + hour));
    }
}
