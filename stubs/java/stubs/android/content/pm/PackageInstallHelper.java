/*
 * Stand-in for the hidden framework call PackageManager.installPackage(Uri, IPackageInstallObserver,
 * int flags, String installerPackageName), which the vendor framework had and Android 35 lacks. It
 * does the same through a PackageInstaller session: the APK at the Uri is written into a session,
 * the session is committed, and the session's onFinished result is handed to the observer (1 = installed,
 * a negative code otherwise). When the system asks the user to confirm, its confirmation screen is started.
 */
package stubs.android.content.pm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PackageInstallHelper {
    private static final String ACTION_RESULT = "stubs.android.content.pm.INSTALL_RESULT";
    /** Legacy failure code INSTALL_FAILED_INTERNAL_ERROR. */
    private static final int INSTALL_FAILED_INTERNAL_ERROR = -110;

    private PackageInstallHelper() {
    }

    public static void installPackage(final Context context, Uri packageUri,
            final IPackageInstallObserver observer, int flags, final String packageName) throws IOException {
        final PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        if (packageName != null) {
            params.setAppPackageName(packageName);
        }
        final int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            InputStream in = new FileInputStream(packageUri.getPath());
            OutputStream out = session.openWrite("base.apk", 0, -1);
            try {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            } finally {
                out.close();
                in.close();
            }

            final String action = ACTION_RESULT + "." + sessionId;
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                    if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                        Intent confirm = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
                        if (confirm != null) {
                            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(confirm);
                        }
                        return;
                    }
                    ctx.getApplicationContext().unregisterReceiver(this);
                }
            }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            installer.registerSessionCallback(new PackageInstaller.SessionCallback() {
                @Override public void onCreated(int id) { }
                @Override public void onBadgingChanged(int id) { }
                @Override public void onActiveChanged(int id, boolean active) { }
                @Override public void onProgressChanged(int id, float progress) { }
                @Override
                public void onFinished(int id, boolean success) {
                    if (id != sessionId) return;
                    installer.unregisterSessionCallback(this);
                    observer.packageInstalled(packageName, success ? 1 : INSTALL_FAILED_INTERNAL_ERROR);
                }
            }, new Handler(Looper.getMainLooper()));

            Intent result = new Intent(action).setPackage(context.getPackageName());
            PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, result,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pending.getIntentSender());
        } finally {
            session.close();
        }
    }
}
