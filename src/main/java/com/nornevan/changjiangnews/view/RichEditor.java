/*
 * Adds three things to jp.wasabeef's RichEditor: full justification, a video insert and a content
 * getter that never returns null. The first two send JavaScript through exec.
 */
package com.nornevan.changjiangnews.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 富文本编辑器: 在 jp.wasabeef 的 RichEditor 上加两端对齐, 插入视频和取内容
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 两端对齐
     */
    public void setJustify() {
        exec("javascript:document.execCommand('justifyFull', false, null);");
    }

    /**
     * 插入带封面(第一帧)的视频
     */
    public void insertVedio(String url, String poster) {
        // prepareInsert saves the current selection, and insertHTML restores it, so the video
        // lands where the cursor was.
        exec("javascript:RE.prepareInsert();");
        // A fixed 310 by 200 player with controls, followed by a line break so typing continues
        // below it.
        exec("javascript:RE.insertHTML('<video src=\"" + url + "\" width=\"310\" height=\"200\" controls=\"controls\" poster=\""
                + poster + "\"></video><br>');");
    }

    /**
     * 编辑器当前的内容
     */
    public String getContents() {
        String html = getHtml();
        // getHtml can return null, which is turned into "" so callers can use the result directly.
        return html == null ? "" : html;
    }
}
