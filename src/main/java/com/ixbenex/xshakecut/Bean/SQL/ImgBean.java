package com.ixbenex.xshakecut.Bean.SQL;

/**
 * One saved capture: the row id (null before it is stored), the picture file path, the capture
 * time text and its sort number.
 */
public class ImgBean {
    /**
     * Boxed so a bean not yet stored can have null. add() ignores it and the table assigns the id.
     */
    private Long mId;
    private String mImgPath;
    private String mTime;
    private int mSortNum;

    public ImgBean(Long id, String imgPath, String time, int sortNum) {
        mId = id;
        mImgPath = imgPath;
        mTime = time;
        mSortNum = sortNum;
    }

    public String getImgPath() {
        return mImgPath;
    }

    public String getTime() {
        return mTime;
    }

    public int getSortNum() {
        return mSortNum;
    }
}
