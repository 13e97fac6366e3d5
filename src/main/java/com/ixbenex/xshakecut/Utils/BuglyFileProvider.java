package com.ixbenex.xshakecut.Utils;

import android.support.v4.content.FileProvider;

/**
 * Bugly专用于provider
 */
public class BuglyFileProvider extends FileProvider {
}
