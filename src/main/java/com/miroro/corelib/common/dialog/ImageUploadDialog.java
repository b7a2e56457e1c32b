/*
 * Builds a bottom sheet offering camera, gallery and cancel, and routes the choice to PhotoCommon
 * with the given activity. Each call to show inflates a fresh layout and a new BottomView, shows
 * it, then wires the three buttons. Every button first dismisses the sheet; camera and gallery
 * then start the matching PhotoCommon flow on the activity. The default-avatar flag and listener
 * are only stored by their setters.
 */
package com.miroro.corelib.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miroro.corelib.R;
import com.miroro.corelib.common.PhotoCommon;
import com.miroro.corelib.views.BottomView;

/**
 * @Description:图片上传，调用系统相册或相机
 */
public class ImageUploadDialog {
	private Activity activity;
	private boolean isNeedDefaultAvatar = false;// 是否需要默认头像功能
	public ImageUploadDialog(Activity activity) {
		this.activity = activity;
	}

	private IDefaultAvatarListener defaultAvatarListener;

	public void setDefaultAvatarListener(IDefaultAvatarListener defaultAvatarListener) {
		this.defaultAvatarListener = defaultAvatarListener;
	}

	public void setNeedDefaultAvatar(boolean isNeedDefaultAvatar) {
		this.isNeedDefaultAvatar = isNeedDefaultAvatar;
	}

	public void show() {
		View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_upload_image,
				null);
		TextView tv_open_camera = (TextView) contentView.findViewById(R.id.tv_open_camera);
		TextView tv_open_gallery = (TextView) contentView.findViewById(R.id.tv_open_gallery);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

		// The sheet is shown before the listeners are attached; bv is final so the anonymous
		// listeners can capture it.
		final BottomView bv = new BottomView(activity, R.style.BottomViewTheme_Defalut, contentView);
		bv.setAnimation(R.style.BottomToTopAnim);
		bv.showBottomView(true);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (null != bv) {
					bv.dismissBottomView();
				}
			}
		});
		tv_open_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != bv) {
					bv.dismissBottomView();
				}
				PhotoCommon.startShotPhoto(activity);

			}
		});

		tv_open_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != bv) {
					bv.dismissBottomView();
				}
				PhotoCommon.startLocalPhoto(activity);
			}
		});
	}

	/**
	 * Callback taking an int named avatarResid and a position.
	 */
	public interface IDefaultAvatarListener {
		public void uploadDefaultAvatar( int avatarResid, int position);
	}
}
