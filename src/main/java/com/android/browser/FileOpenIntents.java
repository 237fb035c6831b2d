/*
 * Builds ACTION_VIEW intents for a local file, with a fixed MIME type for each kind of file, so
 * that another app can open it. The public factories differ only in the type they pass to view.
 */
package com.android.browser;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Intents that open a downloaded file with an app for its type.
 */
final class FileOpenIntents {
    private static Intent view(File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The data is a file URI built from the path. Type and data are set together because
        // setData and setType each clear the other.
        intent.setDataAndType(Uri.fromFile(file), type);
        return intent;
    }

    static Intent getImageFileIntent(File file) {
        return view(file, "image/*");
    }

    static Intent getHtmlFileIntent(File file) {
        return view(file, "text/html");
    }

    static Intent getApkFileIntent(File file) {
        return view(file, "application/vnd.android.package-archive");
    }

    static Intent getAudioFileIntent(File file) {
        return view(file, "audio/*");
    }

    static Intent getVideoFileIntent(File file) {
        return view(file, "video/*");
    }

    static Intent getTextFileIntent(File file) {
        return view(file, "text/plain");
    }

    static Intent getPdfFileIntent(File file) {
        return view(file, "application/pdf");
    }

    static Intent getWordFileIntent(File file) {
        return view(file, "application/msword");
    }

    static Intent getExcelFileIntent(File file) {
        return view(file, "application/vnd.ms-excel");
    }

    static Intent getPptFileIntent(File file) {
        return view(file, "application/vnd.ms-powerpoint");
    }

    static Intent getZipFileIntent(File file) {
        return view(file, "application/zip");
    }
}
