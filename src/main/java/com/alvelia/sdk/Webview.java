/*
 * Shows one web page in a full-screen activity with close, back, forward and reload buttons.
 * start() is the only way in: it saves the URL and flags in static fields and launches the
 * activity, and onCreate reads them back, so each launch needs a fresh start call, and a later
 * start replaces the values for any onCreate that follows. setWebview turns on JavaScript and
 * attaches a JSLinker bridge. It keeps links to the home page's host in the view and sends all
 * others out, and it shows an error layout when a load fails. File inputs get a camera-or-album
 * chooser, and onActivityResult passes the picked URIs back to the page's callback.
 */
package com.alvelia.sdk;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvifen.platinfo.api.JHqdazzleActivity;
import com.alvelia.sdk.utils.MakeLog;
import com.zenberix.IkkAssets;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Webview extends JHqdazzleActivity implements View.OnClickListener {

    /**
     * Set by start(); onCreate uses it to look up the slide animations, so it must be set before
     * the activity is created.
     */
    private static Context mContext;
    private static boolean fromQuesPage;
    /**
     * When false, onCreate greys out the back and forward buttons and makes them unclickable.
     */
    private static boolean multiplePages;
    private static String TAG = Webview.class.getName();
    /**
     * Loaded first in onCreate, and the reference host that shouldOverrideUrlLoading compares
     * every link against.
     */
    private static String homePage;

    public Webview() {
        super(0);
    }

    static void start(Info info, String url, boolean isQuesPage, boolean isMultiPage){
        MakeLog.i(TAG,"call Webview start info:" + info.toString() + " url:" + url + " isQuesPage:" + isQuesPage + " isMultiPage:" + isMultiPage);
        mContext = info.m_context;
        homePage = url;
        fromQuesPage = isQuesPage;
        multiplePages = isMultiPage;
        Intent intent = new Intent();
        // NEW_TASK is needed because info.m_context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(info.m_context, Webview.class);
        info.m_context.startActivity(intent);
    }

    private Button closeBtn;
    private Button backBtn;
    private Button forwardBtn;
    private Button reloadBtn;
    private LinearLayout webError;
    private WebView webView;
    private Dialog dialog;

    /**
     * Replaced on each late progress update; cancelled on back press and in onDestroy.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(IkkAssets.getLayoutId(this,"alvelia_webview"));
        //动画效果
        overridePendingTransition(IkkAssets.getAnimId(mContext,"alvelia_in_from_right"), IkkAssets.getAnimId(mContext,"alvelia_out_to_right"));
        mTimer = new Timer();
        //关闭按钮
        closeBtn = findViewById(IkkAssets.getID(this,"alvelia_btn_close"));
        closeBtn.setOnClickListener(this);
        //后退按钮
        backBtn = findViewById(IkkAssets.getID(this,"alvelia_btn_back"));
        backBtn.setOnClickListener(this);
        //前进按钮
        forwardBtn = findViewById(IkkAssets.getID(this,"alvelia_btn_forward"));
        forwardBtn.setOnClickListener(this);
        //刷新按钮
        reloadBtn = findViewById(IkkAssets.getID(this,"alvelia_btn_reload"));
        reloadBtn.setOnClickListener(this);
        if(!multiplePages){
            backBtn.setBackground(getResources().getDrawable(IkkAssets.getDrawableId(this,"alvelia_backward_gray")));
            backBtn.setClickable(false);
            forwardBtn.setBackground(getResources().getDrawable(IkkAssets.getDrawableId(this,"alvelia_forward_gray")));
            forwardBtn.setClickable(false);
        }
        //断网页面
        webError = findViewById(IkkAssets.getID(this,"alvelia_webview_error"));  //无网络时显示的界面
        // Stays hidden until onReceivedError shows it; each new page start hides it again.
        webError.setVisibility(View.GONE);
        //WEB页面
        webView = findViewById(IkkAssets.getID(this,"alvelia_webview_page"));
        // Settings and the bridge are applied before loadUrl, so the first page already has
        // JavaScript and ObvifenClientService.
        setWebview();
        webView.loadUrl(homePage);
    }

    private void setWebview() {
        //支持获取手势焦点，输入用户名、密码或其他
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        //不支持手势缩放
        webView.getSettings().setSupportZoom(false);
        //设置支持文件读写
        webView.getSettings().setAllowFileAccess(true);
        // 关闭数据库
        webView.getSettings().setDatabaseEnabled(false);
        //设置支持js执行
        webView.getSettings().setJavaScriptEnabled(true);
        //关闭应用缓存
        webView.getSettings().setAppCacheEnabled(false);
        //关闭DOM storage 服务
        webView.getSettings().setDomStorageEnabled(false);
        //设置适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);        // 缩放至屏幕的大小
        //设置字符集编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 处理缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets script open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置JS接口，可以让H5调用本地安卓方法
        webView.addJavascriptInterface(new JSLinker(this), "ObvifenClientService");
        //本站链接在WEBVIEW内打开
        webView.setWebViewClient(new WebViewClient() {
            //开始导向页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                MakeLog.i(TAG,"call onPageStarted view:" + view.toString() + " url:" + url + " favicon:" + favicon);
                super.onPageStarted(view, url, favicon);
                //隐藏错误页面
                webError.setVisibility(View.GONE);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MakeLog.i(TAG,"call shouldOverrideUrlLoading view:" + view.toString() + " url:" + url);
                // Only the service's own pages get the JavaScript bridge; any other site opens in the browser.
                if (!Uri.parse(homePage).getHost().equals(Uri.parse(url).getHost())) {
                    // Different host, or a URL with no host such as tel:, whose null host never
                    // equals: the system handles it with ACTION_VIEW, and returning true keeps the
                    // WebView from loading it. homePage must have a host, or getHost() returns
                    // null and the equals call throws.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same host: loaded here, and true tells the WebView not to load it again itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MakeLog.e(TAG,"call onReceivedError view:" + view.toString() + " errorCode:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
                //显示错误页面
                webError.setVisibility(View.VISIBLE);
            }



        });
        //打开网页时调用
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                MakeLog.i(TAG,"call onProgressChanged view:" + view.toString() + " progress:" + progress);
                super.onProgressChanged(view, progress);
                // Above 80 the delay is 500 ms plus 100 ms for each point short of 90: progress 85
                // gives 500 + 5*100 = 1000 ms, 81 gives 1400 ms, and 90 or more gives 500 ms.
                if (progress > 80) {
                    long delay = 500;
                    if (progress < 90) {
                        //如果在90以前进入80+，那么就根据进度条的增长快慢来决定延长的时间
                        delay += (90 - progress) * 100;
                    }
                    // A cancelled Timer accepts no new tasks, so a new one is made; cancelling
                    // first drops the task from any earlier update, leaving only the latest
                    // scheduled.
                    mTimer.cancel();
                    mTimer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // The task runs on the Timer's own thread; runOnUiThread moves the
                            // body to the UI thread, where it only logs.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MakeLog.d(TAG,"stop loading dialog on timer");
                                }
                            });
                        }
                    };
                    mTimer.schedule(task, delay);
                }
            }

           // For Android 4.1 only
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                MakeLog.i(TAG,"android 4.1 openFileChooser uploadMsg:" + uploadMsg.toString() + " acceptType:" + acceptType + " capture:" + capture);
                // A callback still waiting from an earlier chooser is answered with null first, so
                // that page is not left hanging when the new one replaces it.
                if (mUploadMessage4 != null) {
                    mUploadMessage4.onReceiveValue(null);
                }
                mUploadMessage4 = uploadMsg;
                openCameraOrAlbum(INPUT_FILE_REQUEST_CODE_Android4);
            }

            // For Android 5.0
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath,
                    FileChooserParams fileChooserParams) {
                MakeLog.i(TAG, "onShowFileChooser view:" + view.toString() + " filePath:" + filePath.toString() + " fileChooserParams" + fileChooserParams.toString());
                // Same rule as the single-Uri form: the old pending callback gets null before
                // being replaced.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = filePath;
                openCameraOrAlbum(INPUT_FILE_REQUEST_CODE);
                // true tells the WebView this method took the request and filePath will be
                // answered later, in onActivityResult.
                return true;
            }
        });
    }
    private ValueCallback<Uri[]> mUploadMessage;
    private ValueCallback<Uri> mUploadMessage4;
    /**
     * Request codes tell onActivityResult which callback to answer: 1 for the Uri[] callback, 2
     * for the single-Uri one.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int INPUT_FILE_REQUEST_CODE_Android4 = 2;
    private static final int FILECHOOSER_RESULTCODE = 1;
    @Override
    public void onBackPressed() {
        MakeLog.i(TAG,"call onBackPressed");
        // Also stops the progress Timer; onDestroy cancels it again, which Timer allows.
        finish();
        mTimer.cancel();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    private void openCameraOrAlbum(int resqCode){
        MakeLog.i(TAG,"call openCameraOrAlbum");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = createImageFile();
        // Without a folder for the photo the camera gets no output file; the album still works.
        fileUri = imageFile == null ? null : Uri.fromFile(imageFile);
        MakeLog.i(TAG,"openCameraOrAlbum path:" + fileUri);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is why onActivityResult reads ClipData for several URIs.
        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        contentSelectionIntent.setType("image/*");

        // The camera intent sits beside the album picker in one chooser through
        // EXTRA_INITIAL_INTENTS.
        Intent[] intentArray = {takePictureIntent};
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), resqCode);
    }
    /**
     * Kept so onActivityResult can fall back to the camera's output file when the result Intent
     * carries no data.
     */
    private Uri fileUri;
    private File createImageFile() {
        MakeLog.i(TAG, "call createImageFile");
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),getPackageName());

        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()) {
            // A failed mkdirs returns null, and openCameraOrAlbum then continues with no output
            // file.
            if (! mediaStorageDir.mkdirs()) {
                MakeLog.e(TAG, "Failed to create storage directory in createImageFile");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());
        // Only the path is built; the file itself is created by the camera when it saves the
        // photo.
        File mediaFile = new File(mediaStorageDir.getPath() +File.separator+ "IMG_"+ timeStamp + ".jpg");
            return mediaFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MakeLog.i(TAG, "call onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled gives null; several picks give every ClipData URI; one pick gives the parsed
        // data string; no data gives the camera file, or Uri.EMPTY when there is none.
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            Uri[] results = null;

            if (resultCode != RESULT_OK) {
                // Cancelled: the page gets null
            } else if (data != null && data.getClipData() != null) {
                // Several pictures picked
                results = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getDataString() != null) {
                //拍照或选取图片后
                results = new Uri[]{Uri.parse(data.getDataString())};
            }else{
                if (fileUri != null)
                {
                    File imageFile = new File(fileUri.getPath());
                    results = new Uri[]{Uri.fromFile(imageFile)};
                }
                else
                    results = new Uri[]{Uri.EMPTY};
            }
            // Answered once and cleared, so the next onShowFileChooser finds no pending callback.
            mUploadMessage.onReceiveValue(results);
            mUploadMessage = null;
        } else if (requestCode == INPUT_FILE_REQUEST_CODE_Android4) {
            // Starts as Uri.EMPTY, so an OK result with no data and no fileUri hands back EMPTY;
            // with ClipData only the first item is used.
            Uri result = Uri.EMPTY;
            if (resultCode != RESULT_OK) {
                result = null;
            } else if (data != null) {
                //拍照或选取图片后
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    result = clipData.getItemAt(0).getUri();
                } else {
                    result = data.getData();
                }
            }else{
                if (fileUri != null)
                {
                    File imageFile = new File(fileUri.getPath());
                    result = Uri.fromFile(imageFile);
                }
            }
            // Cleared after answering, matching the Uri[] branch.
            mUploadMessage4.onReceiveValue(result);
            mUploadMessage4 = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if(v.getId() == IkkAssets.getID(this,"alvelia_btn_close")){
            MakeLog.i(TAG,"call alvelia_btn_close");
            // History is cleared before closing; onBackPressed then finishes and cancels the
            // Timer.
            webView.clearHistory();
            onBackPressed();
        }else if(v.getId() == IkkAssets.getID(this,"alvelia_btn_back")){
            MakeLog.i(TAG,"call alvelia_btn_back");
            // Guarded so a tap with nothing to go back to does nothing; with multiplePages false
            // the button cannot be clicked at all.
            if(webView.canGoBack()){
                webView.goBack();
            }
        }else if(v.getId() == IkkAssets.getID(this,"alvelia_btn_forward")){
            MakeLog.i(TAG,"call alvelia_btn_forward");
            if(webView.canGoForward()){
                webView.goForward();
            }
        }else if(v.getId() == IkkAssets.getID(this,"alvelia_btn_reload")){
            MakeLog.i(TAG,"call alvelia_btn_reload");
            webView.reload();
        }
    }
}
