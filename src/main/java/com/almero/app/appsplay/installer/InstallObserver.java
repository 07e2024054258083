/*
 * Handles the package manager's install callback for BackgroundInstaller's queue. It takes queued
 * requests off until it reaches the one whose package finished, then starts the next queued
 * install. It reports the result to the shared handler and by broadcasts. Return code 1 counts as
 * success. For successful items of types 0 and 1, it also asks a font or icon-pack receiver to
 * register the package.
 */
package com.almero.app.appsplay.installer;

import android.content.Intent;
import stubs.android.content.pm.IPackageInstallObserver;
import android.net.Uri;
import android.os.Message;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.net.DownloadStatus;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;
import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

import java.io.File;

final class InstallObserver extends IPackageInstallObserver.Stub {
    public void packageInstalled(String packageName, int returnCode) {
        boolean find = false;
        
        try {
            Logger.trace();
            Logger.trace();
            String returnMsg = "IPackageInstallObserver returnCode: " + returnCode + ", packageName : " + packageName;
            Logger.trace();
            Logger.trace();

            PartList termRequest = null;
            
            // Take queued requests off until the one for the installed package is reached
            String termPackageName = null;
            // Each pass removes the head, which becomes termRequest. On a code other than 1, or a
            // null name, only one entry is removed. On success, heads with other names are
            // reported as -200 and dropped until one matches. For example, with queue [a, b] and a
            // callback for b, a is reported failed and b becomes termRequest. If no entry matches,
            // get(0) on the emptied list throws IndexOutOfBoundsException, and the generic catch
            // ends the callback with no result message.
            do {
                termPackageName = (String)BackgroundInstaller.pendingPackageNames.get(0);
                termRequest = BackgroundInstaller.peekRequest();
                BackgroundInstaller.pendingRequests.remove(0);
                BackgroundInstaller.pendingPackageNames.remove(0);

                if(returnCode != 1 || packageName == null) {
                    break;
                }
                if(!packageName.equals(termPackageName)) {
                    Message localMessage = BackgroundInstaller.installHandler.obtainMessage();
                    localMessage.arg1 = -200;
                    localMessage.obj = termRequest;
                    BackgroundInstaller.installHandler.sendMessage(localMessage);
                    String[] errMsg = new String[] {"Unknown error", Integer.toString(-200)};
                    BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.INSTALL_ERROR, errMsg);
                } else {
                    find = true;
                }

                String returntermMsg = "BackgroundInstaller, packagename : " + packageName + ", find : " + find;
                Logger.traceCall();
            } while(find == false);

            while(BackgroundInstaller.pendingRequests.size() > 0) {
                // The path is rebuilt from the new head's message and title, the same way
                // startInstall builds it.
                Uri packageURI =  Uri.fromFile(new File(((TransferRecord)BackgroundInstaller.peekRequest().get(0)).info.message +
                        ((TransferRecord)BackgroundInstaller.peekRequest().get(0)).info.title));
                try {
                    String startpackageName = BackgroundInstaller.parsePackage(packageURI).packageName;
                    String returnarrayMsg = "BackgroundInstaller, start install array : " +
                            startpackageName;
                    Logger.traceCall();
                    BackgroundInstaller.installApk(packageURI, startpackageName);
                    // Stops after the first install that starts, so only one install runs at a
                    // time and the next callback continues the chain.
                    break;
                } catch (Exception startEx) {
                    // A queued file that cannot be parsed or started is reported as failed and
                    // taken off, and the one after it is tried.
                    startEx.printStackTrace();
                    PartList skipRequest = BackgroundInstaller.peekRequest();
                    BackgroundInstaller.pendingRequests.remove(0);
                    BackgroundInstaller.pendingPackageNames.remove(0);
                    Message skipMessage = BackgroundInstaller.installHandler.obtainMessage();
                    skipMessage.arg1 = -200;
                    skipMessage.obj = skipRequest;
                    BackgroundInstaller.installHandler.sendMessage(skipMessage);
                    String[] skipErr = new String[] {"Unknown error", Integer.toString(-200)};
                    BackgroundInstaller.sendInstallBroadcast(skipRequest, DownloadStatus.INSTALL_ERROR, skipErr);
                }
            }

            // The finished request is posted to the handler with the raw return code, before any
            // broadcast.
            Message localMessage = BackgroundInstaller.installHandler.obtainMessage();
            localMessage.arg1 = returnCode;
            localMessage.obj = termRequest;
            BackgroundInstaller.installHandler.sendMessage(localMessage);

            switch(returnCode) {
                case 1: {
                    String contentID = "contentID : " + termRequest.key;
                    Logger.trace();
                    // The result must be a ContentItem. A ClassCastException lands in the generic
                    // catch after the handler message has already gone out.
                    ContentItem contentObj = (ContentItem)
                            ((TransferRecord)termRequest.get(0)).info.result;
                    // Item types 0 and 1 send THEME_INSTALL_COMPLETE and THEME_REGIST_START, then
                    // a register request to the font (0) or icon-pack (1) receiver if that feature
                    // is enabled. If it is not, they send THEME_REGIST_ERROR with the type in
                    // EXTRADATA. Both return without INSTALL_COMPLETE.
                    if(DesignHomeLauncher.getItemType(contentObj) == 0)
                    {
                        BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.THEME_INSTALL_COMPLETE, new String[] { packageName });
                        BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.THEME_REGIST_START, new String[] { packageName });
                        if(DesignHomeLauncher.isFeatureEnabled(0))
                        {
                            Intent intent = new Intent("android.intent.action.ALMERO_FONT_REGIST_REQUEST");
                            // 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so receivers in stopped
                            // apps also get the request.
                            intent.addFlags(32);
                            intent.putExtra("package_name", packageName);
                            AtlasApplication.getContext().sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(DownloadStatus.THEME_REGIST_ERROR.toString());
                            intent.putExtra("PACKAGE", packageName);
                            intent.putExtra("EXTRADATA", 0);
                            AtlasApplication.getContext().sendBroadcast(intent);
                        }
                        return;
                    }else if(DesignHomeLauncher.getItemType(contentObj) == 1){
                        BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.THEME_INSTALL_COMPLETE, new String[] { packageName });
                        BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.THEME_REGIST_START, new String[] { packageName });
                        if(DesignHomeLauncher.isFeatureEnabled(1)){
                            Intent intent = new Intent("android.intent.action.ALMERO_ICONPACK_REGIST_REQUEST");
                            intent.addFlags(32);
                            intent.putExtra("package_name", packageName);
                            AtlasApplication.getContext().sendBroadcast(intent);
                        } else{
                            Intent intent = new Intent(DownloadStatus.THEME_REGIST_ERROR.toString());
                            intent.putExtra("PACKAGE", packageName);
                            intent.putExtra("EXTRADATA", 1);
                            AtlasApplication.getContext().sendBroadcast(intent);
                        }
                        return;
                    } else  {
                        BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.INSTALL_COMPLETE, new String[] { packageName });
                    }
                    break;
                }
                default: {
                    String InstallError = "contentID : " + termRequest.key;
                    Logger.trace();
                    // The package manager's code becomes ERRCODE, so receivers can tell it from
                    // the queue's own -200.
                    String[] errMsg = new String[] {"Unknown Package", Integer.toString(returnCode)};
                    BackgroundInstaller.sendInstallBroadcast(termRequest, DownloadStatus.INSTALL_ERROR, errMsg);
                    break;
                }
            }

            return;
        } catch (NullPointerException ex1) {
            ex1.printStackTrace();
            return;
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
