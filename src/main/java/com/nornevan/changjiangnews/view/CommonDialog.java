/*
 * Narrows CommonDialog1 to confirm and cancel. onCreate hides its nosave view, and the listener
 * setter wraps a two-method listener in CommonDialog1's three-method one, whose no-save callback
 * does nothing.
 */
package com.nornevan.changjiangnews.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nornevan.changjiangnews.R;

/**
 * 两个按钮(确定, 取消)的 CommonDialog1
 */
public class CommonDialog extends CommonDialog1 {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate; if the content has no nosave view, findViewById
        // returns null and this throws.
        findViewById(R.id.nosave).setVisibility(View.GONE);
    }

    /**
     * Returns this for chaining. A null listener is accepted here, but a click on either button
     * then throws NullPointerException.
     */
    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        super.setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                onClickBottomListener.onPositiveClick();
            }

            @Override
            public void onNegtiveClick() {
                onClickBottomListener.onNegtiveClick();
            }

            @Override
            public void onNoSaveClick() {
            }
        });
        return this;
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }
}
