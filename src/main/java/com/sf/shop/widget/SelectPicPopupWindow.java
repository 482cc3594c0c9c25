/*
 * A full-screen popup over a dimmed background offering take-photo, pick-photo and cancel buttons.
 * Cancel and a lift above the button panel dismiss it here; the other two buttons share the
 * caller's listener, which gets the clicked view and has to tell them apart.
 */
package com.sf.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sf.shop.R;

/**
 * 选择图片的弹出窗口：拍照、从相册选择、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent is used because a popup's content has no parent view yet; its size is set
		// below instead.
		mMenuView = inflater.inflate(R.layout.popup_selectpicture, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// 取消按钮
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 拍照、相册交给调用者处理
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		// MATCH_PARENT both ways makes the window cover the screen, so the dim background and the
		// outside-tap check span everything.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A focusable popup receives key events such as back, which dismisses it.
		this.setFocusable(true);
		// 半透明背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击按钮区域以外时关闭窗口
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A lift above the top of pop_layout dismisses; touches lower down, on the panel,
				// leave the window open.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				// Returning true claims the whole gesture, so its later MOVE and UP events also
				// arrive here.
				return true;
			}
		});
	}
}
