/*
 * Parses a list answer with Gson into ShortVideo. It checks that the top-level fields, the data
 * array and each item's nested user object are filled from their JSON keys, both the snake_case
 * item keys and the camelCase user keys.
 */
package com.nornevan.changjiangnews.tiktok.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ShortVideoTest {
    @Test
    public void gsonFillsTheListAnswerWithItsNestedUser() {
        String json = "{\"success\":true,\"errorCode\":\"0\",\"message\":\"ok\",\"total\":1,\"end\":true,"
                + "\"data\":[{\"auto_id\":\"v1\",\"title\":\"江景\",\"likes_num\":7,\"blog_info_videos\":\"http://v/1.mp4\","
                + "\"user\":{\"autoId\":\"u1\",\"personName\":\"小李\",\"fansNum\":3}}]}";
        ShortVideo video = new Gson().fromJson(json, ShortVideo.class);
        assertTrue(video.isSuccess());
        assertEquals("0", video.getErrorCode());
        assertEquals(1, video.getTotal());
        ShortVideo.DataBean item = video.getData().get(0);
        assertEquals("江景", item.getTitle());
        // JSON numbers land in the item's int fields.
        assertEquals(7, item.getLikes_num());
        assertEquals("http://v/1.mp4", item.getBlog_info_videos());
        assertEquals("小李", item.getUser().getPersonName());
        assertEquals(3, item.getUser().getFansNum());
    }
}
