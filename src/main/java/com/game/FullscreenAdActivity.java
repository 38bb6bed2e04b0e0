/*
 * Acts as the game's main activity on top of the engine's Entry: it copies the app's resource ids
 * into engine fields, picks engine modules and flags before the base class initializes, and adds a
 * review command, a Firebase stats logger, image saving and a permission-gated camera. The camera
 * path runs requestCameraPermission, which stores the callback and asks PermissionHelper for
 * request code 0; the system result returns through onRequestPermissionsResult to the helper, and
 * onPermissionsGranted then opens the camera with the stored callback.
 */
package com.game;

import android.os.Build;
import android.os.Bundle;

import com.engine.core.callback.ResultCallback;
import com.engine.media.MediaUtil;
import com.engine.platform.app.Entry;
import com.engine.platform.app.StatsTypes;
import com.CalroLin.Fim_6NmrdtUahh.Fim_4zpK9emiofhsYG6.ads.AdCallback;
import com.engine.platform.permission.PermissionHelper;
import com.engine.platform.permission.PermissionListener;
import com.hssoft.FightitMan.R;

import java.util.ArrayList;

public class FullscreenAdActivity extends Entry implements PermissionListener {
	/**
	 * Set by requestCameraPermission and read in onPermissionsGranted once access is granted.
	 */
	private ResultCallback callback;
	/**
	 * The only permission requested, used for the camera flow.
	 */
	private static final String[] permissions = {"android.permission.CAMERA"};
	private PermissionHelper permissionHelper;
	private ReviewHelper reviewHelper;
	/**
	 * Filled by initResourceIds at the start of onCreate; they hold 0 until then.
	 */
	public static int fullscreenAdLayout;
	public static int fullscreenAdViewId;
	public static int closeButtonId;
	public static int misconfiguredMessage;
	public static int signInFailedMessage;
	public static int licenseFailedMessage;
	public static int signinOtherErrorMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs first so every id field is filled before registerModules and super.onCreate
		// execute.
		initResourceIds();
		// Passes the ad callback class and the extension, store, social and banner module classes
		// to Entry ahead of its own onCreate.
		registerModules(
			new Class[]{
				AdCallback.class, com.engine.platform.modules.service.extension.ExtensionModule.class, com.engine.platform.modules.store.StoreModule.class, com.engine.platform.modules.social.SocialModule.class, com.engine.platform.modules.banner.BannerModule.class
			}
		);
		// These static flags are assigned before super.onCreate below, so they are already in
		// place when the base class initializes.
		com.engine.platform.modules.banner.BannerModule.enabled = true;
		com.engine.system.config.SystemConfig.enabled = false;
		Entry.configuredBySubclass = true;

