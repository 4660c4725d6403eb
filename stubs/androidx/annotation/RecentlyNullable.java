// Stand-in for the Android SDK's compile-time nullability annotation RecentlyNullable (in android.jar, absent from android-all).
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNullable {}
