package com.youyi.yypermissionlibrary.SDK;

/**
 * Stand-in for the maker's permission callback (not available): whether it is granted, and
 * the permission (or sensor feature) that was checked.
 */
public interface OnPerListener {
    void result(boolean isSuccess, String action);
}
