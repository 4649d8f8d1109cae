/*
 * Holds one short-video list reply as plain mutable objects. The outer ShortVideo carries the
 * reply's status fields and a list of DataBean entries. Each DataBean carries one entry's texts,
 * counters and flags, plus an optional UserBean in its user field. No type here does any work of
 * its own: every method reads or writes exactly one field, with no checks, parsing or copying.
 * Nothing ties related fields together, so whoever fills these objects must keep counts, flags and
 * ids consistent, and whoever reads them must expect null in any reference field that was never
 * set.
 */
package com.nornevan.changjiangnews.tiktok.bean;

import java.util.List;

/**
 * 短视频列表数据
 */
public class ShortVideo {

    /**
     * Declared as Object, so it accepts a value of any type, and readers must check the runtime
     * type before casting. It is a separate field from the same-named one in DataBean, and nothing
     * copies a value from one to the other.
     */
    private Object appInfoId;
    /**
     * A primitive boolean starts as false, so a ShortVideo whose flag was never set reads as
     * unsuccessful, and an unset flag can't be told apart from an explicit false.
     */
    private boolean success;
    /**
     * message and errorCode are plain strings that stay null until set. No code here checks them
     * against success, so a reply may carry an error code while success is true.
     */
    private String message;
    private String errorCode;
    /**
     * total is stored apart from data and is never derived from it. For example, total 50 with a
     * data list of 10 entries is a valid state, so don't use total as a list index bound.
     */
    private int total;
    /**
     * Starts as false, like success. Its accessor follows the JavaBean boolean form isEnd, so
     * tools that read beans see the property name end.
     */
    private boolean end;
    private String requestId;
    /**
     * Stays null until setData is called. Null and an empty list are different states here, so
     * check for null before iterating.
     */
    private List<DataBean> data;

    public Object getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(Object appInfoId) {
        this.appInfoId = appInfoId;
    }

    /**
     * Named with "is" rather than "get" because the field is a primitive boolean. Renaming this
     * accessor would change the property name that JavaBean-style tools derive from it.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the returned
     * list changes this object's data directly.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through getData.
     * Passing null returns the object to its unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without a ShortVideo instance, as new
     * ShortVideo.DataBean(). Each instance is one element of the outer data list.
     */
    public static class DataBean {

