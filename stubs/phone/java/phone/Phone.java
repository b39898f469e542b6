// The phone's part under Robolectric (a device stand-in): what a phone and its user have ready
// before the app runs: external storage mounted, the app's permissions granted, the media
// store provider in place, and a fresh process, whose FileProvider has not yet cached the
// storage roots of an earlier test.
package phone;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    private Phone() {
    }

    public static MediaStoreProvider setUp() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }
}
