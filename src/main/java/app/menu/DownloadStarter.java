/*
 * Reloads the purchase and download flags for the current base (MainActivity.baseId) from the
 * app's private preferences into static MainActivity fields. If the base is purchased but not yet
 * marked downloaded, it then builds a non-cancelable progress dialog and asks LessonDownloader for
 * the lesson key. MainActivity.baseId must be set before run() is called, because it is part of
 * every preference key.
 */
package app.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.download.LessonDownloader;

import com.brabemex.brabemex.MainActivity;
import com.brabemex.brabemex.vocab.vocab;

public final class DownloadStarter implements Runnable {
   public final vocab vocabScreen;

   @Override
   public final void run() {
      vocab activity = this.vocabScreen;
      boolean loaded = vocab.vocabLoaded;

      SharedPreferences loadPref = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
      StringBuilder shopKey = new StringBuilder().append("Shop");
      // Keys are a prefix plus the base id, so baseId 3 reads "Shop3"; a stored 10 means set, and
      // a missing key reads as 0, which means not set.
      int shopStatus = loadPref.getInt(shopKey.append(MainActivity.baseId).toString(), 0);
      MainActivity.shopPurchased = shopStatus == 10;

      StringBuilder downloadKey = new StringBuilder().append("Download");
      int downloadStatus = loadPref.getInt(downloadKey.append(MainActivity.baseId).toString(), 0);
      MainActivity.downloadDone = downloadStatus == 10;

      // Either flag marks the base as downloaded, as MainActivity reads them.
      StringBuilder baseKey = new StringBuilder().append("Base");
      int baseStatus = loadPref.getInt(baseKey.append(MainActivity.baseId).toString(), 0);
      MainActivity.downloadDone = MainActivity.downloadDone || baseStatus == 10;

      // purchased but not yet downloaded: fetch the lessons
      if (MainActivity.shopPurchased && !MainActivity.downloadDone) {
         ProgressDialog dialog = new ProgressDialog(activity);
         dialog.setMessage("دانلود دروس از سرور ...");
         // Style 1 is ProgressDialog.STYLE_HORIZONTAL, which draws a bar instead of a spinner.
         dialog.setProgressStyle(1);
         // With setCancelable(false) the back key cannot dismiss the dialog; the dialog and
         // activity are then handed to the downloader.
         dialog.setCancelable(false);
         (new LessonDownloader(activity, dialog)).sendKeyRequest(MainActivity.baseId);
      }
   }

   public DownloadStarter(vocab vocabScreen) {
      this.vocabScreen = vocabScreen;
   }
}