        /**
         * This Object-typed appInfoId and the int app_info_id further down are two independent
         * fields. Setting one leaves the other unchanged; an unset app_info_id reads as 0 while an
         * unset appInfoId reads as null.
         */
        private Object appInfoId;
        /**
         * Kept as text, not a number. Underscore names like this one produce accessors such as
         * getAuto_id, and the bean property name is auto_id. Renaming either the field or the pair
         * changes that name.
         */
        private String auto_id;
        private String title;
        private String content;
        /**
         * A primitive int that defaults to 0. No code here gives meaning to its values, so any int
         * is accepted.
         */
        private int type;
        /**
         * likes_num, newLikes_num and likeCount are three separate counters. Updating one never
         * updates the others, so code that changes a like count must set each one it relies on.
         */
        private int likes_num;
        private int newLikes_num;
        private int comment_num;
        private int trans_num;
        /**
         * read_num, comment_num and trans_num are ints with no range check. Negative values are
         * stored as given, and an unset count reads as 0.
         */
        private int read_num;
        private int user_id;
        /**
         * Kept as an unparsed String, while update_time below is an Object. The two time fields
         * therefore need different handling, and neither is checked against the other.
         */
        private String pub_time;
        private int pub_status;
        /**
         * Object-typed like several other fields here. The getter returns exactly what was set, so
         * a caller that expects a number or a string must test the type first.
         */
        private Object trans_blog_id;
        private int blog_type;
        private int status;
        private String accessStatus;
        private Object humanReviewStatus;
        private Object update_time;
        /**
         * blog_info_images and blog_info_videos are each one String, not a list. Any splitting
         * into several items has to happen in the caller, and null stays possible until they are
         * set.
         */
        private String blog_info_images;
        private String blog_info_videos;
        /**
         * Object-typed with no conversion. It is independent of blog_info_videos, so setting one
         * says nothing about the other.
         */
        private Object videos_pre_image;
        private int app_info_id;
        private String theme_id;
        /**
         * top, excellent and popular are plain ints that default to 0. No code here limits them to
         * particular values.
         */
        private int top;
        private int excellent;
        private int popular;
        /**
         * longitude and latitude are Object, not numeric types. Readers must convert them before
         * any arithmetic, and no range check is applied.
         */
        private Object longitude;
        private Object latitude;
        /**
         * Null until setUser is called. Chained reads such as getUser().getPersonName() need a
         * null check first.
         */
        private UserBean user;
        /**
         * pageNum and pageSize sit on each entry rather than on the outer reply. Zero, negative or
         * mismatched values between entries are all accepted unchanged.
         */
        private int pageNum;
        private int pageSize;
        private Object topicName;
        private String themeName;
        /**
         * A boolean here, while the field of the same name in UserBean is an int. The two are
         * unrelated and are read through isFocus and getFocus respectively.
         */
        private boolean focus;
        private Object loginUserId;
        /**
         * like and newLike are separate flags with no link to the like counters above. For
         * example, like can be true while likes_num is 0.
         */
        private boolean like;
        private boolean newLike;
        private int likeCount;
        private int sort;
        /**
         * favTime is an Object and is not tied to the fav flag. A set favTime with fav false is a
         * possible state.
         */
        private Object favTime;
        private boolean fav;
        /**
         * startTime and endTime are Object-typed. Nothing checks that one comes before the other,
         * or that both are set together.
         */
        private Object startTime;
        private Object endTime;
        /**
         * The field name is used exactly as written. The accessors getCategoty and setCategoty,
         * and the derived bean property name, all depend on this spelling.
         */
        private String categoty;
        /**
         * A boolean flag, separate from the comment_num count. Its accessor is isComment because
         * the field is a primitive boolean.
         */
        private boolean comment;
        private Object operateLog;
        /**
         * A primitive int that defaults to 0. No code here gives meaning to its values.
         */
        private int videoStatus;
        /**
         * Declared with a wildcard element type, so elements come out as Object, and nothing but
         * null can be added through this reference.
         */
        private List<?> topic_id;

        /**
         * Returns the Object field unchanged; null until set.
         */
        public Object getAppInfoId() {
            return appInfoId;
        }

        public void setAppInfoId(Object appInfoId) {
            this.appInfoId = appInfoId;
        }

        /**
         * Returns the text id as stored, with no trimming or parsing.
         */
        public String getAuto_id() {
            return auto_id;
        }

