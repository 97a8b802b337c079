/*
 * Shows a web page in a configured WebView and handles two actions from it. A tel: link is stored,
 * the CALL_PHONE permission is requested, and when it is granted the dialer opens with that
 * number. A download started from the page posts a progress notification. An AsyncTask then
 * streams the file to a fixed apk path under /sdcard/update, updates the notification in steps of
 * 5 percent, and hands the finished file to the package installer. The notification builder and
 * manager are shared fields: showNotification must set them before the task uses them.
 */
package com.ixtanix.bixin.ui.fragment.driver;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.ixtanix.bixin.R;
import com.ixtanix.bixin.interfaces.PermissionGranted;
import com.ixtanix.bixin.interfaces.PermissionHelper;
import com.ixtanix.bixin.interfaces.PermissionDenied;
import com.ixtanix.bixin.ui.fragment.base.BaseFragment;
import com.ixtanix.bixin.utils.PhotoSaver;
import com.ixtanix.bixin.widget.Html5WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DriverFragment extends BaseFragment
{

    @BindView(R.id.web_view)
    Html5WebView mWebView;

    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    /**
     * Loaded once in init; inside the WebViewClient the parameter named url shadows this field.
     */
    private String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.ixtanix.driver";

    // Last "tel:" link clicked in the page, opened in the dialer once the permission is granted
    private String telUrl;
    /**
     * Every progress update, the install notice and each cancel use this one id, so they all
     * replace or remove the same notification.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 3;
    /**
     * Ties together the permission request, the dispatch of its result and the two annotated
     * handlers below.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 17;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_help_layout, container, false);
        return mView;
    }

    @Override
    public void initData()
    {
        // initData runs after ButterKnife binding in BaseFragment, so mWebView is already set
        // here.
        init();
    }

    private void init()
    {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        mWebView.getSettings().setJavaScriptEnabled(true);//设置是否支持js
        mWebView.getSettings().setSupportZoom(true);//设置是否支持缩放功能
        mWebView.getSettings().setBuiltInZoomControls(true);//设置是否使用内置缩放机制
        mWebView.getSettings().setUseWideViewPort(true);//设置是否支持viewport
        mWebView.getSettings().setDisplayZoomControls(false);//设置是否显示缩放按钮
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置网页自适应显示
        mWebView.getSettings()
                .setLoadWithOverviewMode(true);//设置是否是缩小模式显示

        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true keeps the WebView from loading the tel: link. The number is kept
                // in telUrl until the permission result arrives.
                if (url.startsWith("tel:"))
                {
                    telUrl = url;
                    PermissionHelper
                            .requestPermissions(DriverFragment.this, CALL_PHONE_REQUEST_CODE, new String[]{Manifest.permission.CALL_PHONE});
                    return true;
                } else
                {
                    // Every other link gets the default handling from WebViewClient.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        mWebView.setDownloadListener(new ApkDownloadListener());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the fixed request code and permission, not the arrays received here.
        PermissionHelper
                .dispatchPermissionsResult(this, CALL_PHONE_REQUEST_CODE, new String[]{Manifest.permission.CALL_PHONE});
    }

    @PermissionDenied(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhoneFail()
    {
        showToast(mActivity, "您拒绝了拨打电话");
    }

    @PermissionGranted(requestCode = CALL_PHONE_REQUEST_CODE)
    private void callPhone()
    {
        // Nothing to dial if no tel: link has been clicked yet.
        if (telUrl == null)
        {
            return;
        }
        Uri uri = Uri.parse(telUrl);
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    class ApkDownloadListener implements DownloadListener
    {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            // The notification must come first because ApkDownloadTask reads mBuilder and
            // mManager, which only showNotification sets.
            showNotification();
            ApkDownloadTask task = new ApkDownloadTask();
            task.execute(url);
        }

    }

    public void showNotification()
    {
        mBuilder = new NotificationCompat.Builder(mActivity);
        mBuilder.setSmallIcon(R.mipmap.logo);
        mBuilder.setContentTitle("比心司机下载");
        mBuilder.setContentText("正在下载");
        mManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
        // The progress bar is set after the first notify, so it first appears with the next notify
        // in onProgressUpdate.
        mBuilder.setProgress(100, 0, false);
    }

    class ApkDownloadTask extends AsyncTask<String, Integer, File>
    {

        /**
         * The last published percent. onProgressUpdate reads this field instead of its values
         * argument.
         */
        private int progress = 0;

        @Override
        protected File doInBackground(String... params)
        {
            File apkFile;

            // Any earlier copy is deleted, so each download writes a fresh file.
            PhotoSaver.deleteFile("比心司机.apk");
            String path = "/sdcard/update";
            File updateDir = new File(path);
            if (!updateDir.exists())
            {
                updateDir.mkdir();
            }
            apkFile = new File(path + "/比心司机.apk");
            URL downloadUrl = null;
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream out = null;
            try
            {
                downloadUrl = new URL(params[0]);
                connection = (HttpURLConnection) downloadUrl.openConnection();
                // Asking for an uncompressed body keeps the content length equal to the bytes
                // actually read. The length is -1 when the server does not send it.
                connection.setRequestProperty("Accept-Encoding", "identity");
                int totalLength = connection.getContentLength();
                in = connection.getInputStream();
                out = new FileOutputStream(apkFile);
                byte[] buffer = new byte[256];
                int read = 0;
                double count = 0;
                connection.connect();
                if (connection.getResponseCode() < 400)
                {
                    // read until the stream is exhausted
                    while (true)
                    {
                        if (in != null)
                        {
                            read = in.read(buffer);
                            count += read;
                            Log.i("damai", "doInBackground: cou" + count);
                            // Division in double. For example, 51,200 of 1,024,000 bytes read
                            // gives 0.05 × 100 = 5.
                            int percent = (int) (count / totalLength * 100);
                            // Published only for a known length, on a multiple of 5 and when the
                            // value changes. Reads that give 4, 5, 5, 6 publish once, at 5, so
                            // there are about 20 updates at most.
                            if (totalLength > 0 && percent % 5 == 0 && percent != progress)
                            {
                                progress = percent;
                                publishProgress(progress);
                            }
                            Log.i("Damai", "doInBackground: " + percent);
                        } else
                            break;
                        // The end of the stream gives -1. The check comes before the write, so
                        // only real data reaches the file.
                        if (read <= 0)
                            break;
                        out.write(buffer, 0, read);
                    }
                } else
                {
                    // doInBackground runs on a worker thread, so the toast has to be posted to the
                    // UI thread.
                    mActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(mActivity, "连接超时", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // A null file makes onPostExecute take the failure path.
                    apkFile = null;
                }

                // The install notice is posted and then cancelled right away, so the download
                // notification is removed once the read loop ends.
                mBuilder.setContentTitle("开始安装");
                mBuilder.setContentText("安装中...");
                mBuilder.setProgress(0, 0, true);
                mManager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
                mManager.cancel(DOWNLOAD_NOTIFICATION_ID);
                connection.disconnect();
                out.close();
                in.close();
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
                apkFile = null;
            } catch (IOException e1)
            {
                e1.printStackTrace();
                apkFile = null;
            }
            return apkFile;
        }


        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            Log.e("values", values.toString());
            // The bar shows the stored progress field, out of 100.
            mBuilder.setProgress(100, progress, false);
            mManager.notify(DOWNLOAD_NOTIFICATION_ID, mBuilder.build());
            // The text is set after notify, so each posted notification shows the text from the
            // previous update, one step behind the bar.
            mBuilder.setContentText("下载" + progress + "%");
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(File file)
        {
            super.onPostExecute(file);
            // A null file comes from an error response, a bad URL or an I/O failure; the
            // notification is removed and a toast is shown.
            if (file == null)
            {
                mManager.cancel(DOWNLOAD_NOTIFICATION_ID);
                showToast(mActivity, "下载失败");
                return;
            }

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Uri data = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(data, "application/vnd.android.package-archive");
            } else
            {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // The application starts the installer: the user may have left this page meanwhile.
            mActivity.getApplicationContext().startActivity(install);
        }

    }

}
