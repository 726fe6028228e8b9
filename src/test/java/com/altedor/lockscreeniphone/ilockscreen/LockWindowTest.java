package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.customviews.VerticalViewPager;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LockWindowTest {

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
    }

    @Test
    public void lockWindowRestsOnTheLockPage() {
        Context app = RuntimeEnvironment.getApplication();
        GenneralLockScreenService service = LockHost.createLockWindow();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
        assertEquals(1, shadow.getViews().size());
        View lock = shadow.getViews().get(0);
        VerticalViewPager pager = (VerticalViewPager) lock.findViewById(R.id.vpg_layout_lockscreen_bettery);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Yes", SharedPreferencesUtil.getpreferences(app, "VIEWSERVICE_RUNNING"));
        System.out.println("time: " + ((TextView) lock.findViewById(R.id.txv_layout_unlock_time)).getText());
        System.out.println("day: " + ((TextView) lock.findViewById(R.id.txv_layout_unlock_day)).getText());
        System.out.println("layout: " + LockScreenLayout.getInstance());
    }
}
