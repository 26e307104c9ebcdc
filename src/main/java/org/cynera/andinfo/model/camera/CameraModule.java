/*
 * Fills a list supplied by the caller with report entries for each camera, using the legacy
 * android.hardware.Camera API. All the work happens in the constructor: addCameras walks each
 * camera id, adds a heading for its facing, opens the camera, lets addParameters add resolution
 * and feature entries read from its Parameters, and then releases it. Every entry goes into the
 * one cameraInfos list, in camera id order.
 */
package org.cynera.andinfo.model.camera;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportBuilder;
import org.cynera.andinfo.util.AppUtils;

public class CameraModule extends ReportBuilder {

	/**
	 * This list belongs to the caller; entries are only appended to it here, and it is never
	 * cleared.
	 */
	private final ArrayList cameraInfos;

	public CameraModule(Context context, ArrayList cameraInfos) {
		super(context);
		this.cameraInfos = cameraInfos;

		addCameras();
	}

	/**
	 * Pixel count in millions, e.g. 4000 x 3000 gives 12.0.
	 */
	private static float megapixels(Size size) {
		return (size.width * size.height) / 1000000f;
	}

	/**
	 * Returns the size with the most pixels, where the first one listed wins a tie, and a null or
	 * empty list gives null.
	 */
	private static Size largestSize(List sizes) {
		Size largest = null;
		if (null != sizes) {
			long largestPixels = 0;

			for (Object o : sizes) {
				Size size = (Size) o;
				long pixels = size.width * size.height;
				if (pixels > largestPixels) {
					largestPixels = pixels;
					largest = size;
				}
			}
		}

		return largest;
	}

	private String formatBoolean(boolean value) {
		return AppUtils.supportedText(context, value);
	}

	private void addCameras() {
		int cameraCount = Camera.getNumberOfCameras();

		// Without camera permission nothing is added at all, and with zero cameras the loop simply
		// does not run.
		if (cameraCount > 0 && !hasCameraPermission(context)) {
			return;
		}

		String text;
		for (int i = 0; i < cameraCount; ++i) {

			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			switch (cameraInfo.facing) {
			case Camera.CameraInfo.CAMERA_FACING_BACK:
             	text = context.getString(R.string.phone_camera_facing_back);
				break;
			case Camera.CameraInfo.CAMERA_FACING_FRONT:
               	text = context.getString(R.string.phone_camera_facing_front);
				break;
			default:
                text = context.getString(R.string.phone_camera);
				break;
			}

			// This heading names the camera's facing, and the parameter entries that follow belong
			// to it.
			addEntry(cameraInfos, text, null, Integer.MAX_VALUE);

			Camera camera;
			try {
				camera = Camera.open(i);
			} catch (Exception e) {
				// A camera that fails to open gets an Error entry with the exception message, and
				// the loop moves on to the next id.
				addEntry("Error", e.getMessage());
				continue;
			}

			addParameters(camera);

			// The camera is released right after its parameters are read, because Camera.open
			// takes exclusive hold of it.
			camera.release();
		}
	}

	/**
	 * Adds one entry labelled with the flash resource string and the given value.
	 */
	private void addFlashEntry(final int stringId, String value) {
		final String name = context.getString(R.string.phone_camera_flash);
		addEntry(name, value);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private void addParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();

		// Only the largest supported picture size is reported, formatted like "12.0 MP (4000 x
		// 3000)".
		Size largestPictureSize = largestSize(parameters.getSupportedPictureSizes());
		if (null != largestPictureSize) {
			final String name = "Resolution";
            final String formatted = String.format("%.1f MP (%d x %d)", megapixels(largestPictureSize), largestPictureSize.width, largestPictureSize.height);
			addEntry(cameraInfos, name, formatted);
		}

		Size largestVideoSize = largestSize(getVideoSizes(parameters));
		if (null != largestVideoSize) {
			final String name = "Video Resolution";
            final String formatted = String.format("%.1f MP (%d x %d)", megapixels(largestVideoSize), largestVideoSize.width, largestVideoSize.height);
			addEntry(cameraInfos, name, formatted);
		}

		// These getters exist from API 14, and video stabilization from API 15, so their entries
		// appear only on those versions.
		if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			addEntry("Video Snapshot", formatBoolean(parameters.isVideoSnapshotSupported()));

			addEntry("Auto-exposure Locking", formatBoolean(parameters.isAutoExposureLockSupported()));

			addEntry("Auto-white balance locking", formatBoolean(parameters.isAutoWhiteBalanceLockSupported()));
		}

		if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {

			addEntry("Video Stabilization", formatBoolean(parameters.isVideoStabilizationSupported()));
		}

		addEntry("Zoom", formatBoolean(parameters.isZoomSupported()));
		addEntry("Smooth Zoom", formatBoolean(parameters.isSmoothZoomSupported()));


		// Flash counts as supported only when FLASH_MODE_ON is among the supported flash modes.
		addFlashEntry(R.string.phone_camera_flash, formatBoolean(supportsFlashOn(parameters)));
	}

	private void addEntry(String name, String value) {
		addEntry(cameraInfos, name, value);
	}

	/**
	 * Static, so callers can check the permission before they build a CameraModule.
	 */
	public static boolean hasCameraPermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
	}

	private boolean supportsFlashOn(Camera.Parameters parameters) {
		List flashModes = parameters.getSupportedFlashModes();
		// A null list of flash modes counts as no flash.
		if (null != flashModes) {
			for (Object flashMode : flashModes) {
				if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
					return true;
				}
			}
		}

		return false;
	}

	// Added in v11
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private List getVideoSizes(Camera.Parameters parameters) {
		List sizes;
		// Preview sizes are used instead below API 11, or when the video size list comes back
		// null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sizes = parameters.getSupportedVideoSizes();
			if (null != sizes) {
				return sizes;
			}
		}

		sizes = parameters.getSupportedPreviewSizes();
		return sizes;
	}

}
