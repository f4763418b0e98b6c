/*
 * Static helpers that open library-provided image screens: a gallery picker with cropping and a
 * camera button, a camera capture from an Activity or a Fragment, and a viewer for one image. The
 * picker and camera helpers build a config and hand it to the ISNav singleton together with the
 * caller's request code. The viewer wraps one path in a list and opens it at the first position.
 * No state is kept between calls.
 */
package com.valronex.android.tools.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.valronex.android.R;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

/**
 * describe: 图片选择相关工具类
 */

public class SelectPicture {
    /**
     *功能描述:跳转图片选择
     *@param maxNum 最大选择图片数
     */
    public static void SelectImage(Activity activity,int maxNum,int REQUEST_SELECT_IMAGES_CODE){
        // 自由配置选项
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false) // 是否多选
                .rememberSelected(false) // 是否记住上次选中记录
                .btnBgColor(Color.GRAY) // 按钮背景色
                .btnTextColor(Color.BLUE) // 按钮文字颜色
                .statusBarColor(Color.parseColor("#3F51B5")) // 状态栏颜色
                .backResId(R.drawable.icon_back) // 返回图标ResId
                .title("图片") // 标题
                .titleColor(Color.WHITE) // 标题文字颜色
                .titleBgColor(Color.parseColor("#3F51B5")) // 标题栏背景色
                .cropSize(1, 1, 200, 200) // 裁剪大小
                .needCrop(true) // 选择图片后是否裁剪
                .needCamera(true) // 是否显示相机按钮
                .maxNum(maxNum) // 最大选择图片数量
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(activity, config, REQUEST_SELECT_IMAGES_CODE);
    }

    /**
     *功能描述:跳转相机
     */
    public static void toCameraActivity(Activity activity,int REQUEST_CAMERA_CODE){
        // Crop is switched off here, unlike the picker, so no crop step is requested after
        // capture.
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(false) // 选择图片后是否裁剪
                .build();

        ISNav.getInstance().toCameraActivity(activity, config, REQUEST_CAMERA_CODE);
    }

    /**
     *功能描述:跳转相机
     */
    public static void toCameraActivity(Fragment fragment,int REQUEST_CAMERA_CODE){
        // Same config as the Activity overload; only the launching component passed to ISNav
        // differs.
        ISCameraConfig config = new ISCameraConfig.Builder()
                .needCrop(false) // 选择图片后是否裁剪
                .build();

        ISNav.getInstance().toCameraActivity(fragment, config, REQUEST_CAMERA_CODE);
    }

    /**
     *功能描述:跳转看图界面
     * @param pathUrl  地址
     */
    public static void toSeeImage(Context context,String pathUrl){
        // The viewer takes a list of paths, so the single path is wrapped in a one-item list.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(pathUrl);
        // Position 0 is the only valid index, since the list holds exactly one entry.
        ImagePagerActivity.startActivity(context, new PictureConfig.Builder()
                .setListData(pathList)
                .setPosition(0)
                .setDownloadPath("pictureviewer")
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlacrHolder(R.mipmap.ic_launcher)
                .build());
    }
}
