// Stand-in for the UserVoice SDK (a hosted feedback portal): opens the configured site in the browser.
package com.uservoice.uservoicesdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class UserVoice {
    private static Config config;

    private UserVoice() {}

    public static void init(Config config, Context context) {
        UserVoice.config = config;
    }

    /**
     * This stub opens the site in the browser, while the UserVoice SDK shows its portal in its own
     * activities.
     */
    public static void launchUserVoice(Context context) {
        if (config == null) throw new IllegalStateException("UserVoice.init must be called first");
        Uri.Builder uri = Uri.parse("https://" + config.site).buildUpon();
        if (config.userEmail != null) uri.appendQueryParameter("email", config.userEmail);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("UserVoice", "No browser to open " + config.site, e);
        }
    }
}
