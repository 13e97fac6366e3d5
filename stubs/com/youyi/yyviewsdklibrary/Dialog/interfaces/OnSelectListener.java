package com.youyi.yyviewsdklibrary.Dialog.interfaces;

/**
 * Stand-in for the maker's popup callback (not available): the picked item's position and text.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
