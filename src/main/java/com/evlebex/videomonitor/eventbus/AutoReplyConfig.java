/*
 * Reads auto-reply settings from the JSON text FileHelper.readText returns for the argument,
 * taking an on/off flag, QR image URL, QR name, keyword and reply word from its information
 * object; the getters only return what the constructor set.
 */
package com.evlebex.videomonitor.eventbus;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlebex.videomonitor.myutils.JsonUtils;
import com.evlebex.videomonitor.myutils.file.FileHelper;

public class AutoReplyConfig {
    private boolean open = false;
    private String qrImgUrl;
    private String qrName;
    private String keyWord;
    private String replyWord;

    public AutoReplyConfig(String autoReplyInfo){
        String JSONString = FileHelper.readText(autoReplyInfo);
        try {
            JSONObject jsonObject = new JSONObject(JSONString);
            JSONObject information = JsonUtils.getJsonObject(jsonObject,"information","");
            String openFlag = JsonUtils.getString(information,"openFlag","");
            // The comparison is exact and case-sensitive, so any openFlag other than the string
            // "false", such as "False" or "0", turns the reply on.
            if(openFlag.equals("false")){
                this.open = false;
            }else{
                this.open = true;
            }
            this.qrImgUrl = JsonUtils.getString(information,"qrImgUrl","");
            this.qrName = JsonUtils.getString(information,"qrName","");
            this.keyWord = JsonUtils.getString(information,"keyWord","");
            this.replyWord = JsonUtils.getString(information,"replyWord","");

        } catch (JSONException e) {
            // If the text does not parse as JSON, the exception is only printed: open stays false
            // and the four strings stay null.
            e.printStackTrace();
        }
    }

    public String getKeyWord(){
        return this.keyWord;
    }

    public String getQrImgUrl(){
        return this.qrImgUrl;
    }

    public String getQrName(){
        return this.qrName;
    }

    public String getReplyWord(){
        return this.replyWord;
    }

    public boolean getOpen(){
        return this.open;
    }
}
