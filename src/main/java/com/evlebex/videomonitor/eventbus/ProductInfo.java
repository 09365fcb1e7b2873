/*
 * Reads goods and kouling strings from the information object of JSON text obtained by
 * FileHelper.readText and splits each into a list on the "<!!>" separator; the getters return
 * those lists themselves, so changes a caller makes show up in later calls.
 */
package com.evlebex.videomonitor.eventbus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.evlebex.videomonitor.myutils.JsonUtils;
import com.evlebex.videomonitor.myutils.file.FileHelper;

public class ProductInfo {
    /**
     * Created up front, so the getters never return null, and both lists stay empty if the JSON
     * text fails to parse.
     */
    private List<String> goodsList = new ArrayList<>();
    private List<String> koulingList = new ArrayList<>();

    private String goods;
    private String kouling;

    public ProductInfo(String productInfo){
        String JSONString = FileHelper.readText(productInfo);
        JSONString = JSONString.replaceAll("\r|\n|\t","");//移除换行符、回车符等
        // Removes every space, including those inside values, so "a b" becomes "ab".
        JSONString = JSONString.replace(" ","");
        try {
            JSONObject jsonObject = new JSONObject(JSONString);
            JSONObject information = JsonUtils.getJsonObject(jsonObject,"information","");
            goods = JsonUtils.getString(information,"goods","");
            // entries are separated by "<!!>"
            String[] goodsTemp = goods.split("<!!>");
            if(goodsTemp != null){
                for(int i=0;i<goodsTemp.length;i++){
                    goodsList.add(goodsTemp[i]);
                }
            }


            kouling = JsonUtils.getString(information,"kouling","");
            // String.split drops trailing empty parts, so "x<!!>y<!!>" yields two entries, x and
            // y.
            String[] koulingTemp = kouling.split("<!!>");
            if(koulingTemp != null){
                for(int i=0;i<koulingTemp.length;i++){
                    koulingList.add(koulingTemp[i]);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<String> getGoodsList(){
        return this.goodsList;
    }

    public List<String> getKoulingList(){
        return this.koulingList;
    }
}
