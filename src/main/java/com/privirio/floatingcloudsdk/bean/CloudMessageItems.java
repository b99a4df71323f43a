/*
 * Stores cloud-message rows as string-keyed maps in one lazily built instance, with message and
 * result strings for the last query. Unlike the other list stores here, the row list is an
 * instance field, and getMessageList creates an empty list on demand, so it never returns null.
 */
package com.privirio.floatingcloudsdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  云消息
 *
 */
public class CloudMessageItems
{
    private static CloudMessageItems cloud_message_items;
    /**
     * Null until the first add or read; clearMessageList sets it back to null.
     */
    private List<Map<String,Object>> data_list_cloud_message = null;
    private String message;                                                             //错误提示
    private String result;                                                              //查询结果

    public static CloudMessageItems getIntance()
    {
        if(cloud_message_items == null)
            cloud_message_items = new CloudMessageItems();
        return cloud_message_items;
    }

    public void addMessageList(Map<String,Object> item)
    {
        if(data_list_cloud_message == null)
        {
            data_list_cloud_message = new ArrayList<Map<String, Object>>();
        }
        data_list_cloud_message.add(item);
    }

    /**
     * Clears the list in place first, so any list already returned by getMessageList is emptied
     * too, then drops it so the next add or read gets a new list.
     */
    public void clearMessageList()
    {
        if(data_list_cloud_message != null)
        {
            data_list_cloud_message.clear();
            data_list_cloud_message = null;
        }
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * After a clear this returns a new empty list, not the one a caller may still hold from
     * before.
     */
    public List<Map<String,Object>> getMessageList()
    {
        if(data_list_cloud_message == null)
            data_list_cloud_message = new ArrayList<>();

        return data_list_cloud_message;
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
