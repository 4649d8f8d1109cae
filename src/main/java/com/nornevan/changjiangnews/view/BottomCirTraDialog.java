/*
 * Shows a bottom-anchored share picker: a grid with one cell per integer type code from the
 * supplied list, plus a text view that closes the dialog. onCreate inflates the layout, stretches
 * the window to full width, pushes it to the bottom of the display and then calls initView, which
 * wires the grid to the inner adapter. The adapter turns each code into an icon and label. A tap
 * on a cell is passed to the caller's SelectDialogListener, and the dialog then dismisses itself.
 */
package com.nornevan.changjiangnews.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.nornevan.changjiangnews.R;

import java.util.List;

public class BottomCirTraDialog extends Dialog implements AdapterView.OnItemClickListener {
    private Activity mActivity;
    private SelectDialogListener mListener;
    private SelectDialogCancelListener mCancelListener;
    /**
     * Type codes, one per grid cell; the adapter keeps this same list reference, so its size is
     * the number of cells.
     */
    private List<Integer> mList;

    public BottomCirTraDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Use this constructor when the dialog will be shown, since onCreate, the adapter and
     * onItemClick read mActivity and mListener and only this constructor sets them; tapping
     * outside the dialog cancels it.
     */
    public BottomCirTraDialog(Activity context, int theme, SelectDialogListener listener,List<Integer> list) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mList = list;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflaterDl = this.getLayoutInflater();
        // The view is inflated with no parent, so the LayoutParams passed to setContentView set
        // its size: full width, height wrapping the content.
        View dialogView = inflaterDl.inflate(R.layout.dialog_exam_type, null);
        ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(dialogView, layout);
        Window dialogWindow = this.getWindow();
        // Enter and exit animations come from the main1 style.
        dialogWindow.setWindowAnimations(R.style.main1);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Offsets the window down by the full display height so it is pushed toward the bottom
        // edge.
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window; editing lp alone does not re-lay out the
        // dialog.
        onWindowAttributesChanged(lp);
        initView();

    }

    private void initView() {
        DialogAdapter dialogAdapter = new DialogAdapter(mList);
        GridView gridView = findViewById(R.id.dialog_list);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(dialogAdapter);
        // A transparent selector stops the grid drawing a highlight on pressed cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        TextView dismiss = findViewById(R.id.dismiss_tv);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through this text view does not call the selection listener.
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The caller receives the raw grid position and id, which are equal because getItemId
        // returns the position, and maps them back to mList itself; the dialog closes right after.
        mListener.onItemClick(adapterView, view, i, l);
        this.dismiss();
    }

    /**
     * Adapter over the dialog's code list, inflating one icon-and-label cell per entry through the
     * activity's inflater.
     */
    private class DialogAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<Integer> shareTypes;
        private Viewholder viewholder;

        public DialogAdapter(List<Integer> list) {
            super();
            this.shareTypes = list;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return shareTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return shareTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift if the list changes.
            return i;
        }

        /**
         * RequiresApi is needed because getDrawable(int) on a Context only exists from API 21.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled cell reuses the holder saved in its tag and skips the findViewById
            // lookups; a new cell is inflated and gets a fresh holder.
            if (view == null) {
                viewholder = new Viewholder();
                view = layoutInflater.inflate(R.layout.view_dialog_item, null);
                viewholder.shareImg = view.findViewById(R.id.share_img);
                viewholder.shareTv = view.findViewById(R.id.share_tv);
                view.setTag(viewholder);
            } else {
                viewholder = (Viewholder) view.getTag();
            }
            // Codes 1 to 4 each pick a fixed drawable and label. Any other code sets nothing, so
            // the cell shows whatever a recycled view last held, or the layout defaults on a new
            // view.
            if (shareTypes.get(i)==1) {
                viewholder.shareImg.setImageDrawable(mActivity.getDrawable(R.drawable.wechat));
                viewholder.shareTv.setText("微信");
            } else if (shareTypes.get(i)==2){
                viewholder.shareImg.setImageDrawable(mActivity.getDrawable(R.drawable.wechat_share));
                viewholder.shareTv.setText("微信朋友圈");
            } else if (shareTypes.get(i)==3){
                viewholder.shareImg.setImageDrawable(mActivity.getDrawable(R.drawable.share_wb));
                viewholder.shareTv.setText("微博");
            }  else if (shareTypes.get(i)==4){
                viewholder.shareImg.setImageDrawable(mActivity.getDrawable(R.drawable.share_qq));
                viewholder.shareTv.setText("qq");
            }
            return view;
        }
    }

    /**
     * Caches a cell's image and label views through the view tag.
     */
    public static class Viewholder {
        public ImageView shareImg;
        public TextView shareTv;
    }

    /**
     * Receives the grid click arguments unchanged, before the dialog dismisses.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View view);
    }
}
