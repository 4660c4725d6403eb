// Stand-in for Lollipin's PinCompatActivity: an AppCompatActivity that asks for the pin when the app lock says so.
package com.github.omadahealth.lollipin.lib;

import androidx.appcompat.app.AppCompatActivity;
import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

public class PinCompatActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (appLock != null) appLock.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLock appLock = LockManager.getInstance().getAppLock();
        if (appLock != null && appLock.isPasscodeSet()) appLock.setLastActiveMillis();
    }
}
