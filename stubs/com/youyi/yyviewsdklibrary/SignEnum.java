package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's signing keys (not available): each constant stands for a signing
 * certificate by its SHA-1; none is known here, so the hashes are empty.
 */
public enum SignEnum {
    yuchuang("");

    private final String mSha1;

    SignEnum(String sha1) {
        mSha1 = sha1;
    }

    public String getSha1() {
        return mSha1;
    }
}
