// The phone's part under Robolectric (a device stand-in, used by the tests and the start only).
// FFmpegAndroid's loadBinary installs its own Android ffmpeg binary, which cannot run on this
// machine (and asks an ARM JNI helper for the CPU); here loading succeeds when the machine has an
// ffmpeg, and fails as on an unsupported phone otherwise. execute, progress and kill stay the
// library's own.
package phone;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(value = FFmpeg.class, isInAndroidSdk = false)
public class ShadowFFmpeg {

    /** The machine's ffmpeg from the PATH, or null when there is none. */
    static String machineFFmpeg() {
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File candidate = new File(dir, "ffmpeg");
            if (candidate.canExecute()) {
                return candidate.getPath();
            }
        }
        return null;
    }

    @Implementation
    protected void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (machineFFmpeg() == null) {
            throw new FFmpegNotSupportedException("no ffmpeg on this machine");
        }
        handler.onStart();
        handler.onSuccess();
        handler.onFinish();
    }
}
