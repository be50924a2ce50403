/*
 * Holds references to the widgets of one item view, so the code filling that view can reach each
 * widget without looking it up again. Every field is public and starts as null, so whatever builds
 * the view must assign the widgets it uses before they are touched. The widgets are grouped by
 * state: general, download and install attributes, the action buttons, download progress, the
 * install message and the error display. Three of the buttons are typed as Button, while the other
 * controls are plain Views.
 */
package com.jaldara.lib.datainterface.domain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ManagerViewHolder {
    
    public ImageView midnimize;
    
    public TextView titleView;
    public ImageView iconView;
    public TextView sizeView;
    public TextView installPackage;
    public TextView versionView;
    public TextView historyStatus;
    
    public View operationView;
    
//下载
    public View downloadOperationLayout;
//安装中
    public View installOperationLayout;
    
    public View download_startBtn;
    public View download_stopBtn;
    
    public View download_cancelBtn;
    public View installBtn;
    public View installed_stopBtn;
    
    public View forceInstallBtn;
    public View openBtn;
    public View uninstallBtn;
    public View deleteBtn;
    public Button leftBtn;
    
    public Button rightBtn;
    
    public Button updateBtn;
    
    public View generalAttrView;
    public View downloadAttrView;
    public View installAttrView;
    
    //进度
    public ProgressBar progressBar;
    public TextView percentView;
    public TextView speedView;
    public TextView downloadSizeView;
    
    //安装
    public TextView installMsgView;
    
    //出错
    public ImageView errorImageView;
    public TextView errorMsgView;
    
    public View leftBtnView;
    public View rightBtnView;
    
    public View errorView;
    
}