		com.engine.platform.modules.service.ServiceModule.enabled = true;
		com.engine.platform.modules.banner.BannerModule.testMode = false;
		// Before Android 6.0 permissions are granted at install time
		if (Build.VERSION.SDK_INT < 23) {
			com.engine.system.permission.PermissionState.grantedAtInstall = true;
		}
		super.onCreate(savedInstanceState);
		// Created after the base initialization; this activity is both the host and the listener
		// that receives grant and denial results.
		permissionHelper = new PermissionHelper(this, this);
		// reviewHelper stays null below API 21; handleCommand tests the same level before using
		// it, so the rate command never reaches a null helper.
		if(Build.VERSION.SDK_INT >= 21) {
			reviewHelper = new ReviewHelper(this);
		}
	}

	@Override
	public void handleCommand(String command) {
		// Matches "[rate]" in any letter case, such as "[RATE]"; every other command, and "[rate]"
		// itself below API 21, goes to the engine's handler.
		if(Build.VERSION.SDK_INT >= 21 && command.equalsIgnoreCase("[rate]")) {
			reviewHelper.requestReview();
		} else {
			super.handleCommand(command);
		}
	}

	@Override
	protected StatsTypes createStats(Entry entry) {
		// The engine gets its stats sink here, so events it logs through this object go to
		// Firebase and Facebook via FirebaseEventLogger.
		return new FirebaseEventLogger(entry);
	}

	@Override
	public boolean saveImage(byte[] data) {
		// Delegates to MediaUtil with this activity as context and returns its result unchanged.
		return MediaUtil.saveImage(this, data);
	}

	/**
	 * Denial is ignored: the callback saved by requestCameraPermission is kept but not called
	 * here, and no camera opens.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions) {
	}

	@Override
	public void requestCameraPermission(ResultCallback callback) {
		// Only the latest callback is kept; a second request before the first result replaces it,
		// and the granted handler uses whichever is stored then.
		this.callback = callback;
		// Request code 0 marks the camera request; onPermissionsGranted checks for the same code.
		permissionHelper.request(0, permissions);
	}

	@Override
	public void onPermissionsGranted(int requestCode) {

		// Grants for any other request code are ignored here.
		if(requestCode == 0) {
			MediaUtil.openCamera(this, callback);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The helper reports whether it consumed the result; results it does not claim fall
		// through to Entry's handling.
		if (!permissionHelper.handleResult(requestCode, permissions, grantResults)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void launchCamera() {
		// Uses the shared static callback from AdCallback, so the camera result goes to whatever
		// that field holds at call time.
		requestCameraPermission(AdCallback.callback);
	}
	
	// Copies the app's resource ids into the engine's resource holder.
	private void initResourceIds() {
		// The first seven ids go into this class's public statics; the rest overwrite the engine's
		// R fields by resource type, each taken from the app's R under the same name.
		fullscreenAdLayout = R.layout.fullscreenad_view;
		fullscreenAdViewId = R.id.fullscreenAdView;
		closeButtonId = R.id.fullscreenAd_Close;
		misconfiguredMessage = R.string.app_misconfigured;
		signInFailedMessage = R.string.sign_in_failed;
		licenseFailedMessage = R.string.license_failed;
		signinOtherErrorMessage = R.string.signin_other_error;
		com.engine.platform.app.R.anim.brower_back_selector = R.anim.brower_back_selector;
		com.engine.platform.app.R.anim.brower_forward_selector = R.anim.brower_forward_selector;
		com.engine.platform.app.R.anim.brower_quit_selector = R.anim.brower_quit_selector;
		com.engine.platform.app.R.anim.checkbox_checked = R.anim.checkbox_checked;
		com.engine.platform.app.R.anim.checkbox_selector = R.anim.checkbox_selector;
		com.engine.platform.app.R.anim.checkbox_unchecked = R.anim.checkbox_unchecked;
		com.engine.platform.app.R.color.background = R.color.background;
		// black and white are taken from the mbridge SDK's R rather than the app's R.
		com.engine.platform.app.R.color.black = com.mbridge.msdk.R.color.black;
		com.engine.platform.app.R.color.black_end = R.color.black_end;
		com.engine.platform.app.R.color.black_start = R.color.black_start;
		com.engine.platform.app.R.color.blue_badges_mayor = R.color.blue_badges_mayor;
		com.engine.platform.app.R.color.blue_end = R.color.blue_end;
		com.engine.platform.app.R.color.blue_start = R.color.blue_start;
		com.engine.platform.app.R.color.brower_button_bg = R.color.brower_button_bg;
		com.engine.platform.app.R.color.color_bright_green = R.color.color_bright_green;
		com.engine.platform.app.R.color.color_score_list_adapter_highlight = R.color.color_score_list_adapter_highlight;
		com.engine.platform.app.R.color.color_score_mayor_section_background = R.color.color_score_mayor_section_background;
		com.engine.platform.app.R.color.dgrey_end = R.color.dgrey_end;
		com.engine.platform.app.R.color.dgrey_start = R.color.dgrey_start;
		com.engine.platform.app.R.color.grey_end = R.color.grey_end;
		com.engine.platform.app.R.color.grey_start = R.color.grey_start;
		com.engine.platform.app.R.color.item_grey_end = R.color.item_grey_end;
		com.engine.platform.app.R.color.item_grey_start = R.color.item_grey_start;
		com.engine.platform.app.R.color.lgrey_end = R.color.lgrey_end;
		com.engine.platform.app.R.color.lgrey_start = R.color.lgrey_start;
		com.engine.platform.app.R.color.purple_end = R.color.purple_end;
		com.engine.platform.app.R.color.purple_start = R.color.purple_start;
		com.engine.platform.app.R.color.tip_detail_actions_background = R.color.tip_detail_actions_background;
		com.engine.platform.app.R.color.titletextcolor = R.color.titletextcolor;
		com.engine.platform.app.R.color.transparent = R.color.transparent;
		com.engine.platform.app.R.color.user_details_activity_general = R.color.user_details_activity_general;
		com.engine.platform.app.R.color.vlgrey = R.color.vlgrey;
		com.engine.platform.app.R.color.white = com.mbridge.msdk.R.color.white;
		com.engine.platform.app.R.color.window_bg = R.color.window_bg;
		com.engine.platform.app.R.drawable.brower_back_pressed = R.drawable.brower_back_pressed;
		com.engine.platform.app.R.drawable.brower_back_unpressed = R.drawable.brower_back_unpressed;
		com.engine.platform.app.R.drawable.brower_forward_pressed = R.drawable.brower_forward_pressed;
		com.engine.platform.app.R.drawable.brower_forward_unpressed = R.drawable.brower_forward_unpressed;
		com.engine.platform.app.R.drawable.brower_quit_pressed = R.drawable.brower_quit_pressed;
		com.engine.platform.app.R.drawable.brower_quit_unpressed = R.drawable.brower_quit_unpressed;
		com.engine.platform.app.R.drawable.ic_launcher = R.drawable.ic_launcher;
		com.engine.platform.app.R.id.adLinearLayout = R.id.adLinearLayout;
		com.engine.platform.app.R.id.adRelativeLayout = R.id.adRelativeLayout;
		com.engine.platform.app.R.id.adRecyclerview = R.id.adRecyclerview;
		com.engine.platform.app.R.id.browserButtonGroup = R.id.browserButtonGroup;
		com.engine.platform.app.R.id.browserView = R.id.browserView;
		com.engine.platform.app.R.id.gameView = R.id.gameView;
		com.engine.platform.app.R.id.webViewClose = R.id.webViewClose;
		com.engine.platform.app.R.id.webViewContainer = R.id.webViewContainer;
		com.engine.platform.app.R.id.webViewGoBack = R.id.webViewGoBack;
		com.engine.platform.app.R.id.webViewGoForward = R.id.webViewGoForward;
		com.engine.platform.app.R.id.webViewProgressBar = R.id.webViewProgressBar;
		com.engine.platform.app.R.layout.admob_view = R.layout.admob_view;
		com.engine.platform.app.R.layout.browser_view = R.layout.browser_view;
		com.engine.platform.app.R.layout.game_view = R.layout.game_view;
		com.engine.platform.app.R.raw.alert = R.raw.alert;
		com.engine.platform.app.R.string.app_name = R.string.app_name;
		com.engine.platform.app.R.string.get_it_on_googleplay = R.string.get_it_on_googleplay;
		com.engine.platform.app.R.string.cancel = R.string.cancel;
		com.engine.platform.app.R.string.detectCheatingApp = R.string.detectCheatingApp;
		com.engine.platform.app.R.string.exit_message = R.string.exit_message;
		com.engine.platform.app.R.string.ok = R.string.ok;
		com.engine.platform.app.R.string.prompt = R.string.prompt;
		com.engine.platform.app.R.string.exit_game = R.string.exit_game;
		com.engine.platform.app.R.string.lite_version = R.string.lite_version;
		com.engine.platform.app.R.string.more_game = R.string.more_game;
		com.engine.platform.app.R.string.exit_game_outofmemory = R.string.exit_game_outofmemory;
		com.engine.platform.app.R.style.CustomCheckBox = R.style.CustomCheckBox;
		com.engine.platform.app.R.style.CustomWindowTitleBackground = R.style.CustomWindowTitleBackground;
		com.engine.platform.app.R.style.CustomWindowTitleText = R.style.CustomWindowTitleText;
		com.engine.platform.app.R.style.Default = R.style.Default;
		com.engine.platform.app.R.style.Default_NoTitleBar = R.style.Default_NoTitleBar;
	}
}
