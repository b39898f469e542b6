// The phone's part under Robolectric (a device stand-in): the ffmpeg that FFmpegAndroid's execute
// starts is the machine's, not the library's Android binary.
package phone;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.github.hiteshsondhi88.libffmpeg.FileUtils", isInAndroidSdk = false)
public class ShadowFFmpegFileUtils {

    @Implementation
    protected static String getFFmpeg(Context context) {
        return ShadowFFmpeg.machineFFmpeg();
    }
}
