/*
 * Stand-in for the old hidden framework class android.content.pm.PackageParser in the form the app
 * calls (constructor with the archive path, parsePackage(File, String, DisplayMetrics, int)). It
 * reads the archive through the public PackageManager.getPackageArchiveInfo of the app's context.
 */
package stubs.android.content.pm;

import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.almero.app.appsplay.network.AtlasApplication;

import java.io.File;

public class PackageParser {
    private final String archivePath;

    public PackageParser(String archivePath) {
        this.archivePath = archivePath;
    }

    public static class Package {
        public String packageName;
        public int mVersionCode;
        public String mVersionName;
    }

    /** Returns null when the file is not a readable package archive. */
    public Package parsePackage(File sourceFile, String destCodePath, DisplayMetrics metrics, int flags) {
        PackageInfo info = AtlasApplication.getContext().getPackageManager().getPackageArchiveInfo(sourceFile.getPath(), 0);
        if (info == null) {
            return null;
        }
        Package pkg = new Package();
        pkg.packageName = info.packageName;
        pkg.mVersionCode = info.versionCode;
        pkg.mVersionName = info.versionName;
        return pkg;
    }
}