        public void setAuto_id(String auto_id) {
            this.auto_id = auto_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLikes_num() {
            return likes_num;
        }

        public void setLikes_num(int likes_num) {
            this.likes_num = likes_num;
        }

        public int getNewLikes_num() {
            return newLikes_num;
        }

        public void setNewLikes_num(int newLikes_num) {
            this.newLikes_num = newLikes_num;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getTrans_num() {
            return trans_num;
        }

        public void setTrans_num(int trans_num) {
            this.trans_num = trans_num;
        }

        public int getRead_num() {
            return read_num;
        }

        public void setRead_num(int read_num) {
            this.read_num = read_num;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getPub_time() {
            return pub_time;
        }

        public void setPub_time(String pub_time) {
            this.pub_time = pub_time;
        }

        public int getPub_status() {
            return pub_status;
        }

        public void setPub_status(int pub_status) {
            this.pub_status = pub_status;
        }

        public Object getTrans_blog_id() {
            return trans_blog_id;
        }

        public void setTrans_blog_id(Object trans_blog_id) {
            this.trans_blog_id = trans_blog_id;
        }

        public int getBlog_type() {
            return blog_type;
        }

        public void setBlog_type(int blog_type) {
            this.blog_type = blog_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAccessStatus() {
            return accessStatus;
        }

        public void setAccessStatus(String accessStatus) {
            this.accessStatus = accessStatus;
        }

        public Object getHumanReviewStatus() {
            return humanReviewStatus;
        }

        public void setHumanReviewStatus(Object humanReviewStatus) {
            this.humanReviewStatus = humanReviewStatus;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public String getBlog_info_images() {
            return blog_info_images;
        }

        public void setBlog_info_images(String blog_info_images) {
            this.blog_info_images = blog_info_images;
        }

        public String getBlog_info_videos() {
            return blog_info_videos;
        }

        public void setBlog_info_videos(String blog_info_videos) {
            this.blog_info_videos = blog_info_videos;
        }

        public Object getVideos_pre_image() {
            return videos_pre_image;
        }

        public void setVideos_pre_image(Object videos_pre_image) {
            this.videos_pre_image = videos_pre_image;
        }

        public int getApp_info_id() {
            return app_info_id;
        }

        public void setApp_info_id(int app_info_id) {
            this.app_info_id = app_info_id;
        }

        public String getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(String theme_id) {
            this.theme_id = theme_id;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getExcellent() {
            return excellent;
        }

        public void setExcellent(int excellent) {
            this.excellent = excellent;
        }

        public int getPopular() {
            return popular;
        }

        public void setPopular(int popular) {
            this.popular = popular;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        /**
         * Returns the shared UserBean, not a copy. Changing fields through it changes this entry's
         * user.
         */
        public UserBean getUser() {
            return user;
        }

        /**
         * Stores the reference as given. Two entries set with the same UserBean share one object,
         * so an edit through either shows in both.
         */
        public void setUser(UserBean user) {
            this.user = user;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public Object getTopicName() {
            return topicName;
        }

        public void setTopicName(Object topicName) {
            this.topicName = topicName;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        /**
         * Reads the boolean focus of this entry, not the int focus of its user.
         */
        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public Object getLoginUserId() {
            return loginUserId;
        }

        public void setLoginUserId(Object loginUserId) {
            this.loginUserId = loginUserId;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public boolean isNewLike() {
            return newLike;
        }

        public void setNewLike(boolean newLike) {
            this.newLike = newLike;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public Object getFavTime() {
            return favTime;
        }

        public void setFavTime(Object favTime) {
            this.favTime = favTime;
        }

        public boolean isFav() {
            return fav;
        }

        public void setFav(boolean fav) {
            this.fav = fav;
        }

        public Object getStartTime() {
            return startTime;
        }

        public void setStartTime(Object startTime) {
            this.startTime = startTime;
        }

        public Object getEndTime() {
            return endTime;
        }

        public void setEndTime(Object endTime) {
            this.endTime = endTime;
        }

        public String getCategoty() {
            return categoty;
        }

        public void setCategoty(String categoty) {
            this.categoty = categoty;
        }

        public boolean isComment() {
            return comment;
        }

        public void setComment(boolean comment) {
            this.comment = comment;
        }

        public Object getOperateLog() {
            return operateLog;
        }

        public void setOperateLog(Object operateLog) {
            this.operateLog = operateLog;
        }

        public int getVideoStatus() {
            return videoStatus;
        }

        public void setVideoStatus(int videoStatus) {
            this.videoStatus = videoStatus;
        }

        /**
         * Returns the list itself, so edits made by other holders of that list show here.
         */
        public List<?> getTopic_id() {
            return topic_id;
        }

        /**
         * Accepts a list of any element type, such as a List of strings or a List of integers. The
         * reference is stored without copying or element checks.
         */
        public void setTopic_id(List<?> topic_id) {
            this.topic_id = topic_id;
        }

        /**
         * Static nested inside DataBean, so it can be built on its own as new
         * ShortVideo.DataBean.UserBean(). One instance hangs off each entry's user field.
         */
        public static class UserBean {

            /**
             * As in the outer types, Object fields accept any value and read as null until set.
             * Primitive fields read as 0 or false until set.
             */
            private Object appInfoId;
            /**
             * Kept as a String id. Nothing links it to the int user_id on DataBean or to the
             * Object userId further down, so the three can disagree.
             */
            private String autoId;
            /**
             * password and salt are Object fields with ordinary accessors. Whatever value is set
             * is returned unchanged; no code here transforms or clears them.
             */
            private Object password;
            private Object salt;
            private Object imgurl;
            private String personName;
            private Object realName;
            private String description;
            /**
             * An int, separate from the Object sexStr further down. Setting one never updates the
             * other.
             */
            private int sex;
            private Object email;
            private Object phone;
            private Object mobile;
            private Object birthday;
            private Object depId;
            /**
             * fansNum, followNum, likesNum and articleNum are int counters that default to 0. None
             * is checked for range or kept in step with the counters on DataBean.
             */
            private int fansNum;
            private int followNum;
            private int likesNum;
            private int articleNum;
            private int userType;
            private Object note;
            /**
             * insertTime and updateTime are Strings here, while DataBean's update_time is an
             * Object. Readers need separate handling for each type.
             */
            private String insertTime;
            private String updateTime;
            private Object sessionId;
            private Object signature;
            private int commentStatus;
            private int blogStatus;
            private Object companyName;
            /**
             * provinceId, cityId and countyId are ints, separate from the Object fields province
             * and city further down. A zero id can't be told apart from an unset one.
             */
            private int provinceId;
            private int cityId;
            private int countyId;
            private Object username;
            /**
             * type and status are Object here, while DataBean declares its own type and status as
             * int. The getters share names but return different types, so code moving between the
             * two levels must convert.
             */
            private Object type;
            private Object status;
            /**
             * bolbNum and topicNum are plain int counters, used by name as they stand.
             */
            private int bolbNum;
            private int topicNum;
            private Object userStatus;
            private Object searchUserId;
            /**
             * An int rather than a boolean, so its getter is getFocus and not isFocus. Any nonzero
             * value is stored as given.
             */
            private int focus;
            private Object captcha;
            private Object imgurlStatus;
            private Object personNameStatus;
            private Object usertypes;
            private Object types;
            /**
             * A primitive boolean that defaults to false, read through isPass. It is separate from
             * the Object passName that follows.
             */
            private boolean pass;
            private Object passName;
            /**
             * openId, accessToken, expiredTime and the fields after them are all Object. They are
             * stored and returned as given, with no expiry check or type conversion.
             */
            private Object openId;
            private Object accessToken;
            private Object expiredTime;
            /**
             * An Object distinct from both autoId here and DataBean's int user_id. Compare them
             * only after converting to a common type.
             */
            private Object userId;
            private Object nickname;
            private Object sexStr;
            private Object country;
            private Object province;
            private Object city;
            private Object privilege;
            private Object language;
            private Object headimgurl;
            private Object unionid;

            public Object getAppInfoId() {
                return appInfoId;
            }

            public void setAppInfoId(Object appInfoId) {
                this.appInfoId = appInfoId;
            }

            public String getAutoId() {
                return autoId;
            }

            public void setAutoId(String autoId) {
                this.autoId = autoId;
            }

            public Object getPassword() {
                return password;
            }

            public void setPassword(Object password) {
                this.password = password;
            }

            public Object getSalt() {
                return salt;
            }

            public void setSalt(Object salt) {
                this.salt = salt;
            }

            public Object getImgurl() {
                return imgurl;
            }

            public void setImgurl(Object imgurl) {
                this.imgurl = imgurl;
            }

            public String getPersonName() {
                return personName;
            }

            public void setPersonName(String personName) {
                this.personName = personName;
            }

            public Object getRealName() {
                return realName;
            }

            public void setRealName(Object realName) {
                this.realName = realName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public Object getEmail() {
                return email;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public Object getMobile() {
                return mobile;
            }

            public void setMobile(Object mobile) {
                this.mobile = mobile;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getDepId() {
                return depId;
            }

            public void setDepId(Object depId) {
                this.depId = depId;
            }

            public int getFansNum() {
                return fansNum;
            }

            public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
            }

            public int getFollowNum() {
                return followNum;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public int getLikesNum() {
                return likesNum;
            }

            public void setLikesNum(int likesNum) {
                this.likesNum = likesNum;
            }

            public int getArticleNum() {
                return articleNum;
            }

            public void setArticleNum(int articleNum) {
                this.articleNum = articleNum;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public Object getNote() {
                return note;
            }

            public void setNote(Object note) {
                this.note = note;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getSessionId() {
                return sessionId;
            }

            public void setSessionId(Object sessionId) {
                this.sessionId = sessionId;
            }

            public Object getSignature() {
                return signature;
            }

            public void setSignature(Object signature) {
                this.signature = signature;
            }

            public int getCommentStatus() {
                return commentStatus;
            }

            public void setCommentStatus(int commentStatus) {
                this.commentStatus = commentStatus;
            }

            public int getBlogStatus() {
                return blogStatus;
            }

            public void setBlogStatus(int blogStatus) {
                this.blogStatus = blogStatus;
            }

            public Object getCompanyName() {
                return companyName;
            }

            public void setCompanyName(Object companyName) {
                this.companyName = companyName;
            }

            public int getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(int provinceId) {
                this.provinceId = provinceId;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public int getCountyId() {
                return countyId;
            }

            public void setCountyId(int countyId) {
                this.countyId = countyId;
            }

            public Object getUsername() {
                return username;
            }

            public void setUsername(Object username) {
                this.username = username;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public int getBolbNum() {
                return bolbNum;
            }

            public void setBolbNum(int bolbNum) {
                this.bolbNum = bolbNum;
            }

            public int getTopicNum() {
                return topicNum;
            }

            public void setTopicNum(int topicNum) {
                this.topicNum = topicNum;
            }

            public Object getUserStatus() {
                return userStatus;
            }

            public void setUserStatus(Object userStatus) {
                this.userStatus = userStatus;
            }

            public Object getSearchUserId() {
                return searchUserId;
            }

            public void setSearchUserId(Object searchUserId) {
                this.searchUserId = searchUserId;
            }

            public int getFocus() {
                return focus;
            }

            public void setFocus(int focus) {
                this.focus = focus;
            }

            public Object getCaptcha() {
                return captcha;
            }

            public void setCaptcha(Object captcha) {
                this.captcha = captcha;
            }

            public Object getImgurlStatus() {
                return imgurlStatus;
            }

            public void setImgurlStatus(Object imgurlStatus) {
                this.imgurlStatus = imgurlStatus;
            }

            public Object getPersonNameStatus() {
                return personNameStatus;
            }

            public void setPersonNameStatus(Object personNameStatus) {
                this.personNameStatus = personNameStatus;
            }

            public Object getUsertypes() {
                return usertypes;
            }

            public void setUsertypes(Object usertypes) {
                this.usertypes = usertypes;
            }

            public Object getTypes() {
                return types;
            }

            public void setTypes(Object types) {
                this.types = types;
            }

            public boolean isPass() {
                return pass;
            }

            public void setPass(boolean pass) {
                this.pass = pass;
            }

            public Object getPassName() {
                return passName;
            }

            public void setPassName(Object passName) {
                this.passName = passName;
            }

            public Object getOpenId() {
                return openId;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public Object getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(Object accessToken) {
                this.accessToken = accessToken;
            }

            public Object getExpiredTime() {
                return expiredTime;
            }

            public void setExpiredTime(Object expiredTime) {
                this.expiredTime = expiredTime;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getNickname() {
                return nickname;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }

            /**
             * Returns whatever was set, independent of the int sex field.
             */
            public Object getSexStr() {
                return sexStr;
            }

            public void setSexStr(Object sexStr) {
                this.sexStr = sexStr;
            }

            public Object getCountry() {
                return country;
            }

            public void setCountry(Object country) {
                this.country = country;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getPrivilege() {
                return privilege;
            }

            public void setPrivilege(Object privilege) {
                this.privilege = privilege;
            }

            public Object getLanguage() {
                return language;
            }

            public void setLanguage(Object language) {
                this.language = language;
            }

            public Object getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(Object headimgurl) {
                this.headimgurl = headimgurl;
            }

            /**
             * Returns the last field of the bean unchanged. Like every accessor in this type, it
             * does no validation, so all checks belong to the caller.
             */
            public Object getUnionid() {
                return unionid;
            }

            public void setUnionid(Object unionid) {
                this.unionid = unionid;
            }
        }
    }
}
