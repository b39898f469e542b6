// The phone's part under Robolectric (a device stand-in): FFmpegAndroid's isDebug clears the app's
// ApplicationInfo flags (it writes "flags &= FLAG_DEBUGGABLE"), after which Robolectric starts no
// further activity; here it reads the flag and leaves it alone.
package phone;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.github.hiteshsondhi88.libffmpeg.Util", isInAndroidSdk = false)
public class ShadowFFmpegUtil {

    @Implementation
    protected static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
