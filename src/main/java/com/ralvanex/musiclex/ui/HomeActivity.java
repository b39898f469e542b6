/*
 * Shows the app's tools as a two-column grid and starts the screen for the tapped one. Labels come
 * from a resource array, and a click switches on the label text. Most tools open directly, while
 * Trim Video and Mp3 Cutter first ask for camera and storage permissions through openTool. Those
 * two are started for a result with request codes 512 and 768, and onActivityResult takes over
 * from there: a picked video is forwarded to the trimmer, and an OK return from the audio screen
 * shows a toast.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.HomeItemsAdapter;
import com.ralvanex.musiclex.model.MediaEntry;
import com.ralvanex.musiclex.util.SpacingItemDecoration;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.rv_homelist)
    RecyclerView rvHomelist;


    public void openTool(final String toolName) {
        // The tool starts only when every permission is granted; if some are denied but none
        // permanently, nothing happens, and a permanent denial only shows a toast.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // Only the two labels handled here do anything; any other toolName is
                            // ignored after the permission check.
                            switch (toolName) {
                                case "Mp3 Cutter":
                                    Intent cutterIntent = new Intent(HomeActivity.this, AudioSelectActivity.class);
                                    cutterIntent.putExtra("Mp3 Cutter", true);
                                    // 768 is the request code onActivityResult matches to show the
                                    // Complete toast on RESULT_OK.
                                    startActivityForResult(cutterIntent, 768);
                                    applyEnterTransition();
                                    break;
                                case "Trim Video":
                                    Intent pickerIntent = new Intent(HomeActivity.this, VideoPickActivity.class);
                                    // These extras let the picker offer a camera option and cap
                                    // the selection at one video, so onActivityResult reads only
                                    // the first entry.
                                    pickerIntent.putExtra("IsNeedCamera", true);
                                    pickerIntent.putExtra("MaxNumber", 1);
                                    startActivityForResult(pickerIntent, 512);
                                    applyEnterTransition();
                                    break;
                            }
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(HomeActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing at once skips any rationale UI and lets the system permission
                        // dialog appear.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }


    /**
     * Builds the grid items from two parallel resource arrays, home_array for the names and
     * home_images for the drawable ids. Both arrays must list tools in the same order. An entry
     * that is not a resource gives -1.
     */
    public ArrayList<MediaEntry> getHomeItems() {
        ArrayList<MediaEntry> homeMenuList = new ArrayList<>();
        TypedArray imgs = getResources().obtainTypedArray(R.array.home_images);
        String[] homeMenuNames = getResources().getStringArray(R.array.home_array);
        for (int i = 0; i < homeMenuNames.length; i++) {
            MediaEntry item = new MediaEntry();
            item.name = homeMenuNames[i];
            item.imageRes = imgs.getResourceId(i, -1);
            homeMenuList.add(item);
        }
        // The TypedArray must be recycled once read; the ids have already been copied into the
        // items.
        imgs.recycle();
        return homeMenuList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // video picked for trimming
            case 512:
                // A cancelled pick or a missing intent ends handling with no message, while an OK
                // result with an empty list shows the toast below.
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                ArrayList<VideoFile> mMediaFiles = data.getParcelableArrayListExtra("ResultPickVideo");
                if (mMediaFiles != null && mMediaFiles.size() > 0) {
                    Log.e("Video Path == > ", mMediaFiles.get(0).getPath());
                    Intent intent = new Intent(HomeActivity.this, VideoTrimmerActivity.class);
                    intent.putExtra("EXTRA_VIDEO_PATH", mMediaFiles.get(0).getPath());
                    // The duration from the picker's VideoFile goes along with the path, and the
                    // trimmer reads both under these keys.
                    intent.putExtra("VIDEO_TOTAL_DURATION", mMediaFiles.get(0).getDuration());
                    startActivity(intent);
                    applyEnterTransition();
                } else {
                    Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
                }
                break;
            // returned from the audio cutter
            case 768:
                if (resultCode != RESULT_OK) {
                    return;
                }
                Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @OnClick(R.id.ll_card_bg)
    public void onViewClicked() {
        openLibrary(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // Two columns per row; the value 20 goes to SpacingItemDecoration as the gap between
        // cells.
        rvHomelist.setLayoutManager(new GridLayoutManager(this, 2));
        int largePadding = 20;
        rvHomelist.addItemDecoration(new SpacingItemDecoration(largePadding));

        // getHomeItems runs once here; the list is built before the adapter exists and is not
        // reloaded.
        HomeItemsAdapter contentAdapter = new HomeItemsAdapter(this, getHomeItems(), new HomeItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MediaEntry item) {
                // Each case must match the text in home_array exactly, and unmatched labels do
                // nothing. Tools that need permissions go through openTool, and the rest go
                // through startActivityWithTransition.
                switch (item.name) {
                    case "Create Movie":
                        startActivityWithTransition(MovieMakerActivity.class);
                        break;
                    case "Resize Video":
                        startActivityWithTransition(VideoResizeActivity.class);
                        break;
                    case "Trim Video":
                        // The strings passed to openTool must match its own switch cases as well
                        // as home_array.
                        openTool("Trim Video");
                        break;
                    case "Mp3 Cutter":
                        openTool("Mp3 Cutter");
                        break;
                    case "Merge Audio Video":
                        startActivityWithTransition(AudioVideoMergeActivity.class);
                        break;
                    case "Extract Audio":
                        startActivityWithTransition(AudioExtractActivity.class);
                        break;
                    case "Merge Audios":
                        startActivityWithTransition(AudioMergeActivity.class);
                        break;
                    case "Join Videos":
                        startActivityWithTransition(VideoMergerActivity.class);
                        break;
                    case "Text on Video":
                        startActivityWithTransition(TextOnVideoActivity.class);
                        break;
                    case "Split Video":
                        startActivityWithTransition(VideoSplitterActivity.class);
                        break;
                }
            }
        });
        rvHomelist.setAdapter(contentAdapter);
        // Turns off nested scrolling so the grid does not consume scroll gestures on its own when
        // placed inside a scrolling parent.
        rvHomelist.setNestedScrollingEnabled(false);
    }
}
