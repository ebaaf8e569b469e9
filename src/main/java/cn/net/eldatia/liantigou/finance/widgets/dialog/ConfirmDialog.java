/*
 * Two-button confirmation dialog configured through chained setters. Title, description, button
 * labels and colors are stored first and only applied in onCreate, which runs on first show, so
 * setter calls made after that do not change the shown dialog. Each button reports its choice to
 * an optional OnCloseListener and then dismisses.
 */
package cn.net.eldatia.liantigou.finance.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.liantigou.finance.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
	private TextView submitTxt, cancelTxt;
	private View line;
	private OnCloseListener listener;
	private String posColor;
	private String negColor;
	private TextView tv_desc;
	private TextView tv_title;
	private String desc;
	private String title;
	private String positiveName, negativeName;

	public ConfirmDialog(Context context) {
		super(context);
	}
	
	public ConfirmDialog(Context context, int theme, OnCloseListener listener) {
		super(context,theme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		initView();
	}
	
	private void initView() {
		submitTxt = (TextView) findViewById(R.id.submit);
		cancelTxt = (TextView) findViewById(R.id.cancel);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_title = (TextView) findViewById(R.id.tv_title);
		line = findViewById(R.id.line);
		cancelTxt.setOnClickListener(this);
		submitTxt.setOnClickListener(this);

		// A button appears only when its label is non-empty, and the divider shows only when both
		// buttons do; for example, a positive label alone gives one visible button and no line.
		if (TextUtils.isEmpty(positiveName)) {
			submitTxt.setVisibility(View.GONE);
		} else {
			submitTxt.setVisibility(View.VISIBLE);
			submitTxt.setText(positiveName);
		}

		if (TextUtils.isEmpty(negativeName)) {
			cancelTxt.setVisibility(View.GONE);
		} else {
			cancelTxt.setVisibility(View.VISIBLE);
			cancelTxt.setText(negativeName);
		}

		if (!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(posColor)) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// pass a form like "#FF8800".
			submitTxt.setTextColor(Color.parseColor(posColor));
		}

		// The negative color is applied only when the cancel button is actually shown.
		if (!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
			cancelTxt.setTextColor(Color.parseColor(negColor));
		}

		// An empty title or description leaves whatever text the layout already has.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}

		if (!TextUtils.isEmpty(desc)) {
			tv_desc.setText(desc);
		}
		// Back and outside taps are disabled while a button is visible, so that button is the only way out.
		setCancelable(TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName));
	}

	public ConfirmDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public ConfirmDialog setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public ConfirmDialog setPositiveButton(String name) {
		positiveName = name;
		return this;
	}

	public ConfirmDialog setNegativeButton(String name) {
		negativeName = name;
		return this;
	}

	public ConfirmDialog setPosColor(String color) {
		posColor = color;
		return this;
	}

	public ConfirmDialog setNegColor(String color) {
		negColor = color;
		return this;
	}

	/**
	 * The listener gets true for submit and false for cancel, before dismiss runs. With the
	 * one-argument constructor the listener is null, so a click only dismisses.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.cancel:
				if (listener != null) listener.onClick(this,false);
				dismiss();
				break;
			case R.id.submit:
				if (listener != null) listener.onClick(this,true);
				dismiss();
				break;
		}
	}

	/**
	 * Receives the dialog and whether the positive button was the one clicked.
	 */
	public interface OnCloseListener{
		void onClick(Dialog dialog, boolean confirm);
	}
}
