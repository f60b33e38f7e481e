package com.raldeto.maiysdk.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.raldeto.maiysdk.widget.photopicker.ImageConfig;
import com.raldeto.maiysdk.widget.photopicker.PhotoPickerActivity;
import com.raldeto.maiysdk.widget.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * 用于打开图片选择的Activity，提供相关方法定制启动界面
 * Used to open the Activity for picking pictures, providing relevant methods to customize the start-up interface
 */
public class PhotoPickerIntent extends Intent {
    /**
     * PhotoPickerIntent
     *
     * @param packageContext 启动activity的上下文
     *                       Context of the started activity
     */
    public PhotoPickerIntent(Context packageContext) {
        // This is an explicit intent for PhotoPickerActivity. The setters below only add extras
        // under fixed key names.
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * 显示相机
     * Show Camera
     *
     * @param showCarema 设置是否显示相机
     *                   Set whether to display the camera
     */
    public void setShowCarema(boolean showCarema) {
        // Key strings must match exactly what the picker activity reads.
        this.putExtra("show_camera", showCarema);
    }

    /***
     * 设置最大选择图片数目
     * Set the maximum number of selected pictures
     * @param count Maximum number of selected pictures
     */
    public void setMaxTotal(int count) {
        this.putExtra("max_select_count", count);
    }

    /***
     * 设置选择的模式
     * Set the mode of selection
     * @param mode 单选模式，多选模式
     *             Single selectin modes，Multiple selection mode
     */
    public void setSelectModel(SelectModel mode) {
        // mode.toString() must be an integer string, or parseInt throws NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(mode.toString()));
    }


    /***
     * 设置要默认选择的图片（已选中的图片）
     * Set the selected pictures
     * @param selectedPaths 已选中的图片路径
     *                      Selected picture path
     */
    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        // The paths are passed as a string list under "default_result".
        this.putStringArrayListExtra("default_result", selectedPaths);
    }
    public void setImageConfig(ImageConfig config){
        // This putExtra overload resolves only because ImageConfig is Serializable or Parcelable.
        this.putExtra("image_config", config);
    }
}
