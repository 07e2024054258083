/*
 * Installs downloaded APKs one at a time in the background. startInstall parses each file for its
 * package name and starts it only when nothing is queued. It then appends the request and name to
 * two parallel lists, whose head is the install in progress. A new InstallObserver per install
 * takes the head off when the install finishes and starts the next one. Results go to the shared
 * installHandler as messages (arg1 code, obj request) and out as broadcasts built by
 * sendInstallBroadcast. startInstall must run before any callback so that installHandler is set.
 */
package com.almero.app.appsplay.installer;

import android.content.Intent;
import stubs.android.content.pm.IPackageInstallObserver;
import stubs.android.content.pm.PackageParser;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class BackgroundInstaller {

    /**
     * Replaced on each startInstall call and also used by InstallObserver. Every finished or
     * failed request is posted here, with arg1 the result code and obj the PartList.
     */
    static Handler installHandler = null;

    /**
     * Parallel FIFO lists: index i in each holds the same request and its package name. Add to and
     * remove from both together, or callbacks are matched to the wrong request.
     */
    static ArrayList pendingRequests = new ArrayList();
    static ArrayList pendingPackageNames = new ArrayList();


    /**
     * Starts an install that finishes later, on InstallObserver.packageInstalled. If starting
     * fails, the exception is logged and rethrown, and no observer callback follows.
     */
    static void installApk(Uri paramUri, String packageName) {
        IPackageInstallObserver observer = null;
        try {
            observer = new InstallObserver();
            stubs.android.content.pm.PackageInstallHelper.installPackage(AppsPlayApplication.getContext(), paramUri, observer, 2, packageName);
            Logger.trace();
            Logger.trace();
            Logger.trace();
            return;
        } catch(SecurityException ex) {
            String msg = ex.getMessage();
            Logger.traceMark();
            throw ex;
        } catch(NullPointerException ex) {
            String msg = ex.getMessage();
            Logger.traceMark();
            throw ex;
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Parses the APK at the URI's file path with default display metrics and flags 0. Its
     * packageName is what the queue uses to match callbacks to requests.
     */
    static PackageParser.Package parsePackage(Uri adaptedURI) {
        String adaptedPath = adaptedURI.getPath();
        PackageParser packageParser = new PackageParser(adaptedPath);
        File adaptedFile = new File(adaptedPath);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        PackageParser.Package aPkgParseObj = packageParser.parsePackage(adaptedFile, adaptedPath, metrics, 0);
        return aPkgParseObj;
    }

    public static void startInstall(Handler mHandler, PartList aRequest)
    {
        Message localMessage = null;
        // Only the first TransferRecord is used. This lookup sits outside the try, so its
        // exceptions reach the caller rather than the -200 handlers.
        TransferRecord aRecordObj = (TransferRecord)aRequest.get(0);
        try {
            installHandler = mHandler;
            // message is joined to title with no separator, so it must end with one, e.g.
            // "/sdcard/dl/" + "a.apk".
            Uri packageURI = Uri.fromFile(new File(aRecordObj.info.message +
                    aRecordObj.info.title));
            // If parsing returns null, the next line throws NullPointerException, which is
            // reported as "Unknown Package" with code -200.
            PackageParser.Package aPackage = parsePackage(packageURI);
            String packageName = aPackage.packageName;
            Logger.trace();
            String filePath = "filePath: " + aRecordObj.info.message + aRecordObj.info.title;
            Logger.trace();
            String packageStr = "packageName: " + packageName;
            Logger.trace();
            Logger.trace();

            // Only start right away when nothing else is waiting; queued ones are started by the observer
            if(pendingRequests.size() <= 0) {
                packageStr = "BackgroundInstaller, start install : " +
                        packageName;
                Logger.traceCall();
                installApk(packageURI, packageName);
            }

            packageStr = "BackgroundInstaller, highDownload : " +
                    aRequest.resumable;
            Logger.traceCall();

            // INSTALL_START is broadcast only for non-resumable requests, whether the install
            // starts now or waits in the queue.
            if(!aRequest.resumable) {
                sendInstallBroadcast(aRequest, DownloadStatus.INSTALL_START,
                        packageName);
            }

            // Enqueued after the install starts, so a request started above becomes the head. On
            // any earlier failure it is never queued.
            pendingRequests.add(aRequest);
            pendingPackageNames.add(packageName);

        } catch (NullPointerException ex1) {
            ex1.printStackTrace();
            localMessage = installHandler.obtainMessage();
            localMessage.arg1 = -200;
            localMessage.obj = aRequest;
            installHandler.sendMessage(localMessage);
            Logger.trace();
            sendInstallBroadcast(aRequest, DownloadStatus.INSTALL_ERROR,
                    "Unknown Package", Integer.toString(-200));
        } catch (Exception ex2) {
            ex2.printStackTrace();
            localMessage = installHandler.obtainMessage();
            localMessage.arg1 = -200;
            localMessage.obj = aRequest;
            installHandler.sendMessage(localMessage);
            sendInstallBroadcast(aRequest, DownloadStatus.INSTALL_ERROR,
                    "Unknown error", Integer.toString(-200));
        }
    }

    static PartList peekRequest()
    {
        return (PartList)pendingRequests.get(0);
    }

    /**
     * The action is status.toString(), CID is the request key and PACKAGE is extraData[0]. At
     * least one extra is always needed, and INSTALL_ERROR needs two.
     */
    static void sendInstallBroadcast(PartList request,
            DownloadStatus status, String... extraData) {
        Intent localIntent = new Intent(status.toString());
        localIntent.putExtra("CID", request.key);
        localIntent.putExtra("PACKAGE", extraData[0]);
        try {
            localIntent.putExtra("EXTRADATA",
                    NetworkHelper.serialize(((TransferRecord)request.get(0)).info.result));
        } catch(IOException ioe) {
            String errMsg = ioe.getLocalizedMessage();
            Logger.trace();
        }
        switch (status) {
            case INSTALL_START: {
                Logger.trace();
                break;
            }
            case INSTALL_COMPLETE: {
                Logger.trace();
                break;
            }
            case INSTALL_ERROR: {
                String errCode = ("Background Instll: 설치 " +
                        "실패 [errorCord: " +
                        Integer.parseInt(extraData[1]) + "]");
                Logger.trace();
                // extraData[1] must parse as an int, e.g. "-200" gives ERRCODE -200. Otherwise
                // NumberFormatException escapes before the broadcast.
                localIntent.putExtra("ERRCODE", Integer.parseInt(extraData[1]));
                break;
            }
        }
        AtlasApplication.getContext().sendBroadcast(localIntent);
    }

}
