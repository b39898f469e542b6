/*
 * Screen that splits one picked video into two to five parts of equal length with ffmpeg. A
 * permission check opens a picker, and onActivityResult stores the chosen video and its length in
 * whole seconds. The split button divides that length by the spinner choice, formats the part
 * length as hh:mm:ss, picks a timestamped file prefix and starts FFmpegSplitBuilder with this
 * activity as callback. Status lines move the progress bar through onStatus. Success opens the
 * video library and finishes, and Cancel deletes the files that carry the current prefix.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.VideoNameAdapter;
import com.ralvanex.musiclex.callback.CompletionCallback;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.callback.PickerCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegSplitBuilder;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSplitterActivity extends BaseActivity implements  FileCallback,
    PickerCallback,
    CompletionCallback {
  @BindView(R.id.rv_videos)
  RecyclerView rvVideos;
  private VideoNameAdapter videoNameAdapter;
  private ArrayList<VideoFile> videoList;
  @BindView(R.id.sp_parts)
  Spinner spParts;
  /**
   * onViewClicked parses these with Integer.parseInt, so each one must be a positive integer
   * string.
   */
  private String[] partOptions = new String[] {"2", "3", "4", "5"};
  @BindView(R.id.adView)
  AdView adView;
  /**
   * Set in the same click handler just before setListener(this), so onStopCommand, which runs
   * through that listener, sees the prefix of the current run.
   */
  private String outputPrefix;
  /**
   * Whole seconds of the picked video. It sizes the parts and also counts as 100 percent for
   * progress.
   */
  private int videoDurationSeconds;

  /**
   * Finishes after opening the library so that Back does not return to this screen.
   */
  @Override
  public void onSuccess(File convertedFile, String type) {
    Log.e("output File",convertedFile.getPath());
    Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
    dismissProgressDialog();
    openLibrary(true);
    finish();

  }

  @Override
  public void onFailure(Exception error) {
    Log.e("Failure",error.toString());
    Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
    dismissProgressDialog();

  }

  @Override
  public void onStatus(String statusMsg) {
    updateProgressFromLog(statusMsg, videoDurationSeconds);
}

  @Override
  public void onAudiosPicked(ArrayList<com.vincent.filepicker.filter.entity.AudioFile> arrayList) {

  }

  @Override
  public void onNotAvailable(Exception error) {
    Log.e("onNotAvailable", error.toString());
    dismissProgressDialog();
  }

  @Override
  public void onFilesPicked(ArrayList<VideoFile> fileArrayList) {
    // Only replaces the list. The rows and videoDurationSeconds change only through
    // updateVideoList and onActivityResult.
    videoList = fileArrayList;
  }

  public void requestPermissionsAndPickVideo() {
    // All three permissions are asked for together, and the picker opens only when all of them are
    // granted.
    Dexter.withActivity(this).withPermissions(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).withListener(new MultiplePermissionsListener() {
      @Override
      public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Continues straight to the system prompt without showing any rationale.
        token.continuePermissionRequest();
      }

      @Override
      public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
          Intent intent = new Intent(VideoSplitterActivity.this, VideoPickActivity.class);
          intent.putExtra("IsNeedCamera", true);
          intent.putExtra("MaxNumber", 1);
          // The picker is set up with camera capture on and at most one file. onActivityResult
          // matches request code 512.
          startActivityForResult(intent, 512);
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
          Toast.makeText(VideoSplitterActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
        }
      }
    }).onSameThread().check();
  }

  public void updateVideoList() {
    // Creates the adapter once and reuses it. A null or empty list leaves the rows as they are.
    if (videoList != null)
      if (videoList.size() > 0) {
        if (videoNameAdapter == null) {
          videoNameAdapter = new VideoNameAdapter(this);
          videoNameAdapter.setListener(this);
        }
        videoNameAdapter.setFiles(videoList);
        if (rvVideos.getAdapter() == null)
          rvVideos.setAdapter(videoNameAdapter);
      }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 512) {
      // A pick that is cancelled or not OK is ignored without a message. Only an OK result with no
      // files shows a toast.
      if (resultCode == RESULT_OK && data != null) {
        ArrayList<VideoFile> select = data.getParcelableArrayListExtra("ResultPickVideo");
        if (select != null && select.size() > 0) {
          Log.e("Video Path == > ", select.get(0).getPath());
          videoList = select;
          // toSeconds truncates, so nothing is rounded up: 95,900 ms becomes 95 s.
          videoDurationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(videoList.get(0).getDuration());
          updateVideoList();
        } else {
          Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_split_videos);
    // Binding has to come after setContentView because the views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    AdRequest adRequest = new AdRequest.Builder().build();

    adView.loadAd(adRequest);
    rvVideos.setLayoutManager(new LinearLayoutManager(this));
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item,
        partOptions);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spParts.setAdapter(adapter);
    // Starts on the first option, "2".
    spParts.setSelection(0);
  }

  @Override
  public void onFinished() {
    Log.e("onFinish", "onFinish");
    // onSuccess also dismisses the dialog, and dismissProgressDialog allows being called again.
    dismissProgressDialog();
  }

  @Override
  public void onStopCommand() {
    Log.e("onStopCommand", "onStopCommand");
    // Runs from the progress dialog's Cancel button and removes the parts named outputPrefix
    // followed by their number in the videos directory.
    for (File input : FileUtils.listFiles(FileUtils.getVideosDir()))
      if (input.getName().startsWith(outputPrefix))
        input.delete();
  }

  @OnClick({R.id.card_select_video, R.id.card_split_videos})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.card_select_video:
        requestPermissionsAndPickVideo();
        break;
      case R.id.card_split_videos:
        if (videoList != null && videoList.size() > 0) {
            // Integer division: 95 s split into "4" parts gives 23 s per part.
            int partSeconds = videoDurationSeconds / Integer.parseInt(spParts.getSelectedItem().toString());
            // A video with fewer seconds than the chosen part count gives 0, and no split is
            // started and no progress dialog shown.
            if (partSeconds != 0) {
              showProgressDialog();
              // Seconds, minutes and hours are split out. For example, 3,692 s gives second 32 and
              // minute 61, which then becomes hour 1 and minute 1.
              int second = partSeconds % 60;
              int minute = partSeconds / 60;
              int hour = minute / 60;
              minute = minute % 60;
              String sHour = String.valueOf(hour);
              // Values below ten get a leading zero, so 3,692 s gives "01:01:32" and 23 s gives
              // "00:00:23".
              if (sHour.length() == 1) {
                sHour = "0" + sHour;
              }

              String sMinute = String.valueOf(minute);
              if (sMinute.length() == 1) {
                sMinute = "0" + sMinute;
              }

              String sSecond = String.valueOf(second);
              if (sSecond.length() == 1) {
                sSecond = "0" + sSecond;
              }

              String splitDuration = sHour + ":" + sMinute + ":" + sSecond;
              // The current time in milliseconds keeps each run's file names apart, so cancel
              // matches only files from this run.
              outputPrefix = "split_"+System.currentTimeMillis()+"_";
              setListener(this);
              // Only the first picked video is split. The parts are written to the videos
              // directory, and each one is splitDuration long.
              FFmpegSplitBuilder.with(this)
                  .setInputFile(new File(videoList.get(0).getPath()))
                  .setOutputPath(FileUtils.getVideosDir())
                  .setDuration(splitDuration)
                  .setOutputPrefix(outputPrefix)
                  .setCallback(this)
                  .split();
            }
          } else
            showToast("Please select videos first");
        break;
    }
  }
}
