/*
 * Plain holder for one chat message: its text, sender name and id, image, audio and video URLs,
 * sender picture, date, count and origin as strings, plus four int values. Each field has a
 * matching getter and setter that store and return the value as given, with no checks or
 * conversion.
 */
package my.apparel.hub.application;

public class MsgSetGet {
    /**
     * The string fields stay null until set, so a reader of an unset field gets null.
     */
    String Msg;String SenderName;String Videourl;String Audiourl;
    String imgurl;String msgfrom;String senderID,picimg,msgdate,MsgCount;
    /**
     * The ints start at 0, and nothing in this class gives their values a meaning.
     */
    int HideHer,hideMy,ImageVisible,MSGVisble;

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getAudiourl() {
        return Audiourl;
    }

    public void setAudiourl(String audiourl) {
        Audiourl = audiourl;
    }

    public String getVideourl() {
        return Videourl;
    }

    public void setVideourl(String videourl) {
        Videourl = videourl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getPicimg() {
        return picimg;
    }

    public void setPicimg(String picimg) {
        this.picimg = picimg;
    }

    public String getMsgdate() {
        return msgdate;
    }

    public void setMsgdate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(String msgCount) {
        MsgCount = msgCount;
    }

    /**
     * The pairs map to fields of mixed case: getHideMy reads hideMy while getHideHer reads
     * HideHer.
     */
    public int getHideMy() {
        return hideMy;
    }

    public void setHideMy(int hideMy) {
        this.hideMy = hideMy;
    }

    public int getHideHer() {
        return HideHer;
    }

    public void setHideHer(int hideHer) {
        HideHer = hideHer;
    }

    public int getMSGVisble() {
        return MSGVisble;
    }

    public void setMSGVisble(int MSGVisble) {
        this.MSGVisble = MSGVisble;
    }

    public int getImageVisible() {
        return ImageVisible;
    }

    public void setImageVisible(int imageVisible) {
        ImageVisible = imageVisible;
    }
}
