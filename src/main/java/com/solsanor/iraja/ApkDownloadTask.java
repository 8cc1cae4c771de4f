/*
 * Downloads an update APK to external storage, accepts it only if its package name and signatures
 * match the running app, and then either opens the installer or returns to the main screen.
 * onPreExecute deletes any earlier file and shows dialog 0 on the Splash activity. doInBackground
 * gets the link from RajaService and streams the bytes while publishing a percentage.
 * onPostExecute dismisses the dialog and branches on the static Splash.updated flag, which the
 * background step sets and may clear again. The same file path is rebuilt in each of these steps.
 */
package com.solsanor.iraja;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import com.solsanor.classes.RajaService;

class ApkDownloadTask extends AsyncTask {
    /**
     * Activity that shows the progress dialog, checks the package and is finished when the task
     * ends.
     */
    final Splash splash;

    ApkDownloadTask(Splash splash) {
        this.splash = splash;
    }

    /**
     * The arguments are ignored and the return value is always null; the outcome travels through
     * Splash.updated.
     */
    protected String downloadApk(String... params) {

        String link = RajaService.getDownloadLink();

        // The test is indexOf > 0, so ".apk" must appear after the first character; otherwise no
        // download is attempted and finishDownload takes the failure branch.
        if (link.indexOf(".apk") > 0) {
            Splash.updated = true;
        } else {
            Splash.updated = false;
        }
        if (Splash.updated) {
            int count;
            HttpURLConnection connection = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(link);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                int lengthOfFile = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/downloadedfile.apk");

                byte data[] = new byte[4096];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The total is a long so total * 100 does not overflow on large files; e.g.
                    // 2048 of 8192 bytes publishes "25".
                    publishProgress(new String[]{(int) (total * 100 / lengthOfFile) + ""});
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // After a failure the streams are closed and the connection dropped, but execution
                // still continues to the signature check below, which decides whether
                // Splash.updated stays true.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e2) {
                }
                if (connection != null) connection.disconnect();
            }
            String apkPath = Environment.getExternalStorageDirectory().toString() + "/downloadedfile.apk";
            // Even a finished download is deleted and treated as a failure unless its package name
            // and signatures match the installed app.
            if (!isSignedAsInstalledApp(apkPath)) {
                Splash.updated = false;
                try {
                    new File(apkPath).delete();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when the archive's package name equals this app's, it has at least one
     * signature, and both signature arrays are equal element by element in the same order. Any
     * exception, including an unreadable file, gives false.
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            PackageManager pm = splash.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(splash.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            return splash.getPackageName().equals(archive.packageName)
                    && archiveSignatures.length > 0
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dialog 0 is the one shown in onPreExecute. On success the installer is opened with a file
     * URI and the splash screen finishes. On failure a toast appears, and 500 ms later
     * DownloadFailedRunnable opens MainActivity.
     */
    protected void finishDownload(String result) {
        splash.dismissDialog(0);
        if (Splash.updated) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory().toString() + "/downloadedfile.apk"), "application/vnd.android.package-archive");
            splash.startActivity(intent);
            splash.finish();
        } else {
            Toast.makeText(splash, "خطا در دریافت لینک", Toast.LENGTH_LONG).show();

            Handler handler = new Handler();
            handler.postDelayed(new DownloadFailedRunnable(this), 500);
        }
    }

    /**
     * progress[0] is the percentage string built in downloadApk, parsed back to an int for the
     * dialog.
     */
    protected void updateProgress(String... progress) {
        splash.progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadApk((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDownload((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Removing a leftover file first means an earlier download cannot be checked or installed
        // in place of this one.
        File f = new File(Environment.getExternalStorageDirectory().toString() + "/downloadedfile.apk");
        try {
            if (f.exists())
                f.delete();
        } catch (Exception e) {
        }
        splash.showDialog(0);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((String[]) values);
    }

}
