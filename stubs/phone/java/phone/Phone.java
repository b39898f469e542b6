// The phone's part under Robolectric (a device stand-in): what a phone and its user have ready
// before the app runs: external storage mounted, the app's permissions granted, and the media
// store provider in place.
package phone;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {

    private Phone() {
    }

    public static MediaStoreProvider setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }
}
