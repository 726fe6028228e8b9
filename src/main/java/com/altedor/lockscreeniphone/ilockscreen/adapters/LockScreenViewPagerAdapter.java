/*
 * Backs a pager with exactly two pages. Each page's view comes from its layout class's
 * getLayoutFromXml and is opened before it is returned, then closed when the pager destroys it.
 * The returned object is the view itself, which is what isViewFromObject compares.
 */
package com.altedor.lockscreeniphone.ilockscreen.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.layouts.PasscodeScreenLayout;

/**
 * The lock window's two pages: 0 is the passcode page the user swipes to in order to unlock, 1 is
 * the resting lock page.
 */
public class LockScreenViewPagerAdapter extends PagerAdapter {

    private Context mContext;

    public LockScreenViewPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount allows only positions 0 and 1, so every other call builds the lock page.
        if (position == 0) {
            PasscodeScreenLayout passcodeScreen = PasscodeScreenLayout.getLayoutFromXml(mContext, container);
            passcodeScreen.openLayout();
            return passcodeScreen;
        }
        LockScreenLayout lockScreen = LockScreenLayout.getLayoutFromXml(mContext, container);
        lockScreen.openLayout();
        return lockScreen;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object's type, not the position, picks which close runs. Anything that is not a
        // passcode page is cast to LockScreenLayout.
        if (object instanceof PasscodeScreenLayout) {
            ((PasscodeScreenLayout) object).closeLayout();
        } else {
            ((LockScreenLayout) object).closeLayout();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity decides the match.
        return view == object;
    }
}
