/*
 * Stores rows as string-keyed maps in one lazily built instance, with message and result strings.
 * addMessageList appends to a static list created on demand, clearMessageList empties and drops
 * it, and getMessageList recreates an empty list, so it never returns null.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  活动中心管理类
 *
 */
public class HuoDongItems
{
    private static HuoDongItems        huodong_items;
    /**
     * Static, so every instance, including one made with new, shares this one list, while message
     * and result stay per instance.
     */
    private static List<Map<String,Object>> data_list_huodong;
    private String message;                                                             //错误提示
    private String result;                                                              //查询结果

    public static HuoDongItems getIntance()
    {
        if(huodong_items == null)
            huodong_items =  new HuoDongItems();
        return huodong_items;
    }

    public void addMessageList(Map<String,Object> item)
    {
        if(data_list_huodong == null)
        {
            data_list_huodong = new ArrayList<Map<String, Object>>();
        }
        data_list_huodong.add(item);
    }

    /**
     * Calls clear before nulling, so anyone holding a previously returned list sees it emptied
     * rather than keeping old rows.
     */
    public void clearMessageList()
    {
        if(data_list_huodong !=null)
        {
            data_list_huodong.clear();
            data_list_huodong = null;
        }
    }

    public String getMessage()
    {
        return message;
    }

    public List<Map<String,Object>> getMessageList()
    {
        if(data_list_huodong == null)
            data_list_huodong = new ArrayList<>();
        return data_list_huodong;
    }

    public String getResult()
    {
        return result;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

}
