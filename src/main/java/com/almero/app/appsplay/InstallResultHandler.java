/*
 * Handles install-result messages. It reads the download item from msg.obj and the result code
 * from msg.arg1, removes that item from the network manager by its key, deletes its downloaded
 * file, and logs each step.
 */
package com.almero.app.appsplay;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.AtlasApplication;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.network.check.FileUtils;
import com.almero.app.appsplay.network.net.PartList;
import com.almero.app.appsplay.network.net.TransferRecord;

final class InstallResultHandler extends Handler {

    @Override
    public final void handleMessage(Message message) {
        android.os.Message msg = message;
        PartList partList = (PartList)msg.obj;
        // The path is the first record's info.message followed by its info.title, so msg.obj must
        // be a PartList whose index 0 holds a TransferRecord.
        String filePath = ((TransferRecord)partList.get(0)).info.message + ((TransferRecord)partList.get(0)).info.title;
        Boolean bRefreshDown = Boolean.valueOf(false);
        Boolean bDeleteFile = Boolean.valueOf(false);
        Logger.traceEntry();
        String contentId = "\uCEE8\uD150\uCE20 ID: " + partList.key;
        Logger.traceEntry();
        Logger.traceEntry();
        Logger.traceEntry();
        int errorCode = msg.arg1;
        // Every branch (code 1, code -200 and any other value) sets both flags, so removal and
        // deletion happen for each message.
        switch(errorCode) {
        default:
            bRefreshDown = Boolean.valueOf(true);
            bDeleteFile = Boolean.valueOf(true);
            String errCode = "INSTALL_ERROR: " + msg.arg1;
            Logger.traceEntry();
            break;
        case 1: 
            bRefreshDown = Boolean.valueOf(true);
            bDeleteFile = Boolean.valueOf(true);
            Logger.traceEntry();
            break;
        case -200:
            bRefreshDown = Boolean.valueOf(true);
            bDeleteFile = Boolean.valueOf(true);
            Logger.traceEntry();
            break;
        }
        if(Boolean.TRUE.booleanValue() == bRefreshDown.booleanValue()){
            (AtlasApplication.getNetManager()).removeItem(partList.key);
        }
        if(Boolean.TRUE.booleanValue() == bDeleteFile.booleanValue()){
            try{
                FileUtils.deleteFile(filePath);
                Logger.traceEntry();
            }catch(Exception e){
                String deleteError = "\uD30C\uC77C \uC0AD\uC81C \uC2E4\uD328... : " + e.getLocalizedMessage();
                Logger.traceEntry();
            }
        }
            
    }
    InstallResultHandler() {
    }
}
