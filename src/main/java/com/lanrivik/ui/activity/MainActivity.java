/*
 * Hosts the five bottom tabs and runs the self-update flow. Checking a radio button calls
 * setttingFragment, which hides every fragment already added, adds the chosen one on first use or
 * shows it again, and has setTabStatus recolour the labels. After the window first gains focus,
 * initVersion posts the installed version name. If the server reports a different one, a dialog
 * leads to a DownloadManager request whose id is kept in mDownloadId. DownLoadCompleteReceiver is
 * registered in initialized and unregistered in onDestroy; it matches that id, finds the finished
 * file and opens the installer only when the file's package name and signatures match this app.
 */
package com.lanrivik.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanrivik.R;
import com.lanrivik.engine.UrlBuilder;
import com.lanrivik.engine.UserController;
import com.lanrivik.model.net.bean.VersionBean;
import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.StringCallback;
import com.lanrivik.ui.fragment.HomeFragment;
import com.lanrivik.ui.fragment.MallFragment;
import com.lanrivik.ui.fragment.MineFragment;
import com.lanrivik.ui.fragment.OrganizationFragment;
import com.lanrivik.ui.fragment.consultation.ConsultationFragment;
import com.lanrivik.utils.PermisionUtils;
import com.lanrivik.utils.ToastUtils;
import com.lanrivik.utils.VersionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity{

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rg_graoup)
    RadioGroup rgGraoup;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_organization)
    RadioButton rbOrganization;
    @BindView(R.id.rb_mall)
    RadioButton rbMall;
    @BindView(R.id.rb_consultation)
    RadioButton rbConsultation;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;


    /**
     * Last tab id passed to setttingFragment, which reads it back when calling setTabStatus.
     */
    private int checkedId=0;
    /**
     * Id returned by enqueue for the update download; the receiver ignores completion broadcasts
     * for any other id. Being static, it holds 0 until a download has been queued.
     */
    public static long mDownloadId;
    private AlertDialog.Builder builder;
    /**
     * Each stays null until its tab is first shown, or until onAttachFragment recovers a fragment
     * that the manager restored.
     */
    private Fragment homeFragment, organizationFragment, mallFragment, consultationFragment, mineFragment;//主页面五个选项卡
    private FragmentManager mManager;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long firstClickime;
    private DownLoadCompleteReceiver receiver;
    private DownloadManager downManager;
    private String versionNumber;
    private String versionUrl;
    public static MainActivity mainActivity;
    String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    String FILE_NAME = "sharing.apk";
    /**
     * Set once initVersion has been started, so later focus changes do not repeat the check.
     */
    private boolean isVersion = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        rgGraoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                setttingFragment(checkedId);

            }
        });
    }

    @Override
    protected void initialized() {
        // The manager must be set before setttingFragment, which begins a transaction on it.
        mManager = getSupportFragmentManager();
        setttingFragment(R.id.rb_index);
        mainActivity = this;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        // Both actions are registered, but onReceive acts only on ACTION_DOWNLOAD_COMPLETE.
        downManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        receiver = new DownLoadCompleteReceiver();
        registerReceiver(receiver,filter);
    }

    /*
   * 比对版本号
   * */
    private void initVersion() {
          // Request body holds the installed version name plus versionPlatform "1".
          JSONObject object=new JSONObject();
          try {
              object.put("versionNumber",VersionUtils.getVersionName(mContext));
              object.put("versionPlatform","1");
          } catch (JSONException e) {
              e.printStackTrace();
          }
          // Posts the JSON with the user's token as a header; onError does nothing, so after a
          // failed request the user is simply not prompted.
          OkHttpUtils.postString().url("https://server.example/meilong/webappapi/userInfo/getUserVersionUpdate.do").addHeader("token",UserController.getInstance().getAppUser().getToken()).mediaType(UrlBuilder.JSON).content(String.valueOf(object)).build().execute(mContext, false, false,new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {

              }

              @Override
              public void onResponse(String response, int id) {
                  Log.e("版本更新",response);
                  Gson gson=new Gson();
                  VersionBean versionBean = gson.fromJson(response, VersionBean.class);
                  // Only response code 100000 continues; with any other code, versionNumber and
                  // versionUrl are not set.
                  if (versionBean.getCode()==100000) {
                      versionNumber=versionBean.getData().getVersionNumber();
                      versionUrl=versionBean.getData().getVersionUrl();
                      String installedVersion = VersionUtils.getVersionName(mContext);
                      // Any difference between the version strings prompts, not only a newer
                      // version: installed 1.2.0 against server 1.3.0 prompts, and so would server
                      // 1.1.0. Identical strings do nothing.
                      if (!installedVersion.equals(versionNumber)){
                          builder = new AlertDialog.Builder(mContext);
                          // Because it cannot be cancelled and has only a positive button, the
                          // dialog stays until the user accepts.
                          builder.setCancelable(false);
                          builder.setTitle("检测到新版本，是否版本更新");
                          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  // The download is queued only after write-storage permission is
                                  // granted, because the file is saved to public external storage.
                                  PermisionUtils.newInstance().checkWriteStoragePermission(mContext, new PermisionUtils.OnPermissionGrantedLintener() {
                                      @Override
                                      public void permissionGranted() {
                                          ToastUtils.showMessageDefault("正在下载,通知栏可以查看进度");
                                          initDownLoadManager();
                                      }
                                  });
                              }
                          });
                          builder.show();
                      }
                  }
              }
          });
    }
    //广播接受者 接收下载状态
    private class DownLoadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Defaults to -1 when the extra is missing.
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downId == mDownloadId) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Null when the download did not finish successfully or has no local path.
                    File apkFile = queryDownloadedApk();
                    // 下载失败时没有文件可安装
                    if (apkFile == null) {
                        return;
                    }
                    // 只安装与当前应用包名和签名一致的安装包
                    if (!matchesInstalledPackage(apkFile)) {
                        return;
                    }
                    install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        }
    }
    /**
     * Returns true only if the archive parses, declares this app's package name and carries the
     * same set of signatures as the installed app. Comparing as sets ignores order. For example,
     * an archive signed with the same single certificate as the app passes, while one signed with
     * another key, or one with no signatures, returns false. A lookup failure for the installed
     * package also returns false.
     */
    private boolean matchesInstalledPackage(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public File queryDownloadedApk() {
        File targetApkFile = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mDownloadId);
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor cur = downManager.query(query);
        if (cur != null) {
            if (cur.moveToFirst()) {
                String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (!TextUtils.isEmpty(uriString)) {
                    targetApkFile = new File(Uri.parse(uriString).getPath());
                }
            }
            cur.close();
        }
        return targetApkFile;
    }

    //初始化下载管理器
    private void initDownLoadManager() {
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        // Uses the versionUrl stored from the version response, so this must run after that
        // response arrives. Both mobile and Wi-Fi networks are allowed.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
        //在通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // The title shows the server's new version, while the description uses the installed
        // version code.
        request.setTitle(VersionUtils.getApplicationName(mContext) + versionNumber);
        request.setDescription(VersionUtils.getApplicationName(mContext) + VersionUtils.getVersionCode(mContext) + "正在下载");
        //移动网络情况下是否允许漫游
        request.setAllowedOverRoaming(true);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The MIME type comes from the URL's extension: a URL ending in .apk maps to the
        // package-archive type, while a URL with no recognised extension yields null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl));
        request.setMimeType(mimeString);
        //设置文件存放目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILE_NAME);
        // Saves to the public Downloads directory as FILE_NAME. The returned id is what the
        // receiver waits for; a later enqueue overwrites it, so only the latest download triggers
        // the installer.
        mDownloadId = downManager.enqueue(request);//将下载请求放入队列
    }


    /*
    * 操作fragment
     */
    public void setttingFragment(int tabId) {
        checkedId=tabId;
        // Hides every added fragment first, so only the selected one is visible after commit.
        // Fragments are added once and afterwards only shown or hidden, so each keeps its state
        // across tab switches. An id outside the five tabs leaves all of them hidden.
        FragmentTransaction transaction = mManager.beginTransaction();
        hideFragments(transaction);
        switch (tabId) {
            case R.id.rb_index:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, homeFragment);
                }else{
                    transaction.show(homeFragment);
                }
                break;

            case R.id.rb_organization:
                if (organizationFragment == null) {
                    organizationFragment = new OrganizationFragment();
                    transaction.add(R.id.fl_content, organizationFragment);
                }else{
                    transaction.show(organizationFragment);
                }
                break;
            case R.id.rb_mall:
                if (mallFragment == null) {
                    mallFragment = new MallFragment();
                    transaction.add(R.id.fl_content, mallFragment);
                }else{
                    transaction.show(mallFragment);
                }
                break;
            case R.id.rb_consultation:
                if (consultationFragment == null) {
                    consultationFragment = new ConsultationFragment();
                    transaction.add(R.id.fl_content, consultationFragment);
                }else{
                    transaction.show(consultationFragment);
                }
                break;
            case R.id.rb_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment);
                }else{
                    transaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through instead
        // of throwing; that change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        setTabStatus(checkedId);
    }

    /*
    * 改变选中的状态
     */
    public void setTabStatus(int checkedId) {
        // The selected tab gets color_4facfe and the other four get color_333333; an unknown id
        // changes nothing. The mall case also checks rbMall and unchecks rbIndex, so the group's
        // checked state follows when that tab is chosen from code.
        switch (checkedId) {
            case R.id.rb_index://点击首页
                rbIndex.setTextColor(getResources().getColor(R.color.color_4facfe));
                rbOrganization.setTextColor(getResources().getColor(R.color.color_333333));
                rbMall.setTextColor(getResources().getColor(R.color.color_333333));
                rbConsultation.setTextColor(getResources().getColor(R.color.color_333333));
                rbMine.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.rb_organization:
                rbIndex.setTextColor(getResources().getColor(R.color.color_333333));
                rbOrganization.setTextColor(getResources().getColor(R.color.color_4facfe));
                rbMall.setTextColor(getResources().getColor(R.color.color_333333));
                rbMine.setTextColor(getResources().getColor(R.color.color_333333));
                rbConsultation.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.rb_mall:
                rbIndex.setTextColor(getResources().getColor(R.color.color_333333));
                rbOrganization.setTextColor(getResources().getColor(R.color.color_333333));
                rbMall.setTextColor(getResources().getColor(R.color.color_4facfe));
                rbMall.setChecked(true);
                rbIndex.setChecked(false);
                rbMine.setTextColor(getResources().getColor(R.color.color_333333));
                rbConsultation.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.rb_consultation:
                rbIndex.setTextColor(getResources().getColor(R.color.color_333333));
                rbOrganization.setTextColor(getResources().getColor(R.color.color_333333));
                rbMall.setTextColor(getResources().getColor(R.color.color_333333));
                rbConsultation.setTextColor(getResources().getColor(R.color.color_4facfe));
                rbMine.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case R.id.rb_mine://我的
                rbIndex.setTextColor(getResources().getColor(R.color.color_333333));
                rbOrganization.setTextColor(getResources().getColor(R.color.color_333333));
                rbMall.setTextColor(getResources().getColor(R.color.color_333333));
                rbMine.setTextColor(getResources().getColor(R.color.color_4facfe));
                rbConsultation.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
    }
    /*
* 隐藏所有已添加的fragment
*/
    public void hideFragments(FragmentTransaction ft) {
        // Only fragments already held in fields are hidden; a null field has nothing to hide.
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (organizationFragment != null) {
            ft.hide(organizationFragment);
        }
        if (mallFragment != null) {
            ft.hide(mallFragment);
        }
        if (consultationFragment != null) {
            ft.hide(consultationFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields that the tab listener and setTabStatus use.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initialized.
        unregisterReceiver(receiver);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // When the activity is recreated, the manager reattaches its saved fragments before these
        // fields are set. Capturing them here stops setttingFragment from adding a second copy of
        // a tab. Fields that are already set are left alone.
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = fragment;
        }

        if (organizationFragment == null && fragment instanceof OrganizationFragment) {
            organizationFragment = fragment;
        }
        if (mallFragment == null && fragment instanceof MallFragment) {
            mallFragment = fragment;
        }
        if (consultationFragment == null && fragment instanceof ConsultationFragment) {
            consultationFragment = fragment;
        }
        if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = fragment;
        }

    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Exits only if this press comes within 2000 ms of the last toast. For a toast at time 0,
        // a press at 1500 ms exits, while one at 2500 ms shows the toast again and restarts the
        // window.
        if (current - firstClickime > 2000) {
            ToastUtils.showMessageDefault("再按一次退出");
            firstClickime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs the version check on the first focus gain only; isVersion blocks repeats for this
        // activity instance.
        if (hasFocus&&!isVersion){
            Log.e("isVersion","isVersion");
            initVersion();
            isVersion=true;
        }
    }
}
