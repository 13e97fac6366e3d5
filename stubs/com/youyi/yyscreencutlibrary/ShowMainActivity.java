package com.youyi.yyscreencutlibrary;

/**
 * Stand-in for the maker's screen-cut library event (not available): posted on EventBus when
 * the library wants the main screen shown.
 */
public class ShowMainActivity {
}
