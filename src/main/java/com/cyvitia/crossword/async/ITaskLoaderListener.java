package com.cyvitia.crossword.async;

/**
 * Implement this listener to handle the task's finish()
 */
public interface ITaskLoaderListener {

  /**
   * Receives the object the task returned; callers cast it to the type the task produces.
   */
  void onLoadFinished(Object object);
  /**
   * Called instead of onLoadFinished when the load is cancelled.
   */
  void onCancelLoad();

}
