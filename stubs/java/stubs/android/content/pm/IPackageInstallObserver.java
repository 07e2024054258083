/*
 * Stand-in for the hidden framework interface android.content.pm.IPackageInstallObserver (with its
 * Stub), which the vendor framework had and Android 35 lacks. The app's observer extends Stub and
 * hears packageInstalled(packageName, returnCode); returnCode 1 means installed.
 */
package stubs.android.content.pm;

public interface IPackageInstallObserver {
    void packageInstalled(String packageName, int returnCode);

    abstract class Stub implements IPackageInstallObserver {
    }
}
