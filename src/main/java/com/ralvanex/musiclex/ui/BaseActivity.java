/*
 * Shared base for the app's screens. It plays slide animations on forward navigation and on back,
 * runs a cancelable horizontal progress dialog for ffmpeg work, and turns ffmpeg log lines into
 * percentages. A subclass calls setListener and showProgressDialog, passes each status line to
 * updateProgressFromLog, and calls dismissProgressDialog when the job ends. The dialog's Cancel
 * button kills ffmpeg and notifies the listener, which is the state shared with subclasses.
 */
package com.ralvanex.musiclex.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.callback.CompletionCallback;

import java.util.Scanner;
import java.util.regex.Pattern;

public class BaseActivity extends AppCompatActivity {
  /**
   * Gets onStopCommand when the user cancels. When it is null, Cancel only kills ffmpeg and closes
   * the dialog.
   */
  private CompletionCallback listener;
  private ProgressDialog progressDialog;

  public void setListener(CompletionCallback listener) {
    this.listener = listener;
  }

  private Integer maxProgress = 100;

  /**
   * overridePendingTransition is called after startActivity so that the left-slide animation
   * applies to this switch.
   */
  public void startActivityWithTransition(Class<?> cls) {
    startActivity(new Intent(this, cls));
    applyEnterTransition();
  }

  // Reads the "time=hh:mm:ss.xx" value from the ffmpeg output and turns it into a percentage
  public void updateProgressFromLog(String log, int maxDurationSec) {
    // The lookbehind leaves "time=" out of the match, so only the "hh:mm:ss.xx" part is returned.
    // Horizon 0 scans the whole log; a log with no numeric time value, such as time=N/A, gives
    // null and no update.
    Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
    String duration = new Scanner(log).findWithinHorizon(timePattern, 0);
    if (duration != null) {
      String[] parts = duration.split(":");
      // A zero duration skips the update instead of dividing by it.
      if (maxDurationSec != 0) {
        // Example: "00:01:30.50" with maxDurationSec 180 gives (0 + 60 + 30.5) / 180 * 100 =
        // 50.28.
        Float timeProgress = (Integer.parseInt(parts[0]) * 3600 +
            Integer.parseInt(parts[1]) * 60 +
            Float.parseFloat(parts[2])) / maxDurationSec * 100;

        Log.e("PROGRESS=======", timeProgress+"");
        // intValue truncates, so 50.28 becomes 50. The value has an effect only while the dialog
        // is showing.
        setProgressValue(timeProgress.intValue());

      }
    }
  }


  public void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  public void openLibrary(boolean isVideo) {
    Intent intent = new Intent(this, LibraryActivity.class);
    // The boolean goes into the "screen_name" extra, which VideoSplitterActivity and
    // VideoTrimmerActivity set to true.
    intent.putExtra("screen_name", isVideo);
    startActivity(intent);
    applyEnterTransition();
  }

  /**
   * Values are dropped when there is no dialog or it has been dismissed, so status lines that
   * arrive after cancel or finish change nothing.
   */
  public void setProgressValue(int value) {
    if (progressDialog != null)
      if (progressDialog.isShowing())
        progressDialog.setProgress(value);
  }

  public boolean isEmptyText(String string) {
    return TextUtils.isEmpty(string);
  }

  public void applyEnterTransition() {
    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
  }

  public void applyExitTransition() {
    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
  }

  @Override
  public void onBackPressed() {
    // super finishes or pops this screen first, and the right-slide exit animation is then applied
    // to that change.
    super.onBackPressed();
    applyExitTransition();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar Up button goes through onBackPressed so that it gets the same exit animation.
      case android.R.id.home: {
        onBackPressed();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public void showProgressDialog() {
    // Any dialog still showing is closed before it is replaced, so two dialogs are not stacked.
    if (progressDialog != null)
      if (progressDialog.isShowing())
        progressDialog.dismiss();
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("Creating...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    // With cancelable set to false, Back cannot close the dialog; only Cancel or
    // dismissProgressDialog does.
    progressDialog.setCancelable(false);
    progressDialog.setProgress(0);
    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // ffmpeg is killed before the listener runs, so its cleanup of partial output happens
        // after the process has been stopped.
        cancelFFmpeg();
        if (listener != null)
          listener.onStopCommand();
        progressDialog.dismiss();

      }
    });

    progressDialog.show();
  }

  public void dismissProgressDialog() {
    if (progressDialog != null)
      if (progressDialog.isShowing())
        progressDialog.dismiss();
  }

  public void cancelFFmpeg() {
    // Asks the library's shared FFmpeg instance for this context to kill its running processes.
    FFmpeg.getInstance(this).killRunningProcesses();
  }
}
