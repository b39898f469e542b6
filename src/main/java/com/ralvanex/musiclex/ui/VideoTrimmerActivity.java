/*
 * Screen that trims one video in the LexVideoTrimmer view, using the path and maximum duration
 * passed in the intent. The activity is both the trim listener and the progress listener. The
 * trimmer calls showSaveProgress when saving starts, followed by onSaveSuccess, onSaveError or
 * onSaveCancelled, and calls onTrimCancelled when the user leaves. Success opens the video library
 * and finishes the screen.
 */
package com.ralvanex.musiclex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.tools.videoTrimmer.LexVideoTrimmer;
import com.ralvanex.musiclex.tools.videoTrimmer.listener.TrimCallback;
import com.ralvanex.musiclex.tools.videoTrimmer.listener.TrimProgressListener;
import com.ralvanex.musiclex.util.FileUtils;

public class VideoTrimmerActivity extends BaseActivity implements  TrimCallback,
    TrimProgressListener {

  @BindView(R.id.timeLine)
  LexVideoTrimmer mVideoTrimmer;
  /**
   * This field hides BaseActivity's private dialog, so showProgressDialog and
   * dismissProgressDialog never touch it. Only showSaveProgress assigns it; a cancel can come
   * before any save, when it is still null.
   */
  private ProgressDialog progressDialog;

  @Override
  public void showSaveProgress() {
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Creating...");
    progressDialog.setCancelable(false);
    progressDialog.show();
  }


  @Override
  public void onSaveCancelled() {
    if (progressDialog != null) progressDialog.dismiss();
  }

  @Override
  public void onSaveSuccess(Uri outputFile) {

    progressDialog.dismiss();
    // runOnUiThread runs the toast at once when already on the UI thread and queues it there
    // otherwise.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(VideoTrimmerActivity.this, "Complete", Toast.LENGTH_SHORT).show();
      }
    });
    openLibrary(true);
    finish();
  }

  @Override
  public void onSaveError(String messageResource) {
    progressDialog.dismiss();
    Toast.makeText(this, messageResource, Toast.LENGTH_SHORT).show();
  }


  @Override
  public void onTrimCancelled() {
    if (progressDialog != null) progressDialog.dismiss();
    // Releases the trimmer before finishing so that its resources are freed with the screen.
    mVideoTrimmer.release();
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_trimmer);
    ButterKnife.bind(this);

    Intent input = getIntent();
    String videoPath = "";
    // Without an intent, the trimmer gets an empty path and a maximum of 10, and a missing
    // duration extra also gives 10.
    long duration = 10;
    if (input != null) {
      videoPath = input.getStringExtra("EXTRA_VIDEO_PATH");
      duration = input.getLongExtra("VIDEO_TOTAL_DURATION", 10);
    }

    // The long is cast to int and keeps the same number for durations that fit in an int.
    mVideoTrimmer.setMaxDuration((int)duration);
    mVideoTrimmer.setOnTrimVideoListener(this);
    mVideoTrimmer.setOnLexVideoListener(this);
    mVideoTrimmer.setVideoURI(Uri.parse(videoPath));
    mVideoTrimmer.setDestinationPath(FileUtils.getVideosDir());

  }
}
