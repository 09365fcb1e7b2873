/*
 * Reads a share URL, title and description from the information object of JSON text obtained by
 * FileHelper.readText; the getters return these values unchanged.
 */
package com.evlebex.videomonitor.eventbus;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlebex.videomonitor.myutils.JsonUtils;
import com.evlebex.videomonitor.myutils.file.FileHelper;

public class ShareInfo {
    private String shareUrl;
    private String title;
    private String description;

    /**
     * The argument goes straight to FileHelper.readText, and the text it returns must parse as a
     * JSON object.
     */
    public ShareInfo(String shareInfo){
        String JSONString = FileHelper.readText(shareInfo);
        try {
            JSONObject jsonObject = new JSONObject(JSONString);
            JSONObject information = JsonUtils.getJsonObject(jsonObject,"information","");
            this.shareUrl = JsonUtils.getString(information,"ShareUrl","");
            this.title = JsonUtils.getString(information,"Title","");
            this.description = JsonUtils.getString(information,"Description","");
        } catch (JSONException e) {
            // On invalid JSON the exception is only printed and all three fields stay null.
            e.printStackTrace();
        }
    }

    public String getDescription(){
        return this.description;
    }

    public String getShareUrl(){
        return this.shareUrl;
    }

    public String getTitle(){
        return this.title;
    }

}
