/*
 * Abstract click listener that is also Serializable; subclasses supply onClick.
 */
package com.sf.shop.activity.base;

import android.view.View;

import java.io.Serializable;

/**
 * 可放入 Bundle 传递的点击监听
 */
public abstract class UOnClickListener implements View.OnClickListener, Serializable {

	private static final long serialVersionUID = 1L;
}
