package com.dorsatro.gameengine;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The app's expansion-file download service, declared in the manifest. It gives no licence key, so
 * the licence check stays in force and clients get the failed-unlicensed state.
 */
public class ApkxDownloaderService extends DownloaderService {
}
