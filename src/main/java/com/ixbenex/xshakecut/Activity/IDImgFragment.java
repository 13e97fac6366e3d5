/*
 * One page of a full-screen image viewer. It reads an image file path from its arguments, turns it
 * into a Uri and shows it in a zoomable PhotoView. A tap on the image calls showBottom on the
 * hosting PreViewImgActivity.
 */
package com.ixbenex.xshakecut.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixbenex.xshakecut.Bean.SQL.ImgBean;
import com.ixbenex.xshakecut.R;
import com.ixbenex.xshakecut.ShakeCore.MyApp;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class IDImgFragment extends Fragment {
    private static final String TAG = "IDImgFragment";
    private Context mContext;
    PhotoView mIdYyPhotoview;

    private ImgBean mImgBean;//当前的对象
    private Intent mIntent;


    public IDImgFragment() {
    }

    public IDImgFragment(Context context) {
        mContext = context;
    }

    /**
     * Only this constructor sets mImgBean. Its path also goes into the arguments, which onCreateView
     * reads, so a page the system recreates through the no-argument constructor keeps its image.
     */
    public IDImgFragment(Context context, ImgBean bean) {
        mContext = context;
        mImgBean = bean;
        Bundle args = new Bundle();
        args.putString("imgPath", bean.getImgPath());
        setArguments(args);
    }

    private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so getMyActivity can hand the host to callers.
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root layout params are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_img, null);

        mIdYyPhotoview = (PhotoView) view.findViewById(R.id.id_yy_photoview);

        String path = getArguments().getString("imgPath");
        Uri uri;
        // From Android 7.0 (API 24) the image is exposed through a FileProvider whose authority is
        // the package name plus ".fileprovider". That authority must match the provider the app
        // declares, or getUriForFile throws. Older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        mIdYyPhotoview.setImageURI(uri);

        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the fragment is hosted by PreViewImgActivity. Any other host
                // would throw a ClassCastException on the first tap.
                PreViewImgActivity activity = (PreViewImgActivity) getActivity();
                activity.showBottom();
            }
        });

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
