/*
 * Passes straight through to FileProvider.getUriForFile, which maps a file under a root configured
 * for the authority to a content URI.
 */
package com.mivorio.dev700274.app1035522;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Content URIs for the app's files, through the support library's FileProvider
 */
public final class FileProviderWrapper {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
