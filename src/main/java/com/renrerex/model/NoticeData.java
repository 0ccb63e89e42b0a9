/*
 * Holds one notice: sender fields, time and content text, a read count, a list of picture strings
 * and a list of nested CommentData replies. All of it is exposed through plain getters and setters
 * that do no checks. Both lists stay null until they are set. The getters hand back the stored
 * list itself, so changes made through a returned list change this object.
 */
package com.renrerex.model;

import java.util.List;

public class NoticeData {

    private int color;
    private String mid;
    /**
     * The sender id is a String here, while fromleader beside it is an int.
     */
    private String fromuid;
    private int fromleader;
    private String fromname;

    private String toname;
    private String ctime;
    private String content;
    /**
     * Stored exactly as given; nothing in this class bounds it or updates it.
     */
    private int readnum;
    private List<String> pics;
    private List<CommentData> reply;



    /**
     * One reply. uid is a String but touid is an int, so matching one reply's target against
     * another reply's author needs a conversion.
     */
    public static class CommentData {

        private String rid;
        private String uid;
        private String uname;
        private int touid;
        private String touname;
        private String content;
        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public int getTouid() {
            return touid;
        }

        public void setTouid(int touid) {
            this.touid = touid;
        }

        public String getTouname() {
            return touname;
        }

        public void setTouname(String touname) {
            this.touname = touname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getFromuid() {
        return fromuid;
    }

    public void setFromuid(String fromuid) {
        this.fromuid = fromuid;
    }

    public int getFromleader() {
        return fromleader;
    }

    public void setFromleader(int fromleader) {
        this.fromleader = fromleader;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getPics.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<CommentData> getReply() {
        return reply;
    }

    /**
     * The same holds for replies: the given list is stored, not rebuilt.
     */
    public void setReply(List<CommentData> reply) {
        this.reply = reply;
    }
}
