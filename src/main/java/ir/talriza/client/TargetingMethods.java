package ir.talriza.client;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import core.AdadManager;
import core.DataUtils;

public class TargetingMethods {
	/**
	 * Returns the package names of the apps installed on the device.
	 * @return The encoded list of installed package names as a string
	 */
	public static String getInstalledPackages() {
		// Requires AdadManager to be initialized with a context.
		PackageManager manager = AdadManager.getInstance().getContext()
				.getPackageManager();

		Intent i = new Intent(Intent.ACTION_MAIN, null);
		i.addCategory(Intent.CATEGORY_LAUNCHER);

		// Flags 0 lists every installed package, including ones with no launcher entry.
		List<PackageInfo> availableActivities = manager
				.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();

		for (PackageInfo ri : availableActivities) {
			packageNames.add(ri.packageName);
		}
		return DataUtils.encodeList(packageNames).toString();
	}
}
