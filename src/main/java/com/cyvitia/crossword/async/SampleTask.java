/*
 * Runs a short background load behind a cancelable "Wait..." progress dialog and produces a
 * CommonFragment that pairs the card back and card front fragments. execute builds the task, keeps
 * the activity in a static context field, and hands the task and the listener to the progress
 * dialog builder, which shows it. loadInBackground then pauses briefly, publishes a status message
 * and returns the result.
 */
package com.cyvitia.crossword.async;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvitia.crossword.data.CommonFragment;
import com.cyvitia.crossword.fragments.CardBackFragment;
import com.cyvitia.crossword.fragments.CardFrontFragment;
import com.cyvitia.crossword.fragments.TaskProgressDialogFragment;

public class SampleTask extends AbstractTaskLoader {

  private static Context mContext;

  private TextView text;
  private ImageView textImage;

  public static void execute(FragmentActivity fa, ITaskLoaderListener taskLoaderListener) {

    SampleTask task = new SampleTask(fa);
    mContext = fa;

    new TaskProgressDialogFragment.Builder(fa, task, "Wait...")
        .setCancelable(true)
        .setTaskLoaderListener(taskLoaderListener)
        .show();
  }

  protected SampleTask(Context context) {
    super(context);
  }

  /**
   * Arguments are not supported: anything passed here is ignored, and getArguments always returns
   * null.
   */
  @Override
  public void setArguments(Bundle args) {

  }

  @Override
  public Bundle getArguments() {
    return null;
  }

  @Override
  public Object loadInBackground() {

    //here just make some screen delay
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    publishMessage("Wait for screen data loading");

    return new CommonFragment(new CardBackFragment(), new CardFrontFragment());
  }
}
