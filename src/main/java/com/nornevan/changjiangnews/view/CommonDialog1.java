/*
 * Builds a confirm dialog with a title, a message and three buttons. The caller sets texts and a
 * listener through chained setters, before or between showings. The stored values are copied into
 * the views in refreshView, both in onCreate and after every show, and empty values fall back to
 * defaults. Each button only forwards to the matching OnClickBottomListener method, so the
 * listener is responsible for dismissing.
 */
package com.nornevan.changjiangnews.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nornevan.changjiangnews.R;

public class CommonDialog1 extends Dialog {
    private Button positiveBn;
    private Button negtiveBn;
    private Button noSaveBn;
    private TextView titleTv;
    private TextView messageTv;


    private String positive;
    private String negtive;
    private String message;
    private String title;
    private String noSave;

    /**
     * Read at click time, so a listener set after show still takes effect; while it is null, the
     * button clicks do nothing.
     */
    public OnClickBottomListener onClickBottomListener;

    private View columnLineView;

    /**
     * -1 means no image has been set; only the getter and setter use it.
     */
    private int imageResId = -1;


    private boolean isSingle = false;

    public CommonDialog1(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_dialog1_layout);
        // Outside taps do not close the dialog, and no button dismisses it, so only the listener
        // or the back key can.
        setCanceledOnTouchOutside(false);
        initView();
        // refreshView needs the views found by initView, so it must run after it.
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this call; the listener must call dismiss if it
                // should close.
                if (null != onClickBottomListener) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickBottomListener) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        noSaveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickBottomListener) {
                    onClickBottomListener.onNoSaveClick();
                }
            }
        });
    }

    private void refreshView() {
        // An empty or null title hides the title view entirely (GONE), so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // With an empty message the text view keeps whatever the layout or an earlier showing put
        // there.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        // Each button falls back to a fixed Chinese label when its text is empty, so a null setter
        // value restores the default.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        if (!TextUtils.isEmpty(noSave)) {
            noSaveBn.setText(noSave);
        } else {
            noSaveBn.setText("不保存");
        }
    }

    @Override
    public void show() {
        // The first show runs onCreate inside super.show, so refreshView runs twice then; later
        // shows pick up texts changed by setters since the last showing.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        noSaveBn = findViewById(R.id.nosave);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        columnLineView = findViewById(R.id.column_line);
    }

    /**
     * Every setter returns this, so calls can be chained before show.
     */
    public CommonDialog1 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public CommonDialog1 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CommonDialog1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getPositive() {
        return positive;
    }

    public CommonDialog1 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public CommonDialog1 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public String getNoSave() {
        return noSave;
    }

    public CommonDialog1 setNoSave(String noSave) {
        this.noSave = noSave;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public CommonDialog1 setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public CommonDialog1 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }


    /**
     * One callback per button: positive, negative and the no-save button.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();

        public void onNoSaveClick();

    }
}
