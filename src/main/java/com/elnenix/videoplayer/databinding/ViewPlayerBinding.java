/*
 * Builds a binding for the player layout by inflating it, attaching it to a parent, and holding
 * its FrameLayout root and required VideoView child for direct access.
 */
package com.elnenix.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.happycat.guangxidl.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ViewPlayerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final VideoView videoView;

  public ViewPlayerBinding(FrameLayout rootView, VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Inflation does not attach, so the view is added to the parent on the next line; parent must
    // therefore be non-null.
    View view = inflater.inflate(R.layout.view_player, parent, false);
    parent.addView(view);
    int id = R.id.videoView;
    VideoView videoView = ViewBindings.findChildViewById(view, id);
    // A null lookup means the layout lacks this ID, reported by resource name.
    if (videoView == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root element to be a FrameLayout.
    return new ViewPlayerBinding((FrameLayout) view, videoView);
  }
}
