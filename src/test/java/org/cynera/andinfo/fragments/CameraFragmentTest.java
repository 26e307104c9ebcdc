/*
 * Registers a back and a front camera with ShadowCamera and opens the camera tab. The tab first
 * asks for the CAMERA permission and shows an empty-state message. Once the permission result is
 * delivered through the activity, it lists both cameras.
 */
package org.cynera.andinfo.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import java.util.List;

import org.cynera.andinfo.AppTestHelper;
import org.cynera.andinfo.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void cameraTabAsksPermissionThenListsCameras() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		MainActivity activity = AppTestHelper.startApp();
		CameraFragment tab = (CameraFragment) AppTestHelper.showTab(activity, 5);

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// The tab requests the permission with code 11, and the same code is passed back below in
		// the result.
		assertEquals(11, request.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
		assertEquals(View.VISIBLE, tab.getEmptyTextView().getVisibility());
		assertTrue(tab.getEmptyTextView().getText().toString().startsWith("Permission for Camera not granted."));

		// The permission is granted in the shadow application before the callback, so a permission
		// check made on reload sees it.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		activity.onRequestPermissionsResult(11, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED});
		AppTestHelper.waitFor(() -> !tab.loading && tab.getAdapter().getItemCount() > 0);
		List<String> rows = AppTestHelper.rowTexts(tab.getRecyclerView());
		assertEquals(View.GONE, tab.getEmptyTextView().getVisibility());
		assertEquals("Back camera", rows.get(0));
		// Each camera contributes the same number of rows, so the front camera's heading sits
		// exactly at the midpoint: with 20 rows, at index 10.
		assertEquals(rows.size() / 2, rows.indexOf("Front camera"));
		// 800 x 600 is 480,000 pixels, shown rounded as 0.5 MP.
		assertTrue(rows.contains("Resolution | 0.5 MP (800 x 600)"));
		assertTrue(rows.contains("Flash | Supported"));
	}
}
