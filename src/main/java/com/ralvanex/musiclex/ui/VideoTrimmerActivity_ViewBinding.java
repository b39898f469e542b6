/*
 * Binds the view with id timeLine into mVideoTrimmer and fails if it is missing or of another
 * type; unbind clears the field, and calling unbind a second time throws.
 */
package com.ralvanex.musiclex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.tools.videoTrimmer.LexVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding implements Unbinder {
  private VideoTrimmerActivity target;

  public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
    this.target = target;

    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.timeLine, "field 'mVideoTrimmer'", LexVideoTrimmer.class);
  }

  @Override
  public void unbind() {
    VideoTrimmerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTrimmer = null;
  }
}
