/*
 * Downloads one image on a background thread and hands it to the callback on the UI thread,
 * through AsyncTask's doInBackground and onPostExecute.
 */
package com.dorsatro.gameengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
  public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
  }
  private final BitmapCallback callback;
  public BitmapLoadTask(BitmapCallback callback) {
    this.callback = callback;
  }
  @Override
  protected Bitmap doInBackground(String... urls) {
    Bitmap icon = null;
    try {
      // Only the first URL is used.
      String urlString = urls[0];
      URL url = new URL(urlString);
      try (InputStream stream = url.openStream()) {
        icon = BitmapFactory.decodeStream(stream);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return icon;
  }
  @Override
  protected void onPostExecute(Bitmap result) {
    if (callback != null) {
      callback.onBitmapLoaded(result);
    }
  }
}
