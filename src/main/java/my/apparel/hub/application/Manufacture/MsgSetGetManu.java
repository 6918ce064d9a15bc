/*
 * Holds one message record with its text, sender, media links, date, count and four int flags.
 * Each field is reached through a plain getter and setter that does no checking or conversion.
 */
package my.apparel.hub.application.Manufacture;

public class MsgSetGetManu   {
    /**
     * Fields have package access, so code in this package can read them without the accessors;
     * String fields that were never set read as null.
     */
    String Msg;
    String SenderName;
    String Audiourl;
    String Videourl;
    String imgurl;
    String msgfrom;
    String senderID;
    String picimg;
    String msgdate;
    String MsgCount;
    /**
     * These ints read as 0 until set, and their setters accept any value.
     */
    int hideMy;
    int HideHer;
    int MSGVisble;
    int ImageVisible;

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

    /**
     * Setters store the reference as given, with no trimming or null check.
     */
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
